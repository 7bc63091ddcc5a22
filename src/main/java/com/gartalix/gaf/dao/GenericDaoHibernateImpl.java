/*
 * Generic persistence repository over a JPA EntityManager. It stamps audit fields on save and
 * update, and builds equality, IS NULL and IN queries through the Criteria API. It runs Hibernate
 * query-by-example and native SQL through the unwrapped Session, and calls stored procedures by
 * position. Paged variants read sort order and the row window from a Pagination object, then write
 * the total matching count back into that same object through countRows, so callers read the total
 * from it after the call. Audit user ids come from the current GafRequest session and stay null
 * when no logged-in request is present.
 */
package com.gartalix.gaf.dao;

import com.gartalix.gaf.base.BaseModel;
import com.gartalix.gaf.logon.UserLogonInfo;
import com.gartalix.gaf.pagesort.Comparator;
import com.gartalix.gaf.pagesort.Pagination;
import com.gartalix.gaf.shared.GafRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.ParameterMode;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.StoredProcedureQuery;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projections;
import org.springframework.stereotype.Repository;

@Repository
public class GenericDaoHibernateImpl implements GenericDao {

	/**
	 * Container-injected EntityManager shared by every method here; all queries, native SQL and
	 * the unwrapped Hibernate Session run in its persistence context.
	 */
	@PersistenceContext
	private EntityManager em;

	/**
	 * Creator and updater are both set to the current user id, which is null outside a logged-in
	 * request, and both timestamps get the same instant. The id is read from the entity right
	 * after persist and returned.
	 */
	public Serializable save(BaseModel entity) {
		entity.setCreatedBy(getCurrentUserId());
		entity.setUpdatedBy(getCurrentUserId());
		Date now = new Date();
		entity.setInsertTime(now);
		entity.setLastUpdateTime(now);
		em.persist(entity);
		return entity.getEntityId();
	}

	public void delete(BaseModel entity) {
		em.remove(entity);
	}

	/**
	 * Parameters bind positionally from 1, so paramValues[0] fills ?1. A null or empty array runs
	 * the SQL with nothing bound. Returns the affected row count.
	 */
	public int nativeDelete(String deleteSQL, Object[] paramValues) {
		Query query = em.createNativeQuery(deleteSQL);
		if (paramValues != null && paramValues.length > 0) {
			for (int i = 0; i < paramValues.length; i++) {
				query.setParameter(i + 1, paramValues[i]);
			}
		}
		return query.executeUpdate();
	}

	/**
	 * Only the update stamp and updater change; creator and insert time keep whatever the passed
	 * entity carries. Callers should keep using the returned managed instance, since merge does
	 * not attach the argument itself.
	 */
	public BaseModel update(BaseModel entity) {
		entity.setLastUpdateTime(new Date());
		entity.setUpdatedBy(getCurrentUserId());
		return em.merge(entity);
	}

	public int nativeUpdate(String updateSQL, Object[] paramValues) {
		Query query = em.createNativeQuery(updateSQL);
		if (paramValues != null && paramValues.length > 0) {
			for (int i = 0; i < paramValues.length; i++) {
				query.setParameter(i + 1, paramValues[i]);
			}
		}
		return query.executeUpdate();
	}

	/**
	 * find returns null when no row has this id.
	 */
	public <T extends BaseModel, PK extends Serializable> T get(Class<T> clazz, PK id) {
		return em.find(clazz, id);
	}

	public <T extends BaseModel> List<T> loadAll(Class<T> entityClass) {
		CriteriaBuilder cBuilder = em.getCriteriaBuilder();
		CriteriaQuery<T> cQuery = cBuilder.createQuery(entityClass);
		Root<T> root = cQuery.from(entityClass);
		cQuery.select(root);
		TypedQuery<T> typeQuery = em.createQuery(cQuery);
		return typeQuery.getResultList();
	}

