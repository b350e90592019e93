package com.cq.wallpapermod3.weibo4;

public final class BuildConfig {

    public static final boolean DEBUG = true;
}
