package com.elsania.VivaMainBoard.notification;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tells the screens of the board about each other's results by name. Observers are called at
 * once, on the posting thread, in the order they were added.
 */
public class NotificationCenter {
	public interface NotificationHandler {
		void notification(NotificationData notificationData);
	}

	private static final NotificationCenter defaultCenter = new NotificationCenter();
	private final Map<String, List<NotificationHandler>> observers = new LinkedHashMap<String, List<NotificationHandler>>();

	public static NotificationCenter getDefaultCenter() {
		return defaultCenter;
	}

	public synchronized void addObserver(String name, NotificationHandler handler) {
		List<NotificationHandler> handlers = observers.get(name);
		if (handlers == null) {
			handlers = new ArrayList<NotificationHandler>();
			observers.put(name, handlers);
		}
		if (!handlers.contains(handler))
			handlers.add(handler);
	}

	/** Removes the handler from every name. */
	public synchronized void removeObserver(NotificationHandler handler) {
		for (List<NotificationHandler> handlers : observers.values())
			handlers.remove(handler);
	}

	public void postNotification(String name, Object data) {
		List<NotificationHandler> handlers;
		synchronized (this) {
			handlers = observers.containsKey(name) ? new ArrayList<NotificationHandler>(observers.get(name)) : new ArrayList<NotificationHandler>();
		}
		NotificationData notificationData = new NotificationData(name, data);
		for (NotificationHandler handler : handlers)
			handler.notification(notificationData);
	}
}
