/*
 * Encrypts and decrypts byte arrays with XXTEA over 32-bit little-endian words and tags the output
 * with a fixed marker. encrypt turns the data into words, keeping word 0 for the original byte
 * length. It runs encodeBlocks in place, packs the words back into bytes and puts the marker in
 * front. decrypt checks for the marker and strips it, runs decodeBlocks with a key normalized the
 * same way, and cuts the plaintext out using the stored length. The string helpers wrap these and
 * carry ciphertext as ISO-8859-1 text, so each char holds one byte.
 */
package com.ixlalia.webload;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class Xxtea {

    public static int blockSize = 4; // 加密整块字节长度
    public static int keySize = 16;
    /**
     * Round step: encodeBlocks adds it to sum each round, and decodeBlocks starts from the round
     * count times it and subtracts it, so both sides must see the same value.
     */
    public static int delta = 0x9e3779b9;
    /**
     * addMarker puts this in front of every encrypt result, and decrypt treats input without it as
     * plaintext.
     */
    static String marker = "WT_XXTEA";

    /**
     * Reads four bytes from start as a little-endian int, and bytes past the end of data count as
     * zero, so {1, 2} read from 0 gives 0x0201 = 513.
     */
    public static int bytesToInt(byte[] data, int start) {
        byte[] word = new byte[blockSize]; // 短数据，有end之前可能不满一个block

        int dataLen = data.length;
        for (int i = 0; i < blockSize; i++, start++) {
            if (start < dataLen) {
                word[i] = data[start];
            }
        }
        ByteBuffer buffer = ByteBuffer.allocate(blockSize).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(word, 0, blockSize);
        return buffer.getInt(0);
    }

    public static String encryptString(String data, String key) {
        byte[] encryptData = encrypt(data.getBytes(StandardCharsets.UTF_8), key.getBytes(StandardCharsets.UTF_8));
        // ISO-8859-1 maps each encrypted byte to one char, so decryptString gets the same bytes back.
        return new String(encryptData, StandardCharsets.ISO_8859_1);
    }

    /**
     * Little-endian like bytesToInt, so intToBytes(bytesToInt(b, 0)) gives back the same four
     * bytes.
     */
    public static byte[] intToBytes(int v) {
        ByteBuffer buffer = ByteBuffer.allocate(blockSize).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(v);
        return buffer.array();
    }

    public static byte[] encrypt(byte[] data, String key) {
        return encrypt(data, key.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * xxtea加密
     *
     * @param data 需要加密的data
     * @param key  key
     * @return 加密后的data
     */
    public static byte[] encrypt(byte[] data, byte[] key) {
        // Keys shorter than 16 bytes are zero-filled, and longer ones are cut to their first 16
        // bytes.
        int[] k = bytesToKeyInts(key);

        int[] v = bytesToInts(data, true);// 会补1个，不处理补的首位，把原始数据长度放到补的首位数字上
        // Example: 5 data bytes give three words, with word 0 = 5 and words 1 and 2 holding the
        // bytes plus three zero bytes of fill; the 12 encoded bytes and the 8 marker bytes make 20
        // bytes.
        v[0] = data.length;
        return addMarker(intsToBytes(encodeBlocks(v, k)));
    }

    /**
     * Inverse of bytesToInts without padding: int i becomes four little-endian bytes starting at i
     * * 4.
     */
    public static byte[] intsToBytes(int[] ints) {
        byte[] bytes = new byte[blockSize * ints.length];
        for (int i = 0; i < ints.length; i++) {
            byte[] bts = intToBytes(ints[i]);
            for (int j = 0; j < bts.length; j++) {
                bytes[i * bts.length + j] = bts[j];
            }
        }
        return bytes;
    }

    // 字符串按blockSize切分为int
    public static int[] stringToInts(String val) {
        return stringToInts(val, false);
    }

    /**
     * Uses the platform default charset, while encryptString and decryptString use UTF-8.
     */
    public static int[] stringToInts(String val, boolean padding) {
        return bytesToInts(val.getBytes(), padding);
    }

    public static int[] bytesToInts(byte[] data) {
        return bytesToInts(data, false);
    }

    public static int[] bytesToInts(byte[] data, boolean padding) {
        int indexPad = 0;
        if (padding) indexPad = 1;

        int dataLen = data.length;
        // The byte count is rounded up to a multiple of blockSize, plus one block when padding; 5
        // bytes with padding give 5 + 4 + 3 = 12 bytes, so three words.
        int paddedBytes = (blockSize - (dataLen % blockSize)) % blockSize;
        int byteLen = dataLen + (padding ? blockSize : 0);
        if (paddedBytes > 0) {
            byteLen += paddedBytes;
        }
        int[] ints = new int[byteLen / blockSize];
        int ind = 0;
        // ind counts source blocks from 0 while i starts after any reserved word, so the last word
        // can reach past data and gets zero fill from bytesToInt.
        for (int i = indexPad; i < ints.length; i++, ind++) {
            ints[i] = bytesToInt(data, ind * blockSize);
        }
        return ints;
    }

    /**
     * Works on the array in place and returns it. Each round walks p upward, mixing word p with
     * its right neighbour y and the just-updated word z on its left, then closes the ring by
     * updating the last word against word 0.
     */
    public static int[] encodeBlocks(int[] paddedData, int[] key) {
        int MX, e, z, y, p, q;
        int sum;
        int length = paddedData.length;
        // One word (empty data) stays as it is: a single word could not be decoded again.
        if (length > 1) {
            // Fewer rounds as data grows: 3 words give 6 + 17 = 23 rounds, and 53 or more words
            // give 6.
            q = 6 + 52 / length;
            z = paddedData[length - 1];

            sum = 0;

            while (q-- > 0) {
                sum += delta;
                // e, together with the low two bits of p, picks which of the four key words each
                // position uses in this round.
                e = (sum >> 2) & 3;
                for (p = 0; p < length - 1; p++) {
                    y = paddedData[p + 1];
                    // Sums overflow and wrap in int arithmetic, which the matching subtraction in
                    // decodeBlocks undoes.
                    MX = (((z >> 5) ^ (y << 2)) + ((y >> 3) ^ (z << 4))) ^ ((sum ^ y) + (key[p & 3 ^ e] ^ z));
                    paddedData[p] += MX;
                    z = paddedData[p];
                }
                y = paddedData[0];
                // p is length - 1 here, left over from the loop.
                MX = (((z >> 5) ^ (y << 2)) + ((y >> 3) ^ (z << 4))) ^ ((sum ^ y) + (key[p & 3 ^ e] ^ z));
                paddedData[length - 1] += MX;
                z = paddedData[length - 1];
            }
            return paddedData;
        }
        return paddedData;
    }

    /* END ENCRYPTION FUNCTIONS -------------------------------------------------------------------------------------*/

    /* BEGIN DECRYPTION FUNCTIONS -----------------------------------------------------------------------------------*/

    /**
     * Decrypts a string made by encryptString (one char per encrypted byte) to UTF-8 text.
     *
     * @param val The String to decrypt
     * @param key The key to decrypt with.
     */
    public static String decryptString(String val, String key) {
        byte[] decryptData = decrypt(val.getBytes(StandardCharsets.ISO_8859_1), key.getBytes(StandardCharsets.UTF_8));
        // decrypt answers null for a wrong key or damaged data, and so does this.
        if (decryptData == null) {
            return null;
        }
        return new String(decryptData, StandardCharsets.UTF_8);
    }

    // 字符串转长度为blockSize倍数的字节
    public static byte[] stringToPaddedBytes(String val, boolean padding) {
        byte[] srcByte = val.getBytes(StandardCharsets.UTF_8);
        int bytesLen = srcByte.length;
        int paddedBytes = (blockSize - (bytesLen % blockSize)) % blockSize;
        int byteLen = bytesLen + (padding ? blockSize : 0);
        if (paddedBytes > 0) {
            byteLen += paddedBytes;
        }
        byte[] paddedData = new byte[byteLen];
        System.arraycopy(srcByte, 0, paddedData, padding ? blockSize : 0, bytesLen);
        return paddedData;
    }


    public static byte[] decrypt(byte[] val, String key) {
        return decrypt(val, key.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 解密xxtea
     *
     * @param val 需要解密的data
     * @param key key
     * @return 解密后的data；无加密头时原样返回，长度无效时返回null
     */
    public static byte[] decrypt(byte[] val, byte[] key) {
        // 加过头则必有头
        if (hasMarker(val)) {
            // Must be normalized as in encrypt, or decoding yields garbage words.
            int[] k = bytesToKeyInts(key);
            // Ciphertext from encrypt is already a multiple of four bytes, so no padding word is
            // added here.
            int[] v = decodeBlocks(bytesToInts(stripMarker(val)), k);

            int realLen = v[0];
            // The stored length must fit in the words after word 0, so three words allow at most 8
            // bytes; after a wrong key, word 0 is scrambled and passes only if it happens to land
            // in that range.
            if (realLen >= 0 && ((v.length * blockSize - blockSize) >= realLen)) {
                byte[] fullbytes = intsToBytes(v);
                byte[] decryptData = new byte[realLen];
                // Skips word 0 and drops the zero fill after realLen.
                System.arraycopy(fullbytes, blockSize, decryptData, 0, realLen);
                return decryptData;
            }
            return null;
        }
        return val;
    }

    /**
     * Platform default charset here, while the byte[] and String overloads of encrypt and decrypt
     * use UTF-8 for keys.
     */
    public static int[] stringToKeyInts(String key) {
        return bytesToKeyInts(key.getBytes());
    }


    public static int[] bytesToKeyInts(byte[] key) {
        byte[] fixedKeyBytes = new byte[keySize];
        System.arraycopy(key, 0, fixedKeyBytes, 0, Math.min(key.length, keySize));

        return bytesToInts(fixedKeyBytes);
    }

    /**
     * Turns any number of ints into four key words: fewer than four are zero-filled, and more are
     * cut to the first four.
     */
    public static int[] intsToKeyInts(int[] keys) {
        return bytesToKeyInts(intsToBytes(keys));
    }

    /**
     * Reverses encodeBlocks in place. sum starts at the round count times delta, wrapping in int
     * arithmetic, and drops by delta each round, so it reaches exactly 0 after the same number of
     * rounds and the loop ends. Each round walks p downward, and the final step handles word 0
     * with p left at 0 by the loop.
     */
    public static int[] decodeBlocks(int[] paddedData, int[] key) {
        int MX, e, z, y, p, q;
        int sum;
        int length = paddedData.length;

        if (length > 1) {
            y = paddedData[0];
            q = 6 + 52 / length;
            sum = q * delta;

            while (sum != 0) {
                e = (sum >> 2) & 3;
                for (p = length - 1; p > 0; p--) {
                    z = paddedData[p - 1];
                    MX = (((z >> 5) ^ (y << 2)) + ((y >> 3) ^ (z << 4))) ^ ((sum ^ y) + (key[(p & 3) ^ e] ^ z));
                    y = paddedData[p] -= MX;
                }
                z = paddedData[length - 1];
                MX = (((z >> 5) ^ (y << 2)) + ((y >> 3) ^ (z << 4))) ^ ((sum ^ y) + (key[(p & 3) ^ e] ^ z));
                y = paddedData[0] -= MX;
                sum -= delta;
            }
            return paddedData;
        }
        return paddedData;
    }

    /**
     * Data shorter than the marker has none.
     */
    public static boolean hasMarker(byte[] val) {
        // Compared as UTF-8 text, so any input at least as long as the marker whose leading bytes
        // decode to it counts as encrypted.
        int lens = marker.getBytes().length;
        if (val.length < lens) {
            return false;
        }
        byte[] head = new byte[lens];
        System.arraycopy(val, 0, head, 0, lens);
        return new String(head, StandardCharsets.UTF_8).equals(marker);
    }

    public static byte[] addMarker(byte[] val) {
        byte[] markerBytes = marker.getBytes();
        int vLens = val.length;
        int lens = markerBytes.length;
        byte[] newData = new byte[vLens + lens];
        System.arraycopy(markerBytes, 0, newData, 0, lens);
        System.arraycopy(val, 0, newData, lens, vLens);
        return newData;
    }

    /**
     * Callers check hasMarker first, because input shorter than the marker would give a negative
     * array length here.
     */
    public static byte[] stripMarker(byte[] val) {
        int lens = marker.getBytes().length;
        int vLens = val.length - lens;
        byte[] stripped = new byte[vLens];
        System.arraycopy(val, lens, stripped, 0, vLens);
        return stripped;
    }
}
