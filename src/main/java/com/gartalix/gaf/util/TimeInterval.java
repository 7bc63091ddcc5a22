/*
 * Holds a daily time window as HHMMSS integers and tests whether a date's time of day falls inside
 * it, with both ends inclusive.
 */
package com.gartalix.gaf.util;

import java.io.Serializable;
import java.util.Date;

public class TimeInterval implements Serializable{
	private Integer startTime = 0; // the format is HHMMSS
	private Integer endTime = 0;   // the format is HHMMSS

	public TimeInterval(Integer startTime, Integer endTime) {
		this.startTime = startTime;
		this.endTime = endTime;
	}
	
	public Boolean contain(Date date){
		 // The comparison is numeric, so 09:30:00 becomes 93000, which lies between 90000 and
		 // 173000.
		 Integer nowInt = Integer.parseInt(DateParser.formatDateTimeToHHMMSS(date));
		 if((startTime <= nowInt) && (nowInt <= endTime)){
			 return true;
		 }
		 return false;
	}
}
