package com.oblarel.NewCloudApp.filebrowse;

import android.webkit.MimeTypeMap;

import java.io.File;

/** One file part of a multipart form: sent under parameterName (else name) with the file's own name. */
public class FormFile {
	final String name;
	final File file;
	final String parameterName;
	final String contentType;

	/** contentType: a MIME type, or a file extension as the page's callers give it, or null. */
	public FormFile(String name, File file, String parameterName, String contentType) {
		this.name = name;
		this.file = file;
		this.parameterName = parameterName;
		this.contentType = contentType;
	}

	String fieldName() {
		// parameterName takes precedence; name is used only when it is null.
		return parameterName != null ? parameterName : name;
	}

	String mimeType() {
		// A value containing "/" is taken as a MIME type as it stands. Anything else is looked up
		// as an extension, e.g. "png" gives "image/png". Unknown extensions and null fall back to
		// application/octet-stream.
		String type = contentType == null || contentType.contains("/") ? contentType
				: MimeTypeMap.getSingleton().getMimeTypeFromExtension(contentType);
		return type != null ? type : "application/octet-stream";
	}
}
