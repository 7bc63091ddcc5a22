/*
 * Builds CacheManager instances backed by Redis through Jedis, with host and port read from
 * gaf.properties; main shows a put, get and delete round trip. Each getCacheManager call reads the
 * properties and opens its own Jedis connection when the instance is created.
 */
package com.gartalix.gaf.tools;

import com.gartalix.gaf.util.ConfigFile;

import java.util.Properties;

import redis.clients.jedis.Jedis;

public class CacheManagerFactory {
	
	public static CacheManager getCacheManager() {
		return new CacheManager() {
			// redis.host and redis.port in gaf.properties
			Properties settings = ConfigFile.readPropertiesFile("gaf.properties");
			Jedis jedis = new Jedis(settings.getProperty("redis.host"), Integer.parseInt(settings.getProperty("redis.port")));
			
			@Override
			public String get(String key) {
				return jedis.get(key);
			}

			@Override
			public boolean put(String key, String value) {
				String result = jedis.set(key, value);
				// put reports success when Jedis returns any reply. delete reports success only
				// when at least one key was removed, so deleting a missing key gives false.
				if(result!=null){
					return true;
				}
				return false;
			}

			@Override
			public boolean delete(String key) {
				Long result = jedis.del(key);
				if(result!=null && result > 0){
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
