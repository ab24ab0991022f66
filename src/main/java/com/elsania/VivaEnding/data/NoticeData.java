/*
 * Immutable holder for one notice message set at construction.
 */
package com.elsania.VivaEnding.data;

public class NoticeData {
	public final String noticeMessage;
	
	public NoticeData (String noticeMessage) {
		this.noticeMessage = noticeMessage;
	}
}
