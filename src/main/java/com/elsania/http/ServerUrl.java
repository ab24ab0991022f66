package com.elsania.http;

/**
 * Where the Viva servers are. Each caller names its own server URL; the system property
 * "viva.server", when set, points all of them at one other server instead.
 */
public final class ServerUrl {
	public static final String PROPERTY = "viva.server";

	private ServerUrl() {}

	public static String of(String codeUrl) {
		return System.getProperty(PROPERTY, codeUrl);
	}
}
