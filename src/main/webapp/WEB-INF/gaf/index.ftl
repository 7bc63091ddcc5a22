<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>GAF</title></head>
<body>
<#if USER_LOGON_INFO??><p>Logged on as ${USER_LOGON_INFO.user.userName!USER_LOGON_INFO.user.loginId}
	(<a href="${rc.contextPath}/app/user/password">change password</a>, <a href="${rc.contextPath}/app/logout">log out</a>)</p></#if>
<ul id="rootMenu">${ROOT_USER_MENU_UI!}</ul>
<#if BREADCRUMB??><ul id="breadcrumb" data-root-menu-id="${ROOT_MENU_ID!}" data-current-menu-id="${CURRENT_MENU_ID}">${BREADCRUMB}</ul></#if>
<div id="menu"><#if USER_MENU_UI??><#list USER_MENU_UI?eval_json?values as subMenu>${subMenu}</#list></#if></div>
</body>
</html>
