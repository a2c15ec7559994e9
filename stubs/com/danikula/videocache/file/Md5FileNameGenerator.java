// Stand-in for AndroidVideoCache's (com.danikula.videocache, not served) cache file naming: the
// MD5 hex of the url, plus the url's file extension when it has a short one.
package com.danikula.videocache.file;

import java.security.MessageDigest;

public class Md5FileNameGenerator {

    public String generate(String url) {
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) path = path.substring(0, cut);
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        String extension = dot > slash && path.length() - dot - 1 <= 4 ? path.substring(dot + 1) : "";
        return md5(url) + (extension.isEmpty() ? "" : "." + extension);
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
