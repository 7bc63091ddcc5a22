/*
 * Stores and looks up GridSetting records through the shared GenericDao: create, read, update and
 * delete by id, plus a lookup of one user's setting for one grid.
 */
package com.gartalix.gaf.service;

import com.gartalix.gaf.dao.GenericDao;
import com.gartalix.gaf.model.GridSetting;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GridSettingService{
	@Autowired GenericDao genericDao;
	
	public Long create(GridSetting gridSetting) {
		return (Long) genericDao.save(gridSetting);
	}
	
	public void update(GridSetting gridSetting) {
		genericDao.update(gridSetting);
	}
	
	public void delete(Long id) {
		GridSetting gridSetting = genericDao.get(GridSetting.class, id);
		genericDao.delete(gridSetting);
	}
	
	public GridSetting read(Long id) {
		return genericDao.get(GridSetting.class, id);
	}

	
	/**
	 * Queries on userId and jqgridId together; when several rows match only the first in the list
	 * is returned, and when none match the result is null.
	 */
	public GridSetting get(Long userId, String jqgridId) {
		String[] attrNames = {"userId","jqgridId"};
		Object[] values = {userId, jqgridId};
		List<?> list =  genericDao.query(GridSetting.class, attrNames, values);
		GridSetting result = null;
		
		if(list.size()>0){
			result = (GridSetting)list.get(0);
		}
		
		return result;
	}
	

	
}
