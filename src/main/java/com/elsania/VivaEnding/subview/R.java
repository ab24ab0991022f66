package com.elsania.VivaEnding.subview;

/**
 * Tag keys of ViewCache: the delegate's key and, one above it, the controller's, as ViewController
 * sets them (ENDINGDELEGATE, ENDINGCONTROLLER).
 */
public class R {
	public static class id {
		public static final int RockinRobinId = -1895628701; // 0x8F030063
	}
}
