/*
 * Sends HTTP requests with HttpURLConnection. post streams one file as a single multipart part,
 * and get issues a plain GET. Both go through open, which rewrites the address with resolve and
 * sets a 5 s connect timeout and a 10 s read timeout. Both then go through result, which reads the
 * body and turns the status code into a NetworkMessage. An IOException is logged and returned as a
 * false message rather than thrown, and the connection is disconnected on every path.
 */
package net.ixleria.lib.analytics.net;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.ixleria.lib.analytics.bean.NetworkMessage;
import net.ixleria.lib.net.utils.LogUtil;

/**
 * 日志上传的 HTTP 请求：post 以 multipart/form-data 上传一个文件（字段名 file），get 取回响应内容。
 * <p>
 * 上传地址写在各调用处。系统属性 ixleria.analytics.server（如 http://127.0.0.1:27372）设置时，
 * 地址的 协议://主机:端口 换成它，路径不变；未设置时用调用处的地址。
 */
public class NetworkUitlity {

    static final String TAG = NetworkUitlity.class.getSimpleName();

    public static final String PROP_SERVER = "ixleria.analytics.server";

    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 10000;
    private static final String BOUNDARY = "----IxleriaAnalyticsBoundary";

    /**
     * 上传文件，服务器返回 200 时 flag 为 true
     */
    public static NetworkMessage post(String url, String filePath) {
        File file = new File(filePath);
        // A missing path, or a path that is a directory, fails before any connection is opened.
        if (!file.isFile()) {
            return new NetworkMessage(false, "file not found: " + filePath);
        }
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            out.writeBytes("--" + BOUNDARY + "\r\n");
            // The file name is encoded as UTF-8 because writeBytes keeps only the low byte of each
            // char, which would garble non-ASCII names.
            out.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n")
                    .getBytes("UTF-8"));
            out.writeBytes("Content-Type: text/plain; charset=utf-8\r\n\r\n");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            // The leading CRLF ends the file content, and the trailing "--" marks the closing
            // boundary of the multipart body.
            out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
            out.flush();
            out.close();
            // The response is read only after the request body has been flushed and closed.
            return result(conn);
        } catch (IOException e) {
            LogUtil.e(TAG, "post " + url + " -->" + e);
            return new NetworkMessage(false, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * GET 请求，服务器返回 200 时 flag 为 true，msg 为响应内容
     */
    public static NetworkMessage get(String url) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            conn.setRequestMethod("GET");
            return result(conn);
        } catch (IOException e) {
            LogUtil.e(TAG, "get " + url + " -->" + e);
            return new NetworkMessage(false, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** 调用处的地址，按系统属性 ixleria.analytics.server 换掉 协议://主机:端口 */
    static String resolve(String url) throws IOException {
        String server = System.getProperty(PROP_SERVER);
        // If the property is unset or blank, the caller's URL is used unchanged.
        if (server == null || server.trim().length() == 0) {
            return url;
        }
        server = server.trim();
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        URL u = new URL(url);
        return server + u.getPath() + (u.getQuery() == null ? "" : "?" + u.getQuery());
    }

    private static HttpURLConnection open(String url) throws IOException {
        String target = resolve(url);
        LogUtil.i(TAG, "url -->" + target);
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setUseCaches(false);
        return conn;
    }

    private static NetworkMessage result(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        // Status 400 and above reads the error stream. That stream can be null, and in that case
        // body stays "".
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        String body = "";
        if (in != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            in.close();
            // The body is always decoded as UTF-8, whatever charset the response declares.
            body = bos.toString("UTF-8");
        }
        LogUtil.i(TAG, "response " + code + " -->" + body);
        // Only exactly 200 counts as success. For example, a 204 gives false with the message
        // "HTTP 204: ".
        if (code == HttpURLConnection.HTTP_OK) {
            return new NetworkMessage(true, body);
        }
        return new NetworkMessage(false, "HTTP " + code + ": " + body);
    }
}
