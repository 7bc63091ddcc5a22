/*
 * Persistent per-user grid layout record, mapped to table t_grid_setting. It stores the column
 * widths and the column order as plain strings, keyed by a user ID and a grid ID. The primary key
 * is drawn from a database sequence.
 */
package com.gartalix.gaf.model;

import com.gartalix.gaf.base.BaseModel;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "t_grid_setting")
public class GridSetting extends BaseModel {
	
	private static final long serialVersionUID = -8651952060553929398L;
	
	private Long userId;			//用户ID
	private String jqgridId;		//Grid ID
	private String colWidth;		//列宽度设置
	private String colSeq;			//列显示顺序

	/**
	 * The ID accessors are overridden so the key mapping sits here; allocationSize=1 makes the
	 * provider take one sequence value per insert instead of reserving a block.
	 */
	@Override
	@Id
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator="grid_setting_seq")
	@SequenceGenerator(name="grid_setting_seq", sequenceName="seq_grid_setting", allocationSize=1) 
	public Long getEntityId() {
		return entityId;
	}
	@Override
	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
	public String getJqgridId() {
		return jqgridId;
	}
	public void setJqgridId(String jqgridId) {
		this.jqgridId = jqgridId;
	}
	public String getColWidth() {
		return colWidth;
	}
	public void setColWidth(String colWidth) {
		this.colWidth = colWidth;
	}
	public String getColSeq() {
		return colSeq;
	}
	public void setColSeq(String colSeq) {
		this.colSeq = colSeq;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public Long getUserId() {
		return userId;
	}
}
