/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package ru.meldato.lost.ok;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "ru.meldato.lost.ok.permission.C2D_MESSAGE";
	}
}
