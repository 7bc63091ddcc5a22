/*
 * A mutable bean for one menu entry: its source, group and parent ids, a name, separate user and
 * role checked flags, and leaf, default-resource and level values held as strings.
 */
package com.gartalix.gaf.privilegesgranting;

public class MenuView {
	private Integer sourceID;
	private Integer sourceGroupID;
	private Integer partentSourceID;
	private String name;
	/**
	 * userchecked and rolechecked are independent and both start false, so an entry can be marked
	 * for a user, a role, both or neither.
	 */
	private boolean userchecked = false;
	private boolean rolechecked =false;
	/**
	 * isLeaf is a String here, unlike the numeric isLeaf that GrantingMenu compares with 1 on menu
	 * node data, so the two cannot be compared directly.
	 */
	private String isLeaf;
	private String defaultResource;
	private String level;
	
	
	public MenuView(){};
	
	public MenuView(Integer sourceID, Integer sourceGroupID,
			Integer partentSourceID, String name){
		
	};
	public Integer getSourceID() {
		return sourceID;
	}
	public void setSourceID(Integer sourceID) {
		this.sourceID = sourceID;
	}
	public Integer getSourceGroupID() {
		return sourceGroupID;
	}
	public void setSourceGroupID(Integer sourceGroupID) {
		this.sourceGroupID = sourceGroupID;
	}
	public Integer getPartentSourceID() {
		return partentSourceID;
	}
	public void setPartentSourceID(Integer partentSourceID) {
		this.partentSourceID = partentSourceID;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isUserchecked() {
		return userchecked;
	}
	public void setUserchecked(boolean userchecked) {
		this.userchecked = userchecked;
	}
	public boolean isRolechecked() {
		return rolechecked;
	}
	public void setRolechecked(boolean rolechecked) {
		this.rolechecked = rolechecked;
	}
	public String getIsLeaf() {
		return isLeaf;
	}
	public void setIsLeaf(String isLeaf) {
		this.isLeaf = isLeaf;
	}
	public String getDefaultResource() {
		return defaultResource;
	}
	public void setDefaultResource(String defaultResource) {
		this.defaultResource = defaultResource;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	
	
	
}
