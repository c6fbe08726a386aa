/*
 * One shared instance: uploadFile reads the current listener, then starts a thread that calls post
 * and reports the outcome. post first builds the body as a list of byte arrays (part headers and
 * trailer) and File objects, sums their lengths, and streams them in that order over a
 * fixed-length connection, counting file bytes for progress. All listener calls run on that worker
 * thread, not the main thread. requestTime is static and written by each upload as it ends.
 */
package com.oblarel.NewCloudApp.utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends files with form fields to a server as one multipart/form-data POST, on its own thread,
 * and reports to the listener: initUpload(total bytes), onUploadProcess(bytes sent so far),
 * onUploadDone(response code, message). The message is the server's answer; "500" when the
 * server refused the request as too large (HTTP 500 or 413); a text holding "上传失败" on any
 * other failure.
 */
public class UploadUtil {

    public static final String FAILURE = "上传失败";
    /**
     * Each part starts with "--" and this boundary, and the body ends with it followed by "--".
     */
    private static final String BOUNDARY = "----NewCloudAppUploadBoundary7d91f3";
    private static final UploadUtil instance = new UploadUtil();
    /**
     * With overlapping uploads this holds whichever one finished last.
     */
    private static int requestTime = 0;
    private OnUploadProcessListener listener;

    public interface OnUploadProcessListener {
        void onUploadDone(int responseCode, String message);

        void onUploadProcess(int uploadSize);

        void initUpload(int fileSize);
    }

    private UploadUtil() {
    }

    public static UploadUtil getInstance() {
        return instance;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener listener) {
        this.listener = listener;
    }

    /** Seconds the last upload took. */
    public static int getRequestTime() {
        return requestTime;
    }

    public void uploadFile(final String[] paths, final String fileKey, final String url, final Map<String, String> params) {
        // Read once, so a later setOnUploadProcessListener does not change where this upload
        // reports.
        final OnUploadProcessListener l = listener;
        new Thread(new Runnable() {
            public void run() {
                // A one-element array lets post hand back the HTTP status next to its message; it
                // stays 0 when no response arrives, as with a missing file or an exception.
                int[] code = {0};
                String message;
                long start = System.currentTimeMillis();
                try {
                    message = post(paths, fileKey, url, params, l, code);
                } catch (Exception e) {
                    // Connect failures, timeouts and read errors all end here, as the failure text
                    // plus the exception's toString.
                    message = FAILURE + ": " + e;
                }
                // Whole seconds, truncated: 2,900 ms gives 2.
                requestTime = (int) ((System.currentTimeMillis() - start) / 1000);
                if (l != null) {
                    l.onUploadDone(code[0], message);
                }
            }
        }).start();
    }

    private static String post(String[] paths, String fileKey, String url, Map<String, String> params,
                               OnUploadProcessListener l, int[] code) throws Exception {
        // The request is measured first, so its length is sent and progress can be told.
        List<Object> parts = new ArrayList<Object>();
        long total = 0;
        if (params != null) {
            for (Map.Entry<String, String> p : params.entrySet()) {
                // Entries with a null or empty key are skipped; a null value is sent as an empty
                // field.
                if (p.getKey() == null || p.getKey().length() == 0) {
                    continue;
                }
                String v = p.getValue() == null ? "" : p.getValue();
                parts.add(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + p.getKey()
                        + "\"\r\n\r\n" + v + "\r\n").getBytes("UTF-8"));
            }
        }
        long fileBytes = 0;
        for (String path : paths) {
            File f = new File(path);
            // Any path that is not an existing regular file stops the upload before connecting:
            // code 0, and initUpload is never called.
            if (!f.isFile()) {
                return FAILURE + ": no file " + path;
            }
            String type = URLConnection.guessContentTypeFromName(f.getName());
            parts.add(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileKey + "\"; filename=\""
                    + f.getName() + "\"\r\nContent-Type: " + (type == null ? "application/octet-stream" : type)
                    + "\r\n\r\n").getBytes("UTF-8"));
            // The File itself is kept, not its bytes, so its content is streamed from disk later
            // instead of held in memory.
            parts.add(f);
            parts.add("\r\n".getBytes("UTF-8"));
            fileBytes += f.length();
        }
        parts.add(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        for (Object o : parts) {
            // total must equal exactly the bytes written below, because of the fixed-length mode,
            // so the files must not change size between here and sending.
            total += o instanceof File ? ((File) o).length() : ((byte[]) o).length;
        }
        if (l != null) {
            // Only file bytes: onUploadProcess counts only file bytes too, so the last progress
            // report equals this number.
            l.initUpload((int) fileBytes);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // Fixed length lets HttpURLConnection send the body as it is written instead of
            // buffering all of it.
            conn.setFixedLengthStreamingMode(total);
            OutputStream out = conn.getOutputStream();
            long sent = 0;
            byte[] buf = new byte[8192];
            for (Object o : parts) {
                if (o instanceof byte[]) {
                    out.write((byte[]) o);
                    continue;
                }
                try (InputStream in = new FileInputStream((File) o)) {
                    // Progress is cumulative across files, one report per chunk of up to 8 KB:
                    // files of 10,000 and 5,000 bytes report 8192, 10000, then 15000.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        sent += n;
                        if (l != null) {
                            l.onUploadProcess((int) sent);
                        }
                    }
                }
            }
            out.close();
            code[0] = conn.getResponseCode();
            // These two codes return "500" at once, without reading the body.
            if (code[0] == 500 || code[0] == 413) {
                return "500";
            }
            // The error stream may be null, hence the check below.
            InputStream in = code[0] < 400 ? conn.getInputStream() : conn.getErrorStream();
            String body = "";
            if (in != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                in.close();
                body = bytes.toString("UTF-8");
            }
            // Any non-2xx code, such as a redirect or a 404, gives the failure text with the code
            // and the body.
            return code[0] / 100 == 2 ? body : FAILURE + ": HTTP " + code[0] + " " + body;
        } finally {
            conn.disconnect();
        }
    }
}
