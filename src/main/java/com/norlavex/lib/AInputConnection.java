/*
 * Declares the single native entry point through which Java passes an input string to the C++
 * side.
 */
package com.norlavex.lib;

public class AInputConnection{
	/********************************************************
	 * define native method
	 * java-->c++
	 *********************************************************/	   
		
	public static native void nativeSetInputString(String string);   
}
