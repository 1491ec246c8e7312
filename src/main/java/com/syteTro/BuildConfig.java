package com.syteTro;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
