/*
 * Holds the build identifier as a compile-time string constant.
 */
package com.elsania.VivaEnding.data;

public class BuildConfigSet {
	public static final String BUILD_VERSION = "VA00000007";

}
