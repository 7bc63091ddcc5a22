<#import "../macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>GAF - Role privileges</title></head>
<body>
<h1>Role privileges</h1>
<div id="roleTree"><@m.tree results.roleTree; role><a href="${rc.contextPath}/app/privilege/role/${role.roleID}">${role.roleName}</a></@m.tree></div>
<#if results.rid??>
<form id="privilegeForm" method="post" action="${rc.contextPath}/app/privilege/role">
	<input type="hidden" name="role" value="${results.rid}">
	${results.grantingMenu}
	<button type="submit">Save</button>
</form>
</#if>
</body>
</html>
