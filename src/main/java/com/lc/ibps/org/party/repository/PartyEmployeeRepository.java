package com.lc.ibps.org.party.repository;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

/**
 * 员工的仓库。
 */
@Repository
public class PartyEmployeeRepository extends AbstractRepository<PartyEmployeePo> {

	public PartyEmployeeRepository() {
		super(PartyEmployeePo.class, "IBPS_PARTY_EMPLOYEE");
	}
}
