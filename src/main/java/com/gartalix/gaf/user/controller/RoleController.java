/*
 * Serves the role screens under /role: a grid list page, its data load, a detail form for a new or
 * existing role, save, and delete. Before each handler, getRole puts the role named by an id
 * request parameter into the model, so load and update bind request fields onto that stored role
 * instead of a new one. The list and detail pages also get department and location lookup maps
 * built from data-dictionary tables.
 */
package com.gartalix.gaf.user.controller;

import com.gartalix.gaf.controller.BaseController;
import com.gartalix.gaf.datadictionary.service.DataDictionaryService;
import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.user.model.Role;
import com.gartalix.gaf.user.service.RoleService;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/role")
public class RoleController extends BaseController {
	public static Logger log = LoggerFactory
			.getLogger(RoleController.class);
	
	@Autowired
	RoleService roleService;

	@Autowired
	DataDictionaryService dataDictionaryService;
	
	@RequestMapping(method = RequestMethod.GET, value = "list")
	public String listRole(HttpServletRequest request, Model model) throws Exception {
		readGridSetting(request, model);
		clearComparatorList();
		addWebAttributes(model);
		return "gaf/role/roleList";
	}
	
    @RequestMapping(method = RequestMethod.GET, value = "load")
	public String loadRole(HttpServletRequest request, @ModelAttribute("role") Role role, Model model) throws Exception {
    	// The role bound from request parameters serves as the filter example. The pagination set
    	// up from the grid request is then put back into the model for the XML view.
    	List<Role> roleList = roleService.listByExample(role, initJqgridPagination(request, model));

		model.addAttribute("entityList", roleList);
		model.addAttribute("actionPagination", getActionPagination(request, model));
		return "gaf/role/xmlRoleList";
	}
	
	@RequestMapping(method = RequestMethod.POST, value = "create")
	public String createRole(HttpServletRequest request, Model model) {
		model.addAttribute("role", new Role());
		addWebAttributes(model);
		return "gaf/role/roleDetail";
	}
	
	@RequestMapping(method = RequestMethod.POST, value = "read/{id}")
	public String readRole(HttpServletRequest request, @PathVariable("id") Long id, Model model) {
		model.addAttribute("role", roleService.read(id));
		addWebAttributes(model);
		return "gaf/role/roleDetail";
	}
	
    @RequestMapping(method = RequestMethod.POST, value = "update")
	public void updateRole(HttpServletResponse response, @ModelAttribute("role") Role role, Model model) throws Exception {
    	try {
    		Long id = role.getEntityId();
        	// A role without an entity id is created and any other is updated. On success nothing
        	// is written to the response, so an empty body means the save went through.
        	if (id == null) {
        		roleService.create(role);
        	} else {
        		roleService.update(role);
        	}
        } catch (Exception e) {
        	log.error(e.getMessage(), e);
            // On failure the error text goes to the client as UTF-8 bytes, using the exception's
            // toString when its message is null.
            response.getOutputStream().write(StringUtils.defaultString(e.getMessage(), e.toString()).getBytes("utf-8"));
        }   
	}
	
	@RequestMapping(method = RequestMethod.POST, value = "delete/{id}")
	@ResponseBody
	public void deleteRole(@PathVariable("id") Long id) {
		roleService.delete(id);
	}
	
	/**
	 * Spring runs this before every request handler in this controller. The default -1 means no id
	 * was sent, so the model is left alone and Spring builds a fresh Role where one is needed.
	 */
	@ModelAttribute
	public void getRole(@RequestParam(value = "id", defaultValue = "-1") Long id, Model model) {
		if (id != -1) {
			model.addAttribute("role", roleService.read(id));
		}
	}
	
	private void addWebAttributes(Model model) {
        String tableNameForDepartmentId = "t_department";
        String keyColumnNameForDepartmentId = "entity_id";
        Map<String, Object> departmentIdMapTemp = dataDictionaryService.getMap(tableNameForDepartmentId, keyColumnNameForDepartmentId, "department_name");
        Map<String, Object> departmentIdMap = new TreeMap<String, Object>();
        departmentIdMap.putAll(departmentIdMapTemp);
        // The empty key adds a blank entry, and a TreeMap orders string keys so that it comes
        // before every id. The ids also sort as text, so "10" comes before "9".
        departmentIdMap.put("","");
        model.addAttribute("departmentIdMap", departmentIdMap);

        String tableNameForLocationId = "t_location";
        String keyColumnNameForLocationId = "entity_id";
        Map<String, Object> locationIdMapTemp = dataDictionaryService.getMap(tableNameForLocationId, keyColumnNameForLocationId, "location_name");
        Map<String, Object> locationIdMap = new TreeMap<String, Object>();
        locationIdMap.putAll(locationIdMapTemp);
        locationIdMap.put("","");
        model.addAttribute("locationIdMap", locationIdMap);
    }

	@Override
	public String list(Model model) {
		addWebAttributes(model);
		return "gaf/role/roleList";
	}
	
}
