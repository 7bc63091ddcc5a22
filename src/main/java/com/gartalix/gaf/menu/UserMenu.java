package com.gartalix.gaf.menu;

/**
 * Loading must happen before retrieval, since both retrieve methods read what loadUserMenu stored.
 */
public interface UserMenu {

	/**
	 * 载入用户菜单树
	 * @param loginUserId
	 */
	public void loadUserMenu(Long loginUserId);

	/**
	 * 按照用户指定的某个一级菜单获取菜单UI表达式
	 * @param loginUserId
	 * @param parentMenuNodeId
	 */
    public String retriveUserMenuByLevelOneParentMenu(Long loginUserId, Long parentMenuNodeId);
    
    /**
     * 获得完整的用户菜单树的根节点.
     * 
     * @param loginUserId
     */
    public MenuNode retriveUseMenuRootNode(Long loginUserId);
    

}
