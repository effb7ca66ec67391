package com.ixdedex.emlz.mi;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
