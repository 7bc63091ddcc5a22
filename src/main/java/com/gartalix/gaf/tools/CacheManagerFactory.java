package com.gartalix.gaf.tools;

import redis.clients.jedis.Jedis;

public class CacheManagerFactory {
	
	public static CacheManager getCacheManager() {
		return new CacheManager() {
			Jedis jedis = new Jedis("192.168.193.182", 6379);
			
			@Override
			public String get(String key) {
				return jedis.get(key);
			}

			@Override
			public boolean put(String key, String value) {
				String result = jedis.set(key, value);
				if(result!=null){
					return true;
				}
				return false;
			}

			@Override
			public boolean delete(String key) {
				Long result = jedis.del(key);
				if(result!=null){
					return true;
				}
				return false;
			}
		};
	}
	
	public static void main(String[] args) {
		CacheManager defaultCacheManager=getCacheManager();
		defaultCacheManager.put("test", "ttt");
		String test=defaultCacheManager.get("test");
		System.out.println(test);
		defaultCacheManager.delete("test");
		test=defaultCacheManager.get("test");
		System.out.println(test);
	}
}
