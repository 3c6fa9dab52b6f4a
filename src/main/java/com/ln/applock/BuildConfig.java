package com.ln.applock;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
