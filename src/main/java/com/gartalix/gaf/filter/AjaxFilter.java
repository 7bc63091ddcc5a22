/*
 * Stops AJAX requests that the logon check rejects and answers them with a JSON status object
 * instead. Each request is set to UTF-8 and stored in GafRequest. It is then judged by the
 * LogonControl bean, which is looked up from the Spring web context on every call. A LOGON_NEEDED
 * or NO_PRIVILEGES result on an AJAX call writes a ResultStatus through outPrintStatus and
 * returns. Any other result, and every non-AJAX request, continues down the chain.
 */
package com.gartalix.gaf.filter;

import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.logon.LogonControl;
import com.gartalix.gaf.logon.LogonControlledStatus;
import com.gartalix.gaf.shared.GafRequest;
import com.gartalix.gaf.tools.JsonParseException;
import com.gartalix.gaf.tools.JsonUtil;
import com.gartalix.gaf.util.RemoteAccessUtil;
import com.gartalix.gaf.util.ResultStatus;
import com.gartalix.gaf.util.ResultStatusDesc;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 此过滤器过滤所有为AJAX访问的请求
 */
public class AjaxFilter implements Filter{
	public static Logger log = LoggerFactory.getLogger(AjaxFilter.class);
	@Override
	public void destroy() {
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		// Both encodings are set before anything reads parameters or gets the writer, because the
		// servlet API ignores the setting after that point.
		request.setCharacterEncoding("UTF-8");
		response.setCharacterEncoding("UTF-8");
		GafRequest.setRequest(request);
		HttpServletRequest httpServletRequest = (HttpServletRequest) request ;
		HttpServletResponse httpServletResponse = (HttpServletResponse) response ;
		WebApplicationContext ctx = WebApplicationContextUtils.getWebApplicationContext(request.getServletContext());
		LogonControl logonControl = ctx.getBean(LogonControl.class);
		LogonControlledStatus logonControlledStatus = logonControl.logonControl(httpServletRequest);
		String requestUri = httpServletRequest.getRequestURI();
		if (logonControlledStatus == LogonControlledStatus.LOGON_NEEDED) {
			log.info(requestUri + " logon needed");
			boolean isAjaxCall = RemoteAccessUtil.isAjaxCall(httpServletRequest);
			// A non-AJAX request that needs logon is not blocked here; it falls through to
			// chain.doFilter below.
			if (isAjaxCall) {
				ResultStatus resultStatus = new ResultStatus();
				resultStatus.setStatus(ResultStatusDesc.SESSION_TIME_OUT);
				resultStatus.setMessage("Session timeout, please login!");
				outPrintStatus(httpServletResponse, resultStatus);
				// Returning without calling the chain means the target resource never runs, and
				// the client receives only the JSON status.
				return;
			}
		} else if (logonControlledStatus == LogonControlledStatus.NO_PRIVILEGES) {
			log.info(requestUri + " has no privileges");
			boolean isAjaxCall = RemoteAccessUtil.isAjaxCall(httpServletRequest);
			// A non-AJAX request without privileges also falls through to the chain unchanged.
			if (isAjaxCall) {
				ResultStatus resultStatus = new ResultStatus();
				resultStatus.setStatus(ResultStatusDesc.NO_PRIVILEGES);
				resultStatus.setMessage("No privileges");
				outPrintStatus(httpServletResponse, resultStatus);
				return;
			}
		}
		chain.doFilter(request, response);
	}

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {  
	}
	
	/**
	 * Serializes the status with JsonUtil and writes it to the response body. Serialization and
	 * write failures are only logged, so the caller still returns and the client may receive an
	 * empty body.
	 */
	private void outPrintStatus(HttpServletResponse response, ResultStatus resultStatus) {
		try {
			String jsonString = JsonUtil.toJson(resultStatus);
			response.getWriter().write(jsonString);
		} catch (JsonParseException e) {
			log.error(e.getMessage(), e);
		} catch (IOException e) {
			log.error(e.getMessage(), e);
		}
	}
}