	public <T extends BaseModel> List<T> query(Class<T> entityClass, String attrName, Object value) {
		CriteriaBuilder cBuilder = em.getCriteriaBuilder();
		CriteriaQuery<T> cQuery = cBuilder.createQuery(entityClass);
		Root<T> root = cQuery.from(entityClass);
		cQuery.where(cBuilder.equal(root.get(attrName), value));
		cQuery.select(root);
		TypedQuery<T> typeQuery = em.createQuery(cQuery);
		return typeQuery.getResultList();
	}

	/**
	 * getSingleResult throws NoResultException when nothing matches and NonUniqueResultException
	 * when more than one row does.
	 */
	public <T extends BaseModel> T query4SingleResult(Class<T> entityClass, String attrName, Object value) {
		CriteriaBuilder cBuilder = em.getCriteriaBuilder();
		CriteriaQuery<T> cQuery = cBuilder.createQuery(entityClass);
		Root<T> root = cQuery.from(entityClass);
		cQuery.where(cBuilder.equal(root.get(attrName), value));
		cQuery.select(root);
		TypedQuery<T> typeQuery = em.createQuery(cQuery);
		return typeQuery.getSingleResult();
	}

	/**
	 * attrNames and values pair up by index, so values must be at least as long as attrNames. All
	 * equalities are ANDed; an empty attrNames gives an empty conjunction, which matches every
	 * row.
	 */
	public <T extends BaseModel> List<T> query(Class<T> entityClass, String[] attrNames, Object[] values) {
		CriteriaBuilder cBuilder = em.getCriteriaBuilder();
		CriteriaQuery<T> cQuery = cBuilder.createQuery(entityClass);
		Root<T> root = cQuery.from(entityClass);
		Predicate[] condition = new Predicate[attrNames.length];
		for (int i = 0; i < attrNames.length; i++) {
			condition[i] = cBuilder.equal(root.get(attrNames[i]), values[i]);
		}
		cQuery.where(cBuilder.and(condition));
		cQuery.select(root);
		TypedQuery<T> typeQuery = em.createQuery(cQuery);
		return typeQuery.getResultList();
	}

	public <T extends BaseModel> T query4SingleResult(Class<T> entityClass, String[] attrNames, Object[] values) {
		CriteriaBuilder cBuilder = em.getCriteriaBuilder();
		CriteriaQuery<T> cQuery = cBuilder.createQuery(entityClass);
		Root<T> root = cQuery.from(entityClass);
		Predicate[] condition = new Predicate[attrNames.length];
		for (int i = 0; i < attrNames.length; i++) {
			condition[i] = cBuilder.equal(root.get(attrNames[i]), values[i]);
		}
		cQuery.where(cBuilder.and(condition));
		cQuery.select(root);
		TypedQuery<T> typeQuery = em.createQuery(cQuery);
		return typeQuery.getSingleResult();
	}

	/**
	 * Filtering is the same as the unpaged overload. Ordering is applied only when the first
	 * comparator has a non-blank name; then every comparator is added in list order. With
	 * firstRecordIndex 20 and pagesize 10, rows 21 to 30 of the ordered result come back.
	 */
	public <T extends BaseModel> List<T> query(Class<T> entityClass, String[] attrNames, Object[] values, Pagination page) {
		CriteriaBuilder cBuilder = em.getCriteriaBuilder();
		CriteriaQuery<T> cQuery = cBuilder.createQuery(entityClass);
		Root<T> root = cQuery.from(entityClass);
		Predicate[] condition = new Predicate[attrNames.length];
		for (int i = 0; i < attrNames.length; i++) {
			condition[i] = cBuilder.equal(root.get(attrNames[i]), values[i]);
		}
		cQuery.where(cBuilder.and(condition));
		cQuery.select(root);
		if (page.getComparatorList() != null && page.getComparatorList().size() != 0
				&& StringUtils.isNotBlank(page.getComparatorList().get(0).getName())) {
			List<Order> orders = new ArrayList<Order>();
			for (Comparator comparator : page.getComparatorList()) {
				if (comparator.isAscending()) {
					orders.add(cBuilder.asc(root.get(comparator.getName())));
				}
				else {
					orders.add(cBuilder.desc(root.get(comparator.getName())));
				}
			}
			cQuery.orderBy(orders);
		}
		TypedQuery<T> typeQuery = em.createQuery(cQuery);
		// A disabled page skips the window, so the whole filtered result is returned.
		if (!page.isDisabled()) {
			typeQuery.setFirstResult(page.getFirstRecordIndex());
			typeQuery.setMaxResults(page.getPagesize());
		}
		// The total comes from a separate COUNT over the same conjunction and ignores the window,
		// so it can exceed the size of the returned list.
		page.setRecordTotal(countRows(entityClass, cBuilder.and(condition)));
		return typeQuery.getResultList();
	}

