package com.gartalix.gaf.tools;

/**
 * String key-value cache; the boolean results tell whether the write or removal took effect.
 */
public interface CacheManager {
	
	/**
	 * 通过key获取 目标值
	 * @param key
	 * @return
	 */
	String get(String key);
	
	/**
	 * 通过key存到缓存
	 * @param key
	 * @param value
	 * @return
	 */
	boolean put(String key,String value);
	
	/**
	 * 通过key删除缓存
	 * @param key
	 * @return
	 */
	boolean delete(String key);

}
