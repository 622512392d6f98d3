// Stand-in for the platform's sign-in server, which is another program and is not rebuilt here.
// It trusts the request header X-User-Id (and X-Tenant-Id), loads that user's own rows and sets the
// current user and tenant for the request. No header: no current user.
package com.lc.ibps.stubs;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;
import com.lc.ibps.org.party.repository.PartyUserRepository;

@Component
public class SignInFilterStub extends OncePerRequestFilter {

	@Resource
	private PartyUserRepository partyUserRepository;
	@Resource
	private PartyEmployeeRepository partyEmployeeRepository;
	@Resource
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws ServletException, IOException {
		String userId = request.getHeader("X-User-Id");
		String tenantId = request.getHeader("X-Tenant-Id");
		boolean userSet = false;
		try {
			if (tenantId != null && !tenantId.isEmpty()) {
				TenantContext.setCurrentTenantId(tenantId);
			}
			PartyUserPo user = userId == null || userId.isEmpty() ? null : partyUserRepository.get(userId);
			if (user != null) {
				PartyEmployeePo employee = partyEmployeeRepository.get(userId);
				String orgId = employee == null ? null : employee.getGroupID();
				List<String> mainPosts = namedParameterJdbcTemplate.queryForList("SELECT MAIN_PID_ FROM IBPS_PARTY_REL WHERE SUB_PID_ = :id AND BIZ_ = :biz",
						Map.of("id", userId, "biz", PartyRelType.MAIN_POST.key()), String.class);
				String positions = employee == null ? null : employee.getPositions();
				String positionId = !mainPosts.isEmpty() ? mainPosts.get(0)
						: positions == null || positions.isEmpty() ? null : positions.split(",")[0];
				List<DefaultPartyRolePo> roles = namedParameterJdbcTemplate.query("SELECT R.ID_, R.NAME_, R.ROLE_KEY_, R.TENANT_ID_ FROM IBPS_PARTY_ROLE R"
						+ " JOIN IBPS_PARTY_USER_ROLE L ON L.ROLE_ID_ = R.ID_ WHERE L.USER_ID_ = :id", Map.of("id", userId), (rs, i) -> {
							DefaultPartyRolePo role = new DefaultPartyRolePo();
							role.setId(rs.getString("ID_"));
							role.setName(rs.getString("NAME_"));
							role.setRoleKey(rs.getString("ROLE_KEY_"));
							role.setTenantId(rs.getString("TENANT_ID_"));
							return role;
						});
				ContextUtil.setCurrentUser(new SignedInUser(userId, "Y".equalsIgnoreCase(user.getIsSuper())), orgId, positionId, roles);
				userSet = true;
			}
			chain.doFilter(request, response);
		} finally {
			if (userSet) {
				ContextUtil.clearAll();
			}
			if (tenantId != null && !tenantId.isEmpty()) {
				TenantContext.clear();
			}
		}
	}

	/** 登录的用户 */
	public static class SignedInUser implements User {

		private final String userId;
		private final boolean isSuper;

		public SignedInUser(String userId, boolean isSuper) {
			this.userId = userId;
			this.isSuper = isSuper;
		}

		@Override
		public String getUserId() {
			return userId;
		}

		@Override
		public boolean isSuper() {
			return isSuper;
		}
	}
}
