<#import "../macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>GAF - User roles</title></head>
<body>
<h1>User roles</h1>
<div id="roleTree"><@m.tree results.roleTree; role><a href="${rc.contextPath}/app/privilege/user-role/${role.roleID}">${role.roleName}</a></@m.tree></div>
<#if results.rid??>
<form id="userRoleForm" method="post" action="${rc.contextPath}/app/privilege/user-role">
	<input type="hidden" name="role" value="${results.rid}">
	<div id="userTree"><@m.tree results.userTree; user><label><input type="checkbox" name="user" value="${user.userId}"<#if results.userIds?seq_contains(user.userId)> checked</#if>> ${user.userName}</label></@m.tree></div>
	<button type="submit">Save</button>
</form>
</#if>
</body>
</html>
