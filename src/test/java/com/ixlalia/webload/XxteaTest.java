/*
 * Checks the encrypted file format load relies on: sealed data starts with an eight-byte ASCII
 * marker, unmarked data passes through unchanged, and a wrong key gives null.
 */
package com.ixlalia.webload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The package's file format.
 */
public class XxteaTest {
    static final String KEY = "YOUR_XXTEA_KEY";

    @Test
    public void bytesAndStringsRoundTrip() {
        byte[] data = "var a = 1;\n".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = Xxtea.encrypt(data, KEY);
        // The first 8 bytes are the marker that tells decrypt the data is sealed.
        assertEquals("WT_XXTEA", new String(sealed, 0, 8, StandardCharsets.US_ASCII));
        assertArrayEquals(data, Xxtea.decrypt(sealed, KEY));

        String text = "登录成功 hello";
        assertEquals(text, Xxtea.decryptString(Xxtea.encryptString(text, KEY), KEY));
    }

    @Test
    public void unmarkedDataComesBackAsItIs() {
        byte[] shortData = {1, 2, 3, 4, 5};
        // Five bytes is shorter than the marker and the page text lacks it, so both come back as
        // given.
        assertArrayEquals(shortData, Xxtea.decrypt(shortData, KEY));
        byte[] page = "<html></html>".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(page, Xxtea.decrypt(page, KEY));
    }

    @Test
    public void wrongKeyGivesNull() {
        // Null rather than garbage is what lets load fall back to the network.
        assertNull(Xxtea.decrypt(Xxtea.encrypt(new byte[]{1, 2, 3, 4, 5}, KEY), "OTHER_KEY"));
        assertNull(Xxtea.decryptString(Xxtea.encryptString("hello", KEY), "OTHER_KEY"));
    }
}
