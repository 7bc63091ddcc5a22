/*
 * Names three kinds of menu resource and maps a name, in any letter case, back to its constant.
 */
package com.gartalix.gaf.menu;

public enum ResourceType {
	  //菜單
	  MENU,
	  //孤儿菜单
	  ORPHAN,
	  //服务
	  SERVICE;
	  
	  /**
	   * 根据传入的名称获取指定类型（忽略大小写）
	   * 
	   * @param literalValue 类型名称
	   * @return 返回指定类型,没找到返回null.
	   */
	  public static ResourceType fromLiteralvalue(String literalValue) {
			ResourceType specificResourceType = null;
			ResourceType[] resourceTypes = ResourceType.values();
			for (int index = 0; index < resourceTypes.length; index++) {
				// equalsIgnoreCase returns false for null, so a null or unknown name yields null;
				// for example, "service" returns SERVICE.
				if (resourceTypes[index].name().equalsIgnoreCase(literalValue)) {
					specificResourceType = resourceTypes[index];
					break;
				}
			}
			return specificResourceType;
		}
}
