/*
 * Declares a native hook that adds one in-game bonus per call.
 */
package ru.meldato.lost.adHelper;

public class TTRevMob {
	
	public static native void nativeAddBonus();

}
