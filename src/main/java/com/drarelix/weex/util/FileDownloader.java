/*
 * Fetches a URL over HttpURLConnection and streams the body into a file under external storage,
 * creating the folder first. Every failure, including a status other than 200, ends as -1.
 */
package com.drarelix.weex.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载
 */
public class FileDownloader {

    /**
     * Downloads url into FileUtil.getSDPATH() + dir + fileName; 0 when written, -1 when not.
     */
    public int downloadFile(String dir, String fileName, String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            // Any status but 200 returns -1 before a folder or file is made.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return -1;
            }
            File folder = new File(FileUtil.getSDPATH() + dir);
            // The result of mkdirs is ignored; if the folder cannot be made, opening the output
            // stream throws and the catch returns -1.
            folder.mkdirs();
            try (InputStream in = conn.getInputStream();
                 OutputStream out = new FileOutputStream(new File(folder, fileName))) {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
