<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>GAF - Log on</title></head>
<body>
<h1>Log on</h1>
<form id="logonForm" method="post" action="${rc.contextPath}/app/logon">
	<p><label>Login ID <input name="loginId"></label></p>
	<p><label>Password <input type="password" name="password"></label></p>
	<p><button type="submit">Log on</button> <span id="status"></span></p>
</form>
<script>
document.getElementById('logonForm').onsubmit = function (event) {
	event.preventDefault();
	fetch(this.action, {method: 'POST', body: new URLSearchParams(new FormData(this))})
		.then(function (response) { return response.json(); })
		.then(function (result) {
			if (result.status === 'SUCCESS') {
				var index = '${rc.contextPath}/app/index';
				location.href = /\/login$/.test(result.lastAccessUrl || '/login') ? index : result.lastAccessUrl;
			} else {
				document.getElementById('status').textContent = result.status;
			}
		});
};
</script>
</body>
</html>
