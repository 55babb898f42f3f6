package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the device OAID SDK, which no registry serves: it has no native library to load.
 */
public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
