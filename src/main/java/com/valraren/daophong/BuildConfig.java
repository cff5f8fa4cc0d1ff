package com.valraren.daophong;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
