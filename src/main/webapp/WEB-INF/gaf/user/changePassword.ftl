<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>GAF - Change password</title></head>
<body>
<h1>Change password</h1>
<form id="passwordForm" method="post" action="${rc.contextPath}/app/user/password">
	<input type="hidden" name="loginId" value="${USER_LOGON_INFO.user.loginId}">
	<p><label>Old password <input type="password" name="oldPassword"></label></p>
	<p><label>New password <input type="password" name="newPassword"></label></p>
	<p><button type="submit">Change</button></p>
</form>
</body>
</html>
