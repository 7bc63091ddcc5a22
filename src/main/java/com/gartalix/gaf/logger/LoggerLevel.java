package com.gartalix.gaf.logger;

/**
 * Declaration order matters: alert filtering compares levels by ordinal, DEBUG lowest, ERROR
 * highest.
 */
public enum LoggerLevel {
	/*
	 *  01)debug: 调试信息
	 *  02)info : 重要信息（普通日志信息）
	 *  03)warn : 错误的操作
	 *  04)error: 导致失败的错误
	 */
	DEBUG, INFO, WARN, ERROR, 

}
