/*
 * Stores a notice message with every backslash removed; a null message throws.
 */
package com.elsania.VivaMainBoard.data;

public class NoticeData
{
	public final String noticeMessage;
	
	public NoticeData(String message)
	{
		noticeMessage = message.replace("\\", "");
	}
}
