/*
 * Base Spring MVC controller that saves, loads and resets each user's jqGrid layout, turns posted
 * CSV text into a file download, and keeps a running sort history for paging. A grid layout is
 * keyed by the user entity id, taken from the USER_LOGON_INFO session attribute, together with
 * getJqgridId. Each grid-setting method dereferences that attribute. actionPagination and
 * comparatorList are instance state that lasts across calls on the same controller object.
 */
package com.gartalix.gaf.controller;

import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.logon.UserLogonInfo;
import com.gartalix.gaf.model.GridSetting;
import com.gartalix.gaf.pagesort.Comparator;
import com.gartalix.gaf.pagesort.JqgridPagination;
import com.gartalix.gaf.pagesort.Pagination;
import com.gartalix.gaf.service.GridSettingService;
import com.gartalix.gaf.shared.GafRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

public class BaseController {
	public static Logger log = LoggerFactory.getLogger(BaseController.class);
	
	@Autowired
	GridSettingService gridSettingService;
	
	/**
	 * Stores the posted colWidth and colSeq, and leaves a field unchanged (or unset on a new
	 * record) when its parameter is blank. Any exception, including a missing session login, is
	 * logged and its message is written as the UTF-8 response body instead of propagating.
	 */
	@RequestMapping(method = RequestMethod.POST, value = "saveGridSetting")
	@ResponseBody
	public void saveGridSetting(HttpServletRequest request, HttpServletResponse response, Model model) throws Exception {
		try {
			UserLogonInfo userLogonInfo = (UserLogonInfo) GafRequest.getRequest().getSession().getAttribute("USER_LOGON_INFO");
			Long userId = userLogonInfo.getUser().getEntityId();
			String colWidth = request.getParameter("colWidth");
			String colSeq = request.getParameter("colSeq");
			String jqgridId = this.getJqgridId();
			GridSetting gridSetting = gridSettingService.get(userId,jqgridId);
			if(gridSetting == null){
				gridSetting = new GridSetting();
				gridSetting.setUserId(userId);
				gridSetting.setJqgridId(jqgridId);
				if(StringUtils.isNotBlank(colSeq)){
					gridSetting.setColSeq(colSeq);
				}
				if(StringUtils.isNotBlank(colWidth)){
					gridSetting.setColWidth(colWidth);
				}
				gridSettingService.create(gridSetting);
			}else{

				if(StringUtils.isNotBlank(colSeq)){
					if(gridSetting.getColSeq()!=null){
					// Both values are bracketed comma lists. The stored one holds column entries,
					// and the posted one holds positions into it. For example, stored
					// [id,name,date] with posted [2,0,1] becomes [date,id,name].
					String colSeqOriginal = gridSetting.getColSeq().substring(1, gridSetting.getColSeq().length()-1);
					String[] colSeqOriginalArr=colSeqOriginal.split(",");
					String colSeqNew = colSeq.substring(1, colSeq.length()-1);
					String[] colSeqNewArr=colSeqNew.split(",");

					String[] colSeqTmpArr=new String[colSeqNewArr.length];
					for(int i=0;i<colSeqNewArr.length;i++){
						// A non-numeric entry, such as the single empty element from [], or an
						// index past the stored list throws here; control goes to the catch, so
						// update is never reached.
						int n=Integer.parseInt(colSeqNewArr[i]);
						colSeqTmpArr[i]=colSeqOriginalArr[n];
					}

					// Rebuilt in the same bracket-and-comma form so the next save can parse it;
					// split always yields at least one element, so index 0 exists.
					String colSeqSave="[";
					colSeqSave+=colSeqTmpArr[0];
					for (int i = 1; i < colSeqTmpArr.length; i++) {
						colSeqSave+=","+colSeqTmpArr[i];
					}
					colSeqSave+="]";

					gridSetting.setColSeq(colSeqSave);
					}else{
						// With no stored order there is nothing to map through, so the posted
						// positions are stored as given.
						gridSetting.setColSeq(colSeq);
					}

				}
				if(StringUtils.isNotBlank(colWidth)){
					gridSetting.setColWidth(colWidth);
				}
				gridSettingService.update(gridSetting);
			}
			
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			String errMsg = new StringBuilder("Meet error when saving column width: ").append(e.getMessage()).toString();
			response.getOutputStream().write(errMsg.getBytes("utf-8"));
		}
	}
	
