package com.elsania.VivaMainBoard.data;

public class BuildConfigSet {

	public static final String BUILD_VERSION = "VA00000008"; // 빌드 버전
	/**
	 * Both paths start and end with a slash, so a file name can be appended directly.
	 */
	public static final String DRAWABLE_PATH = "/res/drawable_m/"; //(String) build config drawable folder path
	public static final String RAW_PATH = "/res/raw_m/";

}
