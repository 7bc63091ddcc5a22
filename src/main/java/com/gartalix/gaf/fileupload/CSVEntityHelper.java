/*
 * Loads a CSV file in Excel format into memory and serves cells by row number and by column name
 * or index. packData must run after setFilePath and before any getter. It takes the first
 * non-blank record as the header, filling both column maps, and stores each later non-blank record
 * under its 1-based row number as a string key. Row and column counts are the sizes of those maps,
 * so repeated header texts lower the column count.
 */
package com.gartalix.gaf.fileupload;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

public class CSVEntityHelper {
	private String filePath;
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public Map<String, Integer> getColTextIdxMapA() {
		return colTextIdxMapA;
	}
	public void setColTextIdxMapA(Map<String, Integer> colTextIdxMapA) {
		this.colTextIdxMapA = colTextIdxMapA;
	}
	public Map<String, List<String>> getRowidRowMap() {
		return rowidRowMap;
	}
	public void setRowidRowMap(Map<String, List<String>> rowidRowMap) {
		this.rowidRowMap = rowidRowMap;
	}
	//Column text ==== index
		private Map<String,Integer> colTextIdxMapA = new HashMap<String,Integer>();
	//rowid(1..N)=== List<row content>,not include header ROW
		private Map<String,List<String>> rowidRowMap = new HashMap<String,List<String>>();
	//index===column text
		private Map<Integer,String> idxColTextMap = new HashMap<Integer,String>();
		
		/**
		 * Counts stored data rows only; the header is not included.
		 */
		public int getRowNumber(){
			return rowidRowMap.keySet().size();
		}
		
		public int getColNumber(){
			return colTextIdxMapA.keySet().size();
		}
		
		/**
		 * Finds the column's index by exact, case-sensitive header text, then reads that position
		 * in the stored row; a row shorter than the header makes get throw
		 * IndexOutOfBoundsException.
		 */
		public String getCell(int rowIdx,String colName) throws Exception{
			String res = "";
			if(rowIdx>this.getRowNumber()){
				throw new Exception("out of bound");
			}
			if(!colTextIdxMapA.containsKey(colName)){
				throw new Exception("column doesn't exist");
			}
			List<String> selRow = rowidRowMap.get(String.valueOf(rowIdx));
			int selColIdx = colTextIdxMapA.get(colName);
			res = selRow.get(selColIdx);
			return res ;
		}
		
		/**
		 * colIdx is a 0-based position in the row while rowIdx is 1-based, e.g. getCell(1,0) is
		 * the first field of the first data row.
		 */
		public String getCell(int rowIdx,int colIdx)throws Exception{
			String res = "";
			if(rowIdx>this.getRowNumber()|| colIdx>this.getColNumber()){
				throw new Exception("out of bound");
			}
			List<String> selRow = rowidRowMap.get(String.valueOf(rowIdx));
			res = selRow.get(colIdx);
			return res ;
		}
		
		/**
		 * Index 0 is the first header cell; an index with no header entry gives null.
		 */
		public String getColumnName(int colIdx)throws Exception{
			if(colIdx>this.getColNumber()){
				throw new Exception("out of bound");
			}
			return idxColTextMap.get(colIdx) ;
		}
		
		/**
		 * Open and parse failures are printed and rethrown as UncheckedIOException; a failure
		 * while closing the parser is only printed.
		 */
		public void packData() {
			
			Reader in = null;
			try {
				in = new FileReader(filePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				throw new UncheckedIOException(e);
			}
			CSVParser parser = null;
			try {
				parser = CSVFormat.EXCEL.parse(in);
			} catch (IOException e) {
				e.printStackTrace();
				throw new UncheckedIOException(e);
			}
			// j counts non-blank records: 0 is the header and data rows start at 1.
			int j=0;
			for (CSVRecord record : parser) 
			{
				// A record holding one empty field, as a blank line gives, is skipped without
				// advancing j, so row numbers count only non-blank records.
				if(record.size()==1 && record.get(0).isEmpty()){//blank line
					continue;
				}
				List<String> eachRowLst = new ArrayList<String>();
				for(int i=0;i<record.size();i++){
					String tmpStr = record.get(i);
					// Header texts fill both maps in both directions; the row list is not stored
					// for the header.
					if(j==0){//header info
						colTextIdxMapA.put(tmpStr, i);
						idxColTextMap.put(i, tmpStr);
					}else{//body info
						// The row list is put into the map once its last field is added, keyed by
						// String.valueOf(j), e.g. "3" for the third data row.
						if(i==(record.size()-1)){
							eachRowLst.add(tmpStr);
							rowidRowMap.put(String.valueOf(j), eachRowLst);
						}else{
							eachRowLst.add(tmpStr);
						}
					}
				}
				j++;
			}
			try {
				parser.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Sample run: loads a file, prints cells by index and by column name, the header names at
		 * indexes 0 and 13, every cell of data row 10 and the first cell of each data row.
		 */
		public static void main(String [] args){
			CSVEntityHelper each = new CSVEntityHelper();
			each.setFilePath("C:\\Documents and Settings\\someuser\\桌面\\Trade_example.csv");
			each.packData();
			
			try {
				String curr = each.getCell(3, 13);
				System.out.print(curr);
				String cab = each.getCell(10, "Client");
				System.out.println(cab);
				String b = each.getCell(10, 13);
				System.out.println(b);
				String col = each.getColumnName(0);
				System.out.println(col);
				String col1 = each.getColumnName(13);
				System.out.println(col1);
				
				System.out.println("===========");
				for(int i =0;i<each.getColNumber();i++){
					System.out.println(each.getCell(10, i));
				}
				System.out.println("======a=====");
				
				for(int j=1;j<=each.getRowNumber();j++){
					System.out.println(each.getCell(j, 0));
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	
}
