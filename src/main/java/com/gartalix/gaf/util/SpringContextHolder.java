/*
 * Keeps the Spring application context in a static field so code that is not injected can still
 * look up beans by type. Spring calls setApplicationContext when it creates this component, and
 * the static getters only work after that call has run.
 */
package com.gartalix.gaf.util;

import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class SpringContextHolder implements ApplicationContextAware {
	protected static final Logger log = LoggerFactory.getLogger(SpringContextHolder.class);
	private static ApplicationContext context;

	public void setApplicationContext(ApplicationContext appContext) throws BeansException {
		context = appContext;
	}

	public static ApplicationContext getApplicationContext() {
		return context;
	}
	public static<T> T getBean(Class<T> className) throws Exception{
		Object result = null;
		try{
			result = context.getBean(className);
		}catch(NoSuchBeanDefinitionException noBeanException){
			// A missing bean definition is rethrown at once, without the retry below.
			throw noBeanException;
		}catch(Exception e){
			log.error("Can NOT get bean: " + className + ", will try 2 minutes later!" + e.getMessage(),e);
			// Any other failure is logged, then the thread blocks for 120000 ms (two minutes) and
			// tries once more. A second failure propagates to the caller.
			Thread.sleep(120000);
			result = context.getBean(className);
		}

		return (T) result;
	}
}
