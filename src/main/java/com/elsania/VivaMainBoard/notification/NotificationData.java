package com.elsania.VivaMainBoard.notification;

/**
 * One posted notification: its name and the data posted with it (may be null).
 */
public class NotificationData {
	private final String notifyName;
	private final Object data;

	public NotificationData(String notifyName, Object data) {
		this.notifyName = notifyName;
		this.data = data;
	}

	public String getNotifyName() {
		return notifyName;
	}

	public Object getData() {
		return data;
	}
}
