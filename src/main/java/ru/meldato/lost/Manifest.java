/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package ru.meldato.lost;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="ru.meldato.lost.permission.C2D_MESSAGE";
    }
}