	/**
	 * Deletes the user's saved layout for this controller if one exists, reloads the now-empty
	 * settings into the model, and returns list's view name. Unlike saveGridSetting, exceptions
	 * propagate.
	 */
	@RequestMapping(method = RequestMethod.GET, value = "deleteGridSetting")
	public String deleteGridSetting(HttpServletRequest request, Model model) throws Exception {
		UserLogonInfo userLogonInfo = (UserLogonInfo) GafRequest.getRequest().getSession()
				.getAttribute("USER_LOGON_INFO");
		Long userId = userLogonInfo.getUser().getEntityId();
		String jqgridId = this.getJqgridId();
		GridSetting gridSetting = gridSettingService.get(userId, jqgridId);
		if (gridSetting != null) {
			gridSettingService.delete(gridSetting.getEntityId());
		}
		this.readGridSetting(request, model);
		return list(model);
	}
	
	
	public String list(final Model model) {
		return "";
	}
	
	/**
	 * Uses the runtime class name, so each subclass gets its own setting per user, while two grids
	 * on one controller share one key.
	 */
	public String getJqgridId(){
		return this.getClass().getName();
	}

	/**
	 * Returns the user's GridSetting, or null if none exists. With no record, colSeq and
	 * colWidthString are empty strings and both maps are empty; a record whose fields are null
	 * puts null into those attributes.
	 */
	public GridSetting readGridSetting(HttpServletRequest request, Model model) throws Exception{
		UserLogonInfo userLogonInfo=(UserLogonInfo)GafRequest.getRequest().getSession().getAttribute("USER_LOGON_INFO");
		Long userId = userLogonInfo.getUser().getEntityId();

		String jqgridId = this.getJqgridId();
		String colSeq = "";
		String colWidthString = "";
		Map<String, String> widthMap = new HashMap<String, String>();
		Map<String, String>	hiddenMap = new HashMap<String, String>();
		GridSetting gridSetting = gridSettingService.get(userId,jqgridId);
		if (gridSetting != null) {
			colSeq = gridSetting.getColSeq();
		}
		if (gridSetting != null) {
			colWidthString = gridSetting.getColWidth();
			if (colWidthString != null) {
				// Expects a JSON array of objects with name, width and hidden keys, so
				// [{"name":"id","width":"80","hidden":"false"}] maps id to 80 and to false; a
				// repeated name overwrites the earlier entry.
				JSONArray objectColWidth = JSONArray.fromObject(colWidthString);
				for (Iterator iterator = objectColWidth.iterator(); iterator.hasNext();) {
					JSONObject temp = (JSONObject) iterator.next();
					widthMap.put(temp.getString("name"), temp.getString("width"));
					hiddenMap.put(temp.getString("name"), temp.getString("hidden"));
				}
			}
		}
		model.addAttribute("colSeq",colSeq);
		model.addAttribute("colWidthString",colWidthString);
		model.addAttribute("widthMap",widthMap);
		model.addAttribute("hiddenMap", hiddenMap);
		model.addAttribute("contextPath", request.getContextPath());
		model.addAttribute("themePath", request.getContextPath() + "/static/themes/default");
		// The numeric user entity id, not a login name.
		model.addAttribute("principalName", userId);
		return gridSetting;

	}
	
	
	
	
	
	@Value("${gaf.export.csv.folder}")
	private String exportFolder;// 导出csv文件所存放的目录
	
