<#import "../macros.ftl" as m>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>GAF - User privileges</title></head>
<body>
<h1>User privileges</h1>
<div id="userTree"><@m.tree results.userTree; user><a href="${rc.contextPath}/app/privilege/user/${user.userId}">${user.userName}</a></@m.tree></div>
<#if results.uid??>
<form id="privilegeForm" method="post" action="${rc.contextPath}/app/privilege/user">
	<input type="hidden" name="user" value="${results.uid}">
	${results.grantingMenu}
	<button type="submit">Save</button>
</form>
</#if>
</body>
</html>
