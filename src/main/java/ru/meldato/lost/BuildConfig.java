package ru.meldato.lost;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
