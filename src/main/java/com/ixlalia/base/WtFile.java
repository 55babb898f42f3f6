/*
 * Reads a packaged asset fully into memory; init must run once first, because readAsset uses the
 * context it stores.
 */
package com.ixlalia.base;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取包内assets下的文件
 */
public class WtFile {
    @SuppressLint("StaticFieldLeak")
    private static Context mContext = null;

    public static void init(Context context) {
        // Keeps the application context rather than the passed activity, so this static field
        // never holds an activity.
        mContext = context.getApplicationContext();
    }

    // 文件内容，包内没有该文件时为null
    public static byte[] readAsset(String path) {
        try (InputStream in = mContext.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read returns -1; a missing asset throws on open and ends
            // as null like any read error.
            for (int len; (len = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