	/**
	 * Writes exportData to a timestamped file in exportFolder, then streams it back as
	 * application/vnd.ms-excel. On any failure the body is the exception message, or its toString
	 * when the message is null, as UTF-8 text/html.
	 */
	@RequestMapping(method = RequestMethod.POST, value = "export2Csv")
	public void export2Csv(HttpServletRequest request, HttpServletResponse response, Model model) throws Exception {

		String dataName = request.getParameter("dataName");
		String exportData = request.getParameter("exportData");
		try {
			// 去掉路径分隔符，防止写到导出目录之外
			String serverFilePath  = new StringBuilder(String.valueOf(exportFolder)).append("/")
			.append(StringUtils.replaceChars(dataName, "/\\", "__")).append("_").append(System.currentTimeMillis()).append(".csv").toString();
			// For dataName a/b the file is a_b_<millis>.csv. FileWriter uses the platform default
			// charset, and try-with-resources closes it before the file is read back.
			try (FileWriter fileWriter=new FileWriter(serverFilePath)) {
				fileWriter.write(exportData);
				fileWriter.flush();
			}
			File file = new File(serverFilePath);
			if (file.exists()) {
				String excelFileName = file.getName();
							response.setContentType("application/vnd.ms-excel");
				response.setHeader("Content-disposition", new StringBuilder("filename=").append(excelFileName).toString());
				response.setBufferSize(1024);
				byte[] csvFileByte = new byte[(int) file.length()];
				FileInputStream fis = new FileInputStream(file);
				fis.read(csvFileByte);
				fis.close();
				OutputStream out = response.getOutputStream();
				out.write(csvFileByte);
				out.flush();
				out.close();
			} else {
				// Handled by the catch below like any other failure.
				throw new Exception("The file not generated in Server!");
			}

		} catch (Exception e) {
			e.printStackTrace();
			String errMsg = StringUtils.defaultString(e.getMessage(), e.toString());
			response.setContentType("text/html;charset=UTF-8");
			response.setCharacterEncoding("UTF-8");
			response.getOutputStream().write(errMsg.getBytes("UTF-8"));
		}

	}
	
	protected void clearComparatorList() {
		this.comparatorList.clear();
	}
	
	//定义pagination相关
	private Pagination actionPagination;
	/**
	 * Sort history kept across requests, ordered by when each column was last sorted.
	 */
	private List<Comparator> comparatorList = new ArrayList<Comparator>();
	
	/**
	 * Always builds a new JqgridPagination from the request, merges its sort column into the
	 * history, and caches it, replacing any earlier actionPagination.
	 */
	protected Pagination initJqgridPagination(HttpServletRequest request, Model model) {
		Pagination jggrid = new JqgridPagination(request);
		addComparator(jggrid);
		return setActionPagination(jggrid);
	}

	/**
	 * Builds only on the first call; later calls return the cached object and ignore the request
	 * passed in.
	 */
	protected final Pagination getActionPagination(HttpServletRequest request, Model model) {
		if (this.actionPagination == null) {
			this.actionPagination = initJqgridPagination(request, model);
		}
		return this.actionPagination;
	}

	private Pagination setActionPagination(Pagination pagination) {
		this.actionPagination = pagination;
		return pagination;
	}

	/**
	 * Reads the first comparator of the new pagination, so its list must not be empty. A named
	 * comparator moves to the end: entries with a blank or equal name are dropped, then it is
	 * appended. For example, [a,b] with a gives [b,a], and then c gives [b,a,c]. A blank name
	 * clears the history.
	 */
	private void addComparator(Pagination jggrid) {
		Comparator comparator = jggrid.getComparatorList().get(0);
		if (!StringUtils.isBlank(comparator.getName())) {
			List<Comparator> newComparatorList = new ArrayList<Comparator>();
			for (int i = 0; i < this.comparatorList.size(); ++i) {
				Comparator comparatorI = this.comparatorList.get(i);
				if ((StringUtils.isNotBlank(comparatorI.getName())) && (!comparatorI.getName().equals(comparator.getName()))) {
					newComparatorList.add(comparatorI);
				}
			}
			newComparatorList.add(comparator);
			// The list is cleared and refilled instead of being replaced, so the field keeps the
			// same object that setComparatorList receives below.
			this.comparatorList.clear();
			for (int j = 0; j < newComparatorList.size(); ++j)
				this.comparatorList.add(newComparatorList.get(j));
		} else {
			clearComparatorList();
		}
		jggrid.setComparatorList(this.comparatorList);
	}
}
