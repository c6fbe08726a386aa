/*
 * Sends form fields and files to a URL as one multipart/form-data POST, and answers the status,
 * body and content type as strings. Each field, then each FormFile, becomes a part opened by the
 * same random boundary, with file bytes copied straight from disk. A closing delimiter ends the
 * body before the response is read, and the connection is disconnected in the finally block even
 * when writing or reading throws.
 */
package com.oblarel.NewCloudApp.filebrowse;

import com.oblarel.NewCloudApp.filedir.ReadFromFile;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SocketHttpRequester {

	/**
	 * Posts the fields and files as multipart/form-data. Answers "code" (the HTTP status), "msg" (the
	 * body, UTF-8) and "Content-Type" (the answer's, "" when none).
	 */
	public static Map<String, String> post(String path, Map<String, String> params, FormFile[] files) throws IOException {
		// The boundary must not appear inside any part's data; a dashless random UUID makes a
		// clash unlikely.
		String boundary = "----FormBoundary" + UUID.randomUUID().toString().replace("-", "");
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// A chunk length of 0 picks the default size, so the body streams out as written and
			// no Content-Length is needed up front.
			conn.setChunkedStreamingMode(0);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			for (Map.Entry<String, String> field : params.entrySet()) {
				write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
						+ "\"\r\n\r\n" + field.getValue() + "\r\n");
			}
			for (FormFile file : files) {
				write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.fieldName()
						+ "\"; filename=\"" + file.file.getName() + "\"\r\nContent-Type: " + file.mimeType() + "\r\n\r\n");
				InputStream in = new FileInputStream(file.file);
				try {
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
				} finally {
					in.close();
				}
				// This CRLF ends the file's bytes so the next boundary line starts on a line of
				// its own.
				write(out, "\r\n");
			}
			// The closing delimiter is the boundary with "--" after it.
			write(out, "--" + boundary + "--\r\n");
			out.close();
			int code = conn.getResponseCode();
			Map<String, String> result = new HashMap<String, String>();
			result.put("code", String.valueOf(code));
			// For statuses of 400 and above, getInputStream throws, so the error stream is read
			// instead; a null error stream gives "".
			result.put("msg", ReadFromFile.read(code < 400 ? conn.getInputStream() : conn.getErrorStream(), "UTF-8"));
			String type = conn.getContentType();
			result.put("Content-Type", type != null ? type : "");
			return result;
		} finally {
			conn.disconnect();
		}
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes("UTF-8"));
	}
}
