/*
 * Int filter codes for a search: 0 all, 1 open only.
 */
package com.elsania.VivaMainBoard.type;

public class PharmSearchOpentype {
	
	public static final int ALL  = 0;
	public static final int OPEN = 1;
}
