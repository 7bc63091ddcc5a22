/*
 * Declares the data-access contract: create, read, update and delete on BaseModel entities,
 * queries by field name, by example and by native SQL, optional Pagination on list queries,
 * stored-procedure calls, refresh and flush. Overloads of query and queryByExample widen the
 * filter step by step, from one name and value to arrays of names and values, extra attribute
 * names, case and LIKE options, and a Pagination.
 */
package com.gartalix.gaf.dao;

import com.gartalix.gaf.base.BaseModel;
import com.gartalix.gaf.pagesort.Pagination;

import java.io.Serializable;
import java.util.List;

/**
 * 通用的基础Dao接口，支持CRUD基础操作，以及本地的查询操作，存储过程支持以及分页查询支持。
 * 1）save:接口定义保存任何继承自BaseModel的pojo<br>
 * 2）delete:接口定义删除任何继承自BaseModel的pojo<br>
 * 3）update:接口定义更新任何继承自BaseModel的pojo<br>
 * 4）flush：接口定义写入更改内容到数据源<br>
 */
public interface GenericDao {
	public Serializable save(BaseModel entity);
	public void delete(BaseModel entity);
	
	/**
	 * Native delete and update take raw SQL text and an Object array of parameters, and return an
	 * int.
	 */
	public int nativeDelete(String nativeDeleteQuery, Object [] paramsNativeSQL);
	public BaseModel update(BaseModel entity);
	public int nativeUpdate(String nativeUpdateQuery, Object [] paramsNativeSQL);
	
	<T extends BaseModel, PK extends Serializable> T get(Class<T> entityClass, PK entityId);
	
	<T extends BaseModel> List<T> loadAll(Class<T> entityClass);
	
	<T extends BaseModel> List<T> query(Class<T> entityClass, String parameterName, Object value);
	<T extends BaseModel> T query4SingleResult(Class<T> entityClass, String parameterName, Object value);
	
	<T extends BaseModel> List<T> query(Class<T> entityClass, String[] params,Object[] values);
	<T extends BaseModel> T query4SingleResult(Class<T> entityClass, String[] params,Object[] values);
	<T extends BaseModel> List<T> query(Class<T> entityClass, String [] params,Object[] values, Pagination pagination);
	<T extends BaseModel> List<T> query(Class<T> entityClass, String [] params,Object[] values, String [] isNullAttrNames);
	<T extends BaseModel> List<T> query(Class<T> entityClass, String [] params,Object[] values, String [] isNullAttrNames,
			Pagination pagination);
	
	<T extends BaseModel> List<T> queryIn(Class<T> entityClass, String parameterName, Object[] values);
	
	<T extends BaseModel> List<T> queryByExample(Class<T> entityClass, T entity);
	<T extends BaseModel> T queryByExample4SingleResult(Class<T> entityClass, T entity);
	<T extends BaseModel> List<T> queryByExample(Class<T> entityClass, T entity, Pagination pagination);
	
	<T extends BaseModel> List<T> queryByExample(Class<T> entityClass, T entity, Boolean isIgnoreCase, Boolean isEnableLike, LikeMatchMode likeMatchMode);
	<T extends BaseModel> T queryByExample4SingleResult(Class<T> entityClass, T entity, Boolean isIgnoreCase, Boolean isEnableLike, LikeMatchMode likeMatchMode);
	<T extends BaseModel> List<T> queryByExample(Class<T> entityClass, T entity, Boolean isIgnoreCase, Boolean isEnableLike, LikeMatchMode likeMatchMode, Pagination pagination);
	
	<T extends BaseModel> T nativeQuery4SingleResult(Class<T> resultClass, String nativeQuery, Object[] paramsNativeSQL);
	<T> List<T> nativeQuery(Class<T> resultClass, String nativeQuery, Object[] paramsNativeSQL);
	<T> List<T> nativeQuery(Class<T> resultClass, String nativeQuery, String[] paramsNames, Object[] paramsNativeSQL);
	/**
	 * The untyped variant returns each row as an Object array, unlike the overloads above that map
	 * rows to resultClass.
	 */
	List<Object[]> nativeQuery(String nativeQuery, String[] paramsNames, Object[] paramsNativeSQL);
    /**
     * maxRows caps how many rows the data-dictionary lookup returns.
     */
    List<Object[]> nativeDataDictQuery(String select, String paramNames, String paramValues, int maxRows);
    
    /**
     * Returns nothing, so it is called only for its side effect; ConnectionIdentityAspect calls it
     * with dbms_session.set_identifier and a single IN String parameter.
     */
    void executeStoreProcedure(String name, StoreProcedureParam[] params); 
    
    void refresh(BaseModel entity);
    void flush();
}
