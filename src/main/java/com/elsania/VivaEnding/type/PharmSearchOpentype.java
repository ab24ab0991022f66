/*
 * Integer search filter flags: OPEN is 1, ALL is 0.
 */
package com.elsania.VivaEnding.type;

public class PharmSearchOpentype {
	public static final int OPEN =1;
	public static final int ALL =0;
}
