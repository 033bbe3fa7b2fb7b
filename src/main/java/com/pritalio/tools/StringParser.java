/*
 * Turns a text reply from the server into a value of type T.
 */
package com.pritalio.tools;

/**
 * 把服务器返回的文本解析成需要的类型
 */
public interface StringParser<T> {

	public T parse(String text);
}
