/*
 * Checked exception with only a serial version id and the default constructor.
 */
package com.pritalio.core.exception;

/**
 * 登录接口（dao）出错时抛出的异常
 */
public class EfunException extends Exception {

	private static final long serialVersionUID = 1L;
}
