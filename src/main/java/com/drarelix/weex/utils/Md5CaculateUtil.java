/*
 * Computes the MD5 of a file or an asset as lowercase hex. Both public overloads open a stream and
 * pass it to the private reader, which reads it in 8 KB chunks and closes it. Any IOException
 * along the way becomes null.
 */
package com.drarelix.weex.utils;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 计算文件的MD5值
 */
public class Md5CaculateUtil {

    public static String getMD5(File file) {
        try {
            // A missing or unreadable file throws FileNotFoundException, which is an IOException,
            // so it also ends as null.
            return getMD5(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    public static String getMD5(AssetManager assetManager, String fileName) {
        try {
            return getMD5(assetManager.open(fileName));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Lowercase hex MD5 of the stream's content; the stream is closed.
     */
    private static String getMD5(InputStream in) throws IOException {
        // Binding the caller's stream to a resource variable makes try-with-resources close it,
        // even when reading fails.
        try (InputStream input = in) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
