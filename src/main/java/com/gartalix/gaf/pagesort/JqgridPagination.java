/*
 * Builds paging and sorting state from jqGrid request parameters: the page number from page, the
 * page size from rows, and one sort entry from sidx and sord.
 */
package com.gartalix.gaf.pagesort;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * Jqgrid分页查询请求处理
 * </p>
 */
public class JqgridPagination extends Pagination {

	private static final long serialVersionUID = -2887602791653149788L;
	private HttpServletRequest hsrq;

	public JqgridPagination(HttpServletRequest hsrq) {
		this.hsrq = hsrq;
		// A missing or empty page parameter falls back to page 1; a non-numeric value makes
		// parseInt throw NumberFormatException.
		Integer interPage=Integer.parseInt(StringUtils.defaultIfEmpty(this.hsrq.getParameter("page"), "1"));
		
		this.setCurrentPage(interPage);
		this.setPagesize(Integer.parseInt(StringUtils.defaultIfEmpty(
				this.hsrq.getParameter("rows"), String.valueOf(DEFAULT_PAGESIZE))));
		String sidx = hsrq.getParameter("sidx");
		// When sidx is blank, the default comparator added by the superclass constructor stays in
		// place. The flag is true only when sord equals asc, ignoring case.
		if (StringUtils.isNotBlank(sidx)) {
			this.addComparator(new Comparator(sidx,
					"asc".equalsIgnoreCase(hsrq.getParameter("sord"))));
		}
	}
}
