/*
 * Symmetric string encryption: the AES key is derived from a configuration property on each call,
 * text is encrypted as UTF-8 bytes and returned as Base64, and decryption reverses those steps.
 */
package com.lc.ibps.base.core.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.lc.ibps.base.core.util.AppUtil;

/**
 * 可逆加密（AES，密钥取自配置项 ibps.encrypt.key），密文为 Base64。null 与空串原样返回。
 */
public class EncryptUtil {

	public static String encryptPassword(String plain) {
		if (plain == null || plain.isEmpty()) {
			return plain;
		}
		// Order is UTF-8 bytes, then AES, then Base64; with PKCS5 padding, 5 bytes of text become
		// 16 bytes of ciphertext and 24 Base64 characters.
		return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8)));
	}

	public static String decryptPassword(String cipher) {
		if (cipher == null || cipher.isEmpty()) {
			return cipher;
		}
		// Text that is not valid Base64 makes the decoder throw IllegalArgumentException; a wrong
		// key or damaged ciphertext arrives from run as IllegalArgumentException too.
		return new String(run(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(cipher)), StandardCharsets.UTF_8);
	}

	private static byte[] run(int mode, byte[] input) {
		try {
			// The key is the first 16 bytes of the SHA-256 digest of the property text, a 128-bit
			// key; changing the property leaves earlier ciphertexts undecryptable, and an unset
			// property makes getBytes throw NullPointerException.
			byte[] key = MessageDigest.getInstance("SHA-256")
					.digest(AppUtil.getProperty("ibps.encrypt.key").getBytes(StandardCharsets.UTF_8));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
			return cipher.doFinal(input);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
