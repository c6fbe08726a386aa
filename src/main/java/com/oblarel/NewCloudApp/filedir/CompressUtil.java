package com.oblarel.NewCloudApp.filedir;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.File;
import java.util.ArrayList;

public class CompressUtil {

	/**
	 * Adds the files, deflated, to the zip at zipPath (made when missing), AES-encrypted with password
	 * when one is given; false when there is nothing to add.
	 */
	public static boolean AddFilesDeflateComp(ArrayList<String> filePaths, String zipPath, String password) throws ZipException {
		// Returns before the ZipFile is created, so an empty list never creates the zip file.
		if (filePaths.isEmpty()) {
			return false;
		}
		ArrayList<File> files = new ArrayList<File>();
		for (String path : filePaths) {
			files.add(new File(path));
		}
		ZipParameters parameters = new ZipParameters();
		parameters.setCompressionMethod(CompressionMethod.DEFLATE);
		ZipFile zip = new ZipFile(zipPath);
		// A null or empty password adds the entries unencrypted.
		if (password != null && password.length() > 0) {
			parameters.setEncryptFiles(true);
			parameters.setEncryptionMethod(EncryptionMethod.AES);
			zip.setPassword(password.toCharArray());
		}
		zip.addFiles(files, parameters);
		return true;
	}

	/** Extracts the zip into dir (zip4j refuses entries that leave it); the files made, none when it is no zip. */
	public static String[] unzip(String zipPath, String dir, String password) throws ZipException {
		ZipFile zip = new ZipFile(zipPath);
		// A missing file or a non-zip gives an empty array rather than an exception.
		if (!zip.isValidZipFile()) {
			return new String[0];
		}
		// With no password set, extracting encrypted entries throws ZipException.
		if (zip.isEncrypted() && password != null) {
			zip.setPassword(password.toCharArray());
		}
		zip.extractAll(dir);
		ArrayList<String> out = new ArrayList<String>();
		// Paths are dir joined with the entry name, e.g. dir "/a" and entry "b/c.txt" give
		// "/a/b/c.txt". Folders are left out of the list.
		for (FileHeader header : zip.getFileHeaders()) {
			if (!header.isDirectory()) {
				out.add(new File(dir, header.getFileName()).getPath());
			}
		}
		return out.toArray(new String[0]);
	}
}
