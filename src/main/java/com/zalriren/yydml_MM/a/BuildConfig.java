package com.zalriren.yydml_MM.a;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
