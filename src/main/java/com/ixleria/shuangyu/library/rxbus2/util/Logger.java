/*
 * Logging contract with plain and template-based debug plus info, warning, error and verbose
 * levels; one error overload also takes a Throwable.
 */
package com.ixleria.shuangyu.library.rxbus2.util;

/**
 * 功能描述：日志打印封装类
 */
public interface Logger {
	void debug(Object msg);

	void debug(String template, Object... args);

	void info(String template, Object... args);

	void warning(String template, Object... args);

	void error(String template, Object... args);

	void error(Throwable e, String template, Object... args);

	void verbose(String template, Object... args);
}
