package ru.meldato.lost.ok;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
