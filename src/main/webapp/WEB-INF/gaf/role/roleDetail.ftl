<#import "../macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>GAF - Role</title></head>
<body>
<h1>Role</h1>
<#if role.entityId??>
<p id="placement">${getDropdownListValueByKey("com.gartalix.gaf.user.model.Role", "getLocationId", role.locationId!"")},
	${getDropdownListValueByKey("com.gartalix.gaf.user.model.Role", "getDepartmentId", role.departmentId!"")}</p>
</#if>
<form id="roleForm" method="post" action="${rc.contextPath}/app/role/update">
<#if role.entityId??>
	<input type="hidden" name="id" value="${role.entityId}"><input type="hidden" name="entityId" value="${role.entityId}">
</#if>
	<p><label>Name <input name="roleName" value="${role.roleName!}"></label></p>
	<p><label>Code <input name="roleCode" value="${role.roleCode!}"></label></p>
	<p><label>Department <select name="departmentId"><@m.options departmentIdMap, (role.departmentId!"")?string /></select></label></p>
	<p><label>Location <select name="locationId"><@m.options locationIdMap, (role.locationId!"")?string /></select></label></p>
	<p><button type="submit">Save</button></p>
</form>
</body>
</html>