	/**
	 * isNullAttrNames must not be null. Equality predicates fill the array first, then IS NULL
	 * ones: attrNames {"a"} with isNullAttrNames {"b","c"} gives a length-3 array holding a =
	 * value at 0, b IS NULL at 1 and c IS NULL at 2.
	 */
	public <T extends BaseModel> List<T> query(Class<T> entityClass, String[] attrNames, Object[] values, String[] isNullAttrNames) {
		CriteriaBuilder cBuilder = em.getCriteriaBuilder();
		CriteriaQuery<T> cQuery = cBuilder.createQuery(entityClass);
		Root<T> root = cQuery.from(entityClass);
		if (attrNames != null && attrNames.length > 0) {
			Predicate[] condition = new Predicate[attrNames.length + isNullAttrNames.length];
			for (int i = 0; i < attrNames.length; i++) {
				condition[i] = cBuilder.equal(root.get(attrNames[i]), values[i]);
			}
			for (int i = 0; i < isNullAttrNames.length; i++) {
				condition[i + attrNames.length] = cBuilder.isNull(root.get(isNullAttrNames[i]));
			}
			cQuery.where(cBuilder.and(condition));
		}
		else {
			// With null or empty attrNames, values is ignored and only the IS NULL tests filter.
			Predicate[] condition = new Predicate[isNullAttrNames.length];
			for (int i = 0; i < isNullAttrNames.length; i++) {
				condition[i] = cBuilder.isNull(root.get(isNullAttrNames[i]));
			}
			cQuery.where(cBuilder.and(condition));
		}
		cQuery.select(root);
		TypedQuery<T> typeQuery = em.createQuery(cQuery);
		return typeQuery.getResultList();
	}

	public <T extends BaseModel> List<T> query(Class<T> entityClass, String[] attrNames, Object[] values, String[] isNullAttrNames,
			Pagination page) {
		CriteriaBuilder cBuilder = em.getCriteriaBuilder();
		CriteriaQuery<T> cQuery = cBuilder.createQuery(entityClass);
		Root<T> root = cQuery.from(entityClass);
		// Declared outside both branches so the same predicates can be reused for the count below.
		Predicate[] condition;
		if (attrNames != null && attrNames.length > 0) {
			condition = new Predicate[attrNames.length + isNullAttrNames.length];
			for (int i = 0; i < attrNames.length; i++) {
				condition[i] = cBuilder.equal(root.get(attrNames[i]), values[i]);
			}
			for (int i = 0; i < isNullAttrNames.length; i++) {
				condition[i + attrNames.length] = cBuilder.isNull(root.get(isNullAttrNames[i]));
			}
			cQuery.where(cBuilder.and(condition));
		}
		else {
			condition = new Predicate[isNullAttrNames.length];
			for (int i = 0; i < isNullAttrNames.length; i++) {
				condition[i] = cBuilder.isNull(root.get(isNullAttrNames[i]));
			}
			cQuery.where(cBuilder.and(condition));
		}
		cQuery.select(root);
		if (page.getComparatorList() != null && page.getComparatorList().size() != 0
				&& StringUtils.isNotBlank(page.getComparatorList().get(0).getName())) {
			List<Order> orders = new ArrayList<Order>();
			for (Comparator comparator : page.getComparatorList()) {
				if (comparator.isAscending()) {
					orders.add(cBuilder.asc(root.get(comparator.getName())));
				}
				else {
					orders.add(cBuilder.desc(root.get(comparator.getName())));
				}
			}
			cQuery.orderBy(orders);
		}
		TypedQuery<T> typeQuery = em.createQuery(cQuery);
		if (!page.isDisabled()) {
			typeQuery.setFirstResult(page.getFirstRecordIndex());
			typeQuery.setMaxResults(page.getPagesize());
		}
		page.setRecordTotal(countRows(entityClass, cBuilder.and(condition)));
		return typeQuery.getResultList();
	}

