<#import "../macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>GAF - Roles</title></head>
<body>
<h1>Roles</h1>
<#if BREADCRUMB??><ul id="breadcrumb">${BREADCRUMB}</ul></#if>
<@m.grid "roleGrid", ["entityId", "roleName", "roleCode", "locationId", "departmentId"] />
<form method="get" action="load">
	<label>Department <select name="departmentId"><@m.options departmentIdMap /></select></label>
	<label>Location <select name="locationId"><@m.options locationIdMap /></select></label>
	<input type="hidden" name="rows" value="15"><input type="hidden" name="page" value="1">
	<button type="submit">Load</button>
</form>
<@m.actions "/role" />
</body>
</html>
