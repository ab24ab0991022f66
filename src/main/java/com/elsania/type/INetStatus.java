package com.elsania.type;

/**
 * 인터넷 연결 결과 리턴 값
 */
public class INetStatus {
	/**
	 * 0 means no connection. 1 and 2 tell Wi-Fi apart from mobile data.
	 */
	public final static int INETDISCONNECT = 0;
	public final static int INETWIFICONNECT = 1;
	public final static int INET3GCONNECT= 2;
}