	public <T extends BaseModel> List<T> queryIn(Class<T> entityClass, String attrName, Object[] values) {
		CriteriaBuilder cBuilder = em.getCriteriaBuilder();
		CriteriaQuery<T> cQuery = cBuilder.createQuery(entityClass);
		Root<T> root = cQuery.from(entityClass);
		// Arrays.asList turns the array into the IN list; each element is one accepted value.
		cQuery.where(root.get(attrName).in(Arrays.asList(values)));
		cQuery.select(root);
		TypedQuery<T> typeQuery = em.createQuery(cQuery);
		return typeQuery.getResultList();
	}

	/**
	 * Case-sensitive exact matching on the example's properties.
	 */
	public <T extends BaseModel> List<T> queryByExample(Class<T> entityClass, T entityExample) {
		return queryByExample(entityClass, entityExample, false, false, LikeMatchMode.EXACT);
	}

	public <T extends BaseModel> T queryByExample4SingleResult(Class<T> entityClass, T entityExample) {
		return queryByExample4SingleResult(entityClass, entityExample, false, false, LikeMatchMode.EXACT);
	}

	public <T extends BaseModel> List<T> queryByExample(Class<T> entityClass, T entityExample, Pagination page) {
		return queryByExample(entityClass, entityExample, false, false, LikeMatchMode.EXACT, page);
	}

