<#import "../macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>GAF - User</title></head>
<body>
<h1>User</h1>
<form id="userForm" method="post" action="${rc.contextPath}/app/user/update">
<#if user.entityId??>
	<input type="hidden" name="id" value="${user.entityId}"><input type="hidden" name="entityId" value="${user.entityId}">
</#if>
	<p><label>Login ID <input name="loginId" value="${user.loginId!}"></label></p>
<#if !user.entityId??>
	<p><label>Password <input type="password" name="password"></label></p>
</#if>
	<p><label>Name <input name="userName" value="${user.userName!}"></label></p>
	<p><label>User code <input name="userCode" value="${user.userCode!}"></label></p>
	<p><label>Employee code <input name="employeeCode" value="${user.employeeCode!}"></label></p>
	<p><label>E-mail <input name="email" value="${user.email!}"></label></p>
	<p><label>Home phone <input name="homePhone" value="${user.homePhone!}"></label></p>
	<p><label>Fax <input name="fax" value="${user.fax!}"></label></p>
	<p><label>Country <input name="country" value="${user.country!}"></label></p>
	<p><label>Department <select name="departmentId"><@m.options departmentIdMap, (user.departmentId!"")?string /></select></label></p>
	<p><label>Location <select name="locationId"><@m.options locationIdMap, (user.locationId!"")?string /></select></label></p>
	<p><button type="submit">Save</button></p>
</form>
</body>
</html>
