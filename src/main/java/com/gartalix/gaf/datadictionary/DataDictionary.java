/*
 * Entity for one row of t_data_dictionary, holding a key and its value under a category name, with
 * the key and audit values from BaseModel.
 */
package com.gartalix.gaf.datadictionary;

import com.gartalix.gaf.base.BaseModel;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * 数据字典条目：按类别存放键值对。
 */
@Entity
@Table(name = "t_data_dictionary")
public class DataDictionary extends BaseModel {

	private static final long serialVersionUID = 1L;
	private String categoryName;
	private String keyItem;
	private String valueItem;

	/**
	 * Supplies the key mapping that BaseModel leaves transient: ids come from seq_data_dictionary,
	 * and allocationSize 1 makes each new row fetch the sequence's next value instead of reserving
	 * a block.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "data_dictionary_seq")
	@SequenceGenerator(name = "data_dictionary_seq", sequenceName = "seq_data_dictionary", allocationSize = 1)
	public Long getEntityId() {
		return entityId;
	}
	@Override
	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getKeyItem() {
		return keyItem;
	}
	public void setKeyItem(String keyItem) {
		this.keyItem = keyItem;
	}
	public String getValueItem() {
		return valueItem;
	}
	public void setValueItem(String valueItem) {
		this.valueItem = valueItem;
	}
}
