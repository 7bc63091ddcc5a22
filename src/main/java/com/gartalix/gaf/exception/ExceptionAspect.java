/*
 * Logs an exception's message and stack trace at error level through a shared static logger.
 */
package com.gartalix.gaf.exception;

import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;

/**
 * Aop切面类
 */
public class ExceptionAspect {

    public static Logger logger = LoggerFactory.getLogger(ExceptionAspect.class);

    public void logException(Exception e) {
        logger.error(e.getMessage(), e);
    }    
	
}
