/*
 * View keys; ERROR_VIEW makes ViewController call getErrorView.
 */
package com.elsania.VivaEnding.subview;

public class ViewType {

	public static final String ERROR_VIEW = "ERROR_VIEW";
	public static final String ENDING_BOARD_VIEW = "ENDING_BOARD_VIEW";

}
