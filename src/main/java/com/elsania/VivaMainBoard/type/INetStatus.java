/*
 * Connection state codes: 0 disconnected, 1 Wi-Fi, 2 3G.
 */
package com.elsania.VivaMainBoard.type;

public class INetStatus {
	public static final int INETDISCONNECT = 0;
	public static final int INETWIFICONNECT= 1;
	public static final int INET3GCONNECT  = 2;
}
