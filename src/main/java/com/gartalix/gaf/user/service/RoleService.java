/*
 * Spring service that passes role create, read, update, delete and paged query-by-example straight
 * to GenericDao. Delete loads the role by id first and hands that entity to the DAO. Create
 * returns the generated id cast to Long.
 */
package com.gartalix.gaf.user.service;

import com.gartalix.gaf.dao.GenericDao;
import com.gartalix.gaf.pagesort.Pagination;
import com.gartalix.gaf.user.model.Role;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RoleService {

	@Autowired
	GenericDao genericDao;

	
	public Long create(Role role) {

		return (Long) genericDao.save(role);
	}

	
	public void update(Role role) {

		genericDao.update(role);
	}

	
	public void delete(Long id) {
		Role role = genericDao.get(Role.class, id);
		genericDao.delete(role);
	}

	
	public Role read(Long id) {
		return genericDao.get(Role.class, id);
	}

	
	public List<Role> listByExample(Role role,
			Pagination initJqgridPagination) {

		List<Role> roleList = genericDao.queryByExample(Role.class, role, initJqgridPagination);

		return roleList;
	}
	
	
}
