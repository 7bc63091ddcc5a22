/*
 * Holds paging and sorting state for a query: page size, a 1-based current page, a total record
 * count, a list of sort comparators and a disabled flag. After counting rows, the caller sets the
 * total; setRecordTotal then resets the current page to 1 when it lies past the last page.
 * getFirstRecordIndex turns page and size into a zero-based offset. getPageCount gives the number
 * of pages, with a disabled instance counting as a single page. dummy() returns a Dummy, which
 * always reports itself as disabled.
 */
package com.gartalix.gaf.pagesort;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public abstract class Pagination implements Serializable {

	private static final long serialVersionUID = -5041938051672517315L;

	private int pagesize;

	private Long recordTotal;

	private int currentPage = 1;

	private List<Comparator> comparatorList = new ArrayList<Comparator>();

	public static final int DEFAULT_PAGESIZE = 15;
	
	private boolean disabled = false;

	protected Pagination() {
		this(DEFAULT_PAGESIZE, 1);
	}
	
	protected Pagination(int pagesize, int currentPage) {
		this(pagesize, currentPage, new Comparator(null, false));
	}

	protected Pagination(int pagesize, int currentPage, Comparator comparator) {
		this.pagesize = pagesize;
		this.currentPage = currentPage;
		this.addComparator(comparator);
	}

	/**
	 * The list is cleared before adding, so afterwards it holds exactly the given comparator,
	 * which may have a null field.
	 */
	protected void addComparator(Comparator comparator) {
		this.comparatorList.clear();
		this.comparatorList.add(comparator);
	}

	/**
	 * Page 3 with size 15 gives (3-1)*15 = 30, the offset of that page's first row.
	 */
	public int getFirstRecordIndex() {
		return (getCurrentPage() - 1) * getPagesize();
	}

	public int getPagesize() {
		return pagesize;
	}

	public Long getRecordTotal() {
		return recordTotal;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setRecordTotal(Long recordTotal) {
		this.recordTotal = recordTotal;
		// recordTotal must be non-null here, because getPageCount unboxes it. Example: a total of
		// 20 with size 15 gives 2 pages, so current page 5 becomes 1. A total of 0 gives 0 pages,
		// so page 1 is kept and any higher page resets.
		if (this.getCurrentPage() > this.getPageCount()){
			this.setCurrentPage(1);
		}
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageCount() {
		if (this.getRecordTotal() > 0) {
			// This is ceiling division: 31 records at size 15 give 2 + 1 = 3 pages. pagesize must
			// be non-zero whenever the total is positive.
			return (int) (this.isDisabled()?1L:(this.recordTotal / this.pagesize
					+ (this.recordTotal % this.pagesize == 0 ? 0 : 1)));
		} else {
			return 0;
		}
	}

	public List<Comparator> getComparatorList() {
		return comparatorList;
	}

	public void setComparatorList(List<Comparator> comparatorList) {
		this.comparatorList = comparatorList;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	@Override
	public String toString() {
		return ReflectionToStringBuilder.reflectionToString(this);
	}

	/**
	 * isDisabled() is called instead of reading the field, so a Dummy compares as disabled.
	 * hashCode uses the same five values, so equal instances hash alike.
	 */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Pagination))
			return false;
		Pagination aPagination = (Pagination) other;
		return new EqualsBuilder().append(this.pagesize, aPagination.pagesize)
				.append(this.currentPage, aPagination.currentPage).append(
						this.recordTotal, aPagination.recordTotal).append(
						this.comparatorList, aPagination.comparatorList).append(this.isDisabled(), aPagination.isDisabled())
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.pagesize).append(
				this.currentPage).append(this.recordTotal).append(
				this.comparatorList).append(this.isDisabled()).toHashCode();
	}
	
	/**
	 * Reports disabled whatever its field holds. It is built with page size 15 and page 1.
	 */
	public static class Dummy extends Pagination{

		private static final long serialVersionUID = -3260271514891765772L;
		@Override
		public boolean isDisabled() {
			return true;
		}
	}

	public static Pagination dummy() {
		return new Pagination.Dummy();
	}
}
