package com.elsania.VivaEnding.type;

public class INetStatus 
{	
	/**
	 * Disconnected is zero, so an unset int reads as no connection.
	 */
	public static final int INETDISCONNECT		= 0x0000;	// 통신이 disconnect상태
	public static final int INETWIFICONNECT		= 0x0001;	// 현재 wifi통신상태
	public static final int INET3GCONNECT		= 0x0002;	// 현재 3g통신상태	
}
