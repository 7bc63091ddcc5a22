<#import "../macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>GAF - Users</title></head>
<body>
<h1>Users</h1>
<#if BREADCRUMB??><ul id="breadcrumb">${BREADCRUMB}</ul></#if>
<@m.grid "userGrid", ["entityId", "loginId", "userName", "email", "departmentId", "locationId"] />
<form method="get" action="load">
	<label>Department <select name="departmentId"><@m.options departmentIdMap /></select></label>
	<label>Location <select name="locationId"><@m.options locationIdMap /></select></label>
	<label>Status <select id="userStatus"><@m.options userStatusMap /></select></label>
	<input type="hidden" name="rows" value="15"><input type="hidden" name="page" value="1">
	<button type="submit">Load</button>
</form>
<@m.actions "/user" />
</body>
</html>
