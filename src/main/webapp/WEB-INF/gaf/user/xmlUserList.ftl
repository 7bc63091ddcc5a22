<?xml version="1.0" encoding="UTF-8"?>
<rows>
	<page>${actionPagination.currentPage}</page>
	<total>${actionPagination.pageCount}</total>
	<records>${actionPagination.recordTotal}</records>
<#list entityList as user>
	<row id="${user.entityId}"><cell>${user.entityId}</cell><cell>${user.loginId?xml}</cell><cell>${(user.userName!)?xml}</cell><cell>${(user.email!)?xml}</cell><cell>${user.departmentId!}</cell><cell>${user.locationId!}</cell></row>
</#list>
</rows>
