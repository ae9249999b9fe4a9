/*
 * Holds shared public static int settings that any class can change.
 */
package com.prirevex.babygamer.library.helper;

public class VarHelper {
	//共用参数
	public static int title = 70;
	public static int margin = 10;
	public static int shadow = 5;
}
