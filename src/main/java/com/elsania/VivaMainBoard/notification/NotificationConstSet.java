/*
 * Holds the string keys used to tag notifications; each key's value is the same text as its field
 * name.
 */
package com.elsania.VivaMainBoard.notification;

public class NotificationConstSet {
	public static String NOTIFY_USERAGREE = "NOTIFY_USERAGREE";
	public static String NOTIFY_MAKE_COMBINE = "NOTIFY_MAKE_COMBINE";
	public static String NOTIFY_CLOSE_FINDVIEW = "NOTIFY_CLOSE_FINDVIEW";
}
