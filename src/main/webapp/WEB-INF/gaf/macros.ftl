<#-- shared parts of the views -->
<#macro options map selected=""><#list map as key, name><option value="${key}"<#if key == selected> selected</#if>>${name}</option></#list></#macro>

<#-- a grid's columns in the user's saved order, widths and hidden flags (BaseController.readGridSetting) -->
<#macro grid id columns>
<table id="${id}" data-col-seq="${colSeq!}">
	<tr><#list columns as column>
		<th data-name="${column}" data-width="${widthMap[column]!}"<#if (hiddenMap[column]!"") == "true"> hidden</#if>>${column}</th></#list>
	</tr>
</table>
</#macro>

<#-- the create, open, update and delete actions of path, each shown only with its privilege -->
<#macro actions path>
<#if checkFunctionPermitted(path + "/create", "POST")><form method="post" action="create"><button type="submit" id="create">Create</button></form></#if>
<#if checkFunctionPermitted(path + "/read/*", "POST")><form method="post" action="read/" onsubmit="this.action += this.elements.id.value"><input name="id"> <button type="submit" id="read">Open</button></form></#if>
<#if checkFunctionPermitted(path + "/update", "POST")><p id="update">Opened entries can be updated.</p></#if>
<#if checkFunctionPermitted(path + "/delete/*", "POST")><form method="post" action="delete/" onsubmit="this.action += this.elements.id.value"><input name="id"> <button type="submit" id="delete">Delete</button></form></#if>
</#macro>

<#-- locations, their departments and the users or roles in them; the nested content renders one -->
<#macro tree locations>
<ul>
<#list locations as location>
	<li>${location.locationName}<ul>
	<#list location.departments as department>
		<li>${department.departmentName}<ul><#list department.operators as operator><li><#nested operator></li></#list></ul></li>
	</#list>
	</ul></li>
</#list>
</ul>
</#macro>