	@SuppressWarnings("unchecked")
	public <T extends BaseModel> List<T> queryByExample(Class<T> entityClass, T entityExample, Boolean isIgnoreCase,
			Boolean isEnableLike, LikeMatchMode mode) {
		// Example criteria exist only in Hibernate's own API, so the JPA EntityManager is
		// unwrapped to its Session.
		org.hibernate.Session session = em.unwrap(org.hibernate.Session.class);
		// By default Hibernate's Example skips properties whose value is null, so only the fields
		// set on entityExample filter.
		Example example = Example.create(entityExample);
		// isEnableLike and isIgnoreCase are unboxed, so a null Boolean throws
		// NullPointerException.
		if (isEnableLike) {
			// LikeMatchMode maps to Hibernate's MatchMode by constant name, so renaming a
			// LikeMatchMode constant makes valueOf throw IllegalArgumentException.
			example = example.enableLike(MatchMode.valueOf(mode.name()));
		}
		if (isIgnoreCase) {
			example = example.ignoreCase();
		}
		Criteria criteria = session.createCriteria(entityClass).add(example);
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	public <T extends BaseModel> T queryByExample4SingleResult(Class<T> entityClass, T entityExample, Boolean isIgnoreCase,
			Boolean isEnableLike, LikeMatchMode mode) {
		org.hibernate.Session session = em.unwrap(org.hibernate.Session.class);
		Example example = Example.create(entityExample);
		if (isEnableLike) {
			example = example.enableLike(MatchMode.valueOf(mode.name()));
		}
		if (isIgnoreCase) {
			example = example.ignoreCase();
		}
		Criteria criteria = session.createCriteria(entityClass).add(example);
		// uniqueResult returns null when nothing matches and throws when more than one row does.
		return (T) criteria.uniqueResult();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <T extends BaseModel> List<T> queryByExample(Class<T> entityClass, T entityExample, Boolean isIgnoreCase,
			Boolean isEnableLike, LikeMatchMode mode, Pagination page) {
		org.hibernate.Session session = em.unwrap(org.hibernate.Session.class);
		Example example = Example.create(entityExample);
		if (isEnableLike) {
			example = example.enableLike(MatchMode.valueOf(mode.name()));
		}
		if (isIgnoreCase) {
			example = example.ignoreCase();
		}
		Criteria criteria = session.createCriteria(entityClass).add(example);
		// A second criteria serves the count, because setting a row-count projection on the
		// listing criteria would change what it returns. Both share the same example, so they
		// filter alike, but the count has no ordering or window.
		Criteria countRowCriteria = session.createCriteria(entityClass).add(example);
		if (page.getComparatorList() != null && page.getComparatorList().size() != 0
				&& StringUtils.isNotBlank(page.getComparatorList().get(0).getName())) {
			for (Comparator comparator : page.getComparatorList()) {
				if (comparator.isAscending()) {
					criteria.addOrder(org.hibernate.criterion.Order.asc(comparator.getName()));
				}
				else {
					criteria.addOrder(org.hibernate.criterion.Order.desc(comparator.getName()));
				}
			}
		}
		if (!page.isDisabled()) {
			criteria.setFirstResult(page.getFirstRecordIndex());
			criteria.setMaxResults(page.getPagesize());
		}
		List<T> results = criteria.list();
		// The rowCount projection yields a single Long total of all matches.
		page.setRecordTotal((Long) countRowCriteria.setProjection(Projections.rowCount()).uniqueResult());
		return results;
	}

	@SuppressWarnings("unchecked")
	public <T extends BaseModel> T nativeQuery4SingleResult(Class<T> entityClass, String select, Object[] paramValues) {
		// Each result row is mapped to entityClass; parameters bind positionally from 1, as in
		// nativeDelete.
		Query query = em.createNativeQuery(select, entityClass);
		if (paramValues != null && paramValues.length > 0) {
			for (int i = 0; i < paramValues.length; i++) {
				query.setParameter(i + 1, paramValues[i]);
			}
		}
		return (T) query.getSingleResult();
	}

	public <T> List<T> nativeQuery(Class<T> returnClass, String select, Object[] paramValues) {
		Query query = em.createNativeQuery(select, returnClass);
		if (paramValues != null && paramValues.length > 0) {
			for (int i = 0; i < paramValues.length; i++) {
				query.setParameter(i + 1, paramValues[i]);
			}
		}
		return query.getResultList();
	}

	public <T> List<T> nativeQuery(Class<T> returnClass, String select, String[] paramNames, Object[] paramValues) {
		org.hibernate.Session session = em.unwrap(org.hibernate.Session.class);
		SQLQuery query = session.createSQLQuery(select).addEntity(returnClass);
		// Parameters are bound only when both arrays are non-null and equal in length; otherwise
		// the SQL runs with nothing bound.
		if (paramNames != null && paramValues != null && paramNames.length == paramValues.length) {
			for (int i = 0; i < paramValues.length; i++) {
				// Collection or array values expand into a list for IN (:name): paramNames {"ids"}
				// with paramValues {new Long[]{1L,2L}} binds :ids to two values.
				if (paramValues[i] instanceof Collection) {
					query.setParameterList(paramNames[i], (Collection) paramValues[i]);
				}
				else if (paramValues[i] instanceof Object[]) {
					query.setParameterList(paramNames[i], (Object[]) paramValues[i]);
				}
				else {
					query.setParameter(paramNames[i], paramValues[i]);
				}
			}
		}
		return query.list();
	}

	public List<Object[]> nativeQuery(String select, String[] paramNames, Object[] paramValues) {
		org.hibernate.Session session = em.unwrap(org.hibernate.Session.class);
		// No entity is mapped, so rows come back in Hibernate's raw form.
		SQLQuery query = session.createSQLQuery(select);
		if (paramNames != null && paramValues != null && paramNames.length == paramValues.length) {
			for (int i = 0; i < paramValues.length; i++) {
				if (paramValues[i] instanceof Collection) {
					query.setParameterList(paramNames[i], (Collection) paramValues[i]);
				}
				else if (paramValues[i] instanceof Object[]) {
					query.setParameterList(paramNames[i], (Object[]) paramValues[i]);
				}
				else {
					query.setParameter(paramNames[i], paramValues[i]);
				}
			}
		}
		return query.list();
	}

	public List<Object[]> nativeDataDictQuery(String select, String paramNames, String paramValues, int maxRows) {
		org.hibernate.Session session = em.unwrap(org.hibernate.Session.class);
		SQLQuery query = session.createSQLQuery(select);
		if (paramNames != null && paramValues != null) {
			// The value is wrapped for a contains-style LIKE: "abc" becomes "%abc%". Only one
			// named parameter is supported.
			query.setParameter(paramNames, "%" + paramValues + "%");
		}
		// Results start at the first row and are capped at maxRows.
		query.setFirstResult(0);
		query.setMaxResults(maxRows);
		return query.list();
	}

	/**
	 * Parameters are registered as 1..n in array order, with their type and mode; ParamMode maps
	 * to JPA's ParameterMode by constant name.
	 */
	public void executeStoreProcedure(String spName, StoreProcedureParam[] paramValues) {
		StoredProcedureQuery storeProcedure = em.createStoredProcedureQuery(spName);
		if (paramValues != null && paramValues.length > 0) {
			for (int i = 0; i < paramValues.length; i++) {
				storeProcedure.registerStoredProcedureParameter(i + 1, paramValues[i].getType(),
						ParameterMode.valueOf(paramValues[i].getParameterMode().name()));
				// Only IN and INOUT parameters get input values; OUT ones are registered only.
				if (paramValues[i].getParameterMode() == ParamMode.IN
						|| paramValues[i].getParameterMode() == ParamMode.INOUT) {
					storeProcedure.setParameter(i + 1, paramValues[i].getValue());
				}
			}
		}
		// Registration and input binding must happen before execute, and outputs can only be read
		// after it.
		storeProcedure.execute();
		// OUT and INOUT results are written back into the caller's own param objects, so the
		// caller reads outputs from the array it passed in.
		if (paramValues != null) {
			for (int i = 0; i < paramValues.length; i++) {
				if (paramValues[i].getParameterMode() == ParamMode.OUT || paramValues[i].getParameterMode() == ParamMode.INOUT) {
					paramValues[i].setValue(storeProcedure.getOutputParameterValue((i + 1)));
				}
			}
		}
	}

	public void refresh(BaseModel entity) {
		// Overwrites the entity's in-memory state with the current row from the database.
		em.refresh(entity);

	}
	
	public void flush(){
		// Writes pending changes for this persistence context to the database within the current
		// transaction.
		em.flush();
	}

	/**
	 * Returns null unless a request, its session and the USER_LOGON_INFO attribute are all
	 * present. save calls it twice, reading the session each time.
	 */
	private Long getCurrentUserId() {
		Long userId = null;
		if (GafRequest.getRequest() != null && GafRequest.getRequest().getSession() != null
				&& GafRequest.getRequest().getSession().getAttribute("USER_LOGON_INFO") != null) {
			UserLogonInfo info = (UserLogonInfo) GafRequest.getRequest().getSession().getAttribute("USER_LOGON_INFO");
			userId = info.getUser().getEntityId();
		}
		return userId;
	}
	
	/**
	 * Counts rows of entityClass that satisfy condition; a null condition counts every row.
	 */
	private <T> Long countRows(Class<T> entityClass, javax.persistence.criteria.Predicate condition) {
		CriteriaBuilder cBuilder = em.getCriteriaBuilder();
		CriteriaQuery<Long> cQuery = cBuilder.createQuery(Long.class);
		Root<T> root = cQuery.from(entityClass);
		cQuery.select(cBuilder.count(root));
		if (condition != null) {
			cQuery.where(condition);
		}
		TypedQuery<Long> typeQuery = em.createQuery(cQuery);
		return typeQuery.getSingleResult();
	}

}
