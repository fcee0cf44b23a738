/*
 * Computes MD5 digests, as bytes or as lower-case hex, through MessageDigest, and encodes data as
 * Base64 text; read and digest errors come back as null rather than as exceptions.
 */
package com.privenex.httpmodule.encryption;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of text, files and streams, and Base64 of data.
 */
public class PoEncoder {

	/** Lower-case hex MD5 of the UTF-8 bytes of the text. */
	public static String makeMD5(String text) {
		try {
			// Any failure, a null text included, is caught and gives null.
			return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
		} catch (Exception e) {
			return null;
		}
	}

	/** MD5 of the file's contents, or null when it cannot be read. */
	public static byte[] fileToMD5Byte(String filePath) {
		try {
			// streamToMD5 closes the stream, also when reading fails; a missing file is an
			// IOException and gives null.
			return streamToMD5(new FileInputStream(filePath));
		} catch (IOException e) {
			return null;
		}
	}

	/** Lower-case hex MD5 of the file's contents, or null when it cannot be read. */
	public static String fileToMD5Hash(String filePath) {
		byte[] digest = fileToMD5Byte(filePath);
		return digest == null ? null : toHex(digest);
	}

	/** Lower-case hex MD5 of everything the stream gives; the stream is closed. */
	public static String fileStreamToMD5Hash(InputStream in) {
		try {
			return toHex(streamToMD5(in));
		} catch (IOException e) {
			return null;
		}
	}

	public static String getBase64encode(byte[] data) {
		// NO_WRAP keeps the result on one line, with no line breaks inserted.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	private static byte[] streamToMD5(InputStream in) throws IOException {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1)
				md.update(buf, 0, len);
			return md.digest();
		} catch (NoSuchAlgorithmException e) {
			// Wrapped so that every caller handles one exception type and returns null.
			throw new IOException(e);
		} finally {
			in.close();
		}
	}

	private static String toHex(byte[] digest) {
		StringBuilder sb = new StringBuilder();
		for (byte b : digest)
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}
}
