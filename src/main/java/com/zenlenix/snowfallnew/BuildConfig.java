package com.zenlenix.snowfallnew;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
