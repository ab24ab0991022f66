/*
 * Holds the custom C2D_MESSAGE permission name as a constant.
 */
package com.kakao.api;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.elsania.sample.permission.C2D_MESSAGE";
    }
}
