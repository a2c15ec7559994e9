// Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache, not served): a
// small HTTP server on 127.0.0.1. getProxyUrl answers the cached file's file:// url when the url
// was fetched before, else a loopback url; a request to that url downloads the remote file into
// the cache directory (as <md5 name>.download, renamed when complete) and serves it, honouring a
// "Range: bytes=N-" header.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.file.Md5FileNameGenerator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike AndroidVideoCache, which passes bytes to the player while they download and trims its
 * cache to a size limit, this stub downloads the whole file inside the synchronized fetch before
 * writing a byte, so one slow download holds up every other request, and it never evicts cached
 * files.
 */
public class HttpProxyCacheServer {

    private final File cacheDir;
    private final Md5FileNameGenerator names = new Md5FileNameGenerator();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final ServerSocket serverSocket;

    public HttpProxyCacheServer(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        cacheDir = new File(base, "video-cache");
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("proxy server can't start", e);
        }
        executor.execute(this::acceptLoop);
    }

    public boolean isCached(String url) {
        return new File(cacheDir, names.generate(url)).exists();
    }

    public String getProxyUrl(String url) {
        File cached = new File(cacheDir, names.generate(url));
        if (cached.exists()) return Uri.fromFile(cached).toString();
        try {
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            return url;
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                executor.execute(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
            String request = reader.readLine();
            if (request == null) return;
            long offset = 0;
            for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {
                String lower = line.toLowerCase();
                if (lower.startsWith("range:") && lower.contains("bytes=")) {
                    String from = lower.substring(lower.indexOf("bytes=") + 6).split("-")[0].trim();
                    if (!from.isEmpty()) offset = Long.parseLong(from);
                }
            }
            String[] parts = request.split(" ");
            String url = URLDecoder.decode(parts.length > 1 ? parts[1].substring(1) : "", "UTF-8");
            OutputStream out = s.getOutputStream();
            File file;
            try {
                file = fetch(url);
            } catch (IOException e) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes("UTF-8"));
                return;
            }
            long length = file.length();
            offset = Math.min(offset, length);
            String head = (offset > 0 ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n")
                    + "Accept-Ranges: bytes\r\nContent-Length: " + (length - offset) + "\r\n"
                    + (offset > 0 ? "Content-Range: bytes " + offset + "-" + (length - 1) + "/" + length + "\r\n" : "")
                    + "Connection: close\r\n\r\n";
            out.write(head.getBytes("UTF-8"));
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                in.seek(offset);
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            }
            out.flush();
        } catch (IOException ignored) {
        }
    }

    private synchronized File fetch(String url) throws IOException {
        File file = new File(cacheDir, names.generate(url));
        if (file.exists()) return file;
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) throw new IOException("no cache dir");
        File partial = new File(cacheDir, file.getName() + ".download");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        } finally {
            connection.disconnect();
        }
        if (!partial.renameTo(file)) throw new IOException("can't store " + file);
        return file;
    }
}
