<#assign role = "com.gartalix.gaf.user.model.Role">
<?xml version="1.0" encoding="UTF-8"?>
<rows>
	<page>${actionPagination.currentPage}</page>
	<total>${actionPagination.pageCount}</total>
	<records>${actionPagination.recordTotal}</records>
<#list entityList as entity>
	<row id="${entity.entityId}"><cell>${entity.entityId}</cell><cell>${(entity.roleName!)?xml}</cell><cell>${(entity.roleCode!)?xml}</cell><cell>${getDropdownListValueByKey(role, "getLocationId", entity.locationId!"")?xml}</cell><cell>${getDropdownListValueByKey(role, "getDepartmentId", entity.departmentId!"")?xml}</cell></row>
</#list>
</rows>
