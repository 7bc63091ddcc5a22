/*
 * Gives FreeMarker templates a permission check. Called with a request path and an operation, it
 * returns LogonService's answer on whether the current user holds that privilege.
 */
package com.gartalix.gaf.ftl;

import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.logon.service.LogonService;
import com.gartalix.gaf.util.SpringContextHolder;

import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CheckFunctionPermitted implements TemplateMethodModelEx{
    protected static final Logger log = LoggerFactory.getLogger(CheckFunctionPermitted.class);
	@Autowired
    private LogonService logOnService;

	@SuppressWarnings({ "rawtypes" })
	@Override
	public Object exec(List args) throws TemplateModelException {
		//判断权限			
		String requestPath = args.get(0).toString();
		// Both arguments are read by position through toString, so a call with fewer than two
		// arguments throws IndexOutOfBoundsException.
		String resourceOperation = args.get(1).toString();
		
		try {
			// The service is fetched from SpringContextHolder on each call and overwrites the
			// autowired field.
			logOnService = SpringContextHolder.getBean(LogonService.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		boolean status = logOnService.isUserHasPrivilegesWrapper(requestPath, resourceOperation);
		return status;
	}
}
