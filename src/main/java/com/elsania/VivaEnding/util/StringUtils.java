package com.elsania.VivaEnding.util;

/**
 * The ending's string helpers: Vivamain's (com.elsania.util.StringUtils).
 */
public class StringUtils extends com.elsania.util.StringUtils {
}
