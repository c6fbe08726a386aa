package com.oblarel.NewCloudApp.filedir;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class ReadFromFile {

	public static String read(String path, String encoding) throws IOException {
		// The stream is closed by the overload below.
		return read(new FileInputStream(path), encoding);
	}

	/** Reads the stream to its end and closes it; "" for no stream. */
	public static String read(InputStream in, String encoding) throws IOException {
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[8192];
			// Bytes are gathered first and decoded once, so a multi-byte character split across
			// two buffers stays whole.
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		// An unknown encoding name throws UnsupportedEncodingException, an IOException.
		return bytes.toString(encoding);
	}

	/** Replaces the file's text (making its folder). */
	public static boolean write(String path, String text, String encoding) {
		return write(path, text, encoding, false);
	}

	/** Replaces the file's text, or adds it at the end when append is true. */
	public static boolean write(String path, String text, String encoding, boolean append) {
		File file = new File(path);
		// A path with no folder part has no parent.
		file.getParentFile().mkdirs();
		try {
			// With append false the file is truncated; with append true the text goes after what
			// is there.
			Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), encoding);
			try {
				writer.write(text);
			} finally {
				writer.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
