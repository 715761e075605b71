package com.brimemex.utils.security;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;

/**
 * Base64 encoding and decoding, as the login request and data streams need it.
 */
public final class Base64 {

	private Base64() {
	}

	/**
	 * @param source the bytes to encode
	 * @return their Base64 text, on one line
	 */
	public static String encodeBytes(byte[] source) {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}

	/**
	 * A stream that reads the bytes encoded in a Base64 stream.
	 */
	public static class InputStream extends FilterInputStream {

		private boolean decoded;

		/**
		 * @param in the Base64 text to decode
		 */
		public InputStream(java.io.InputStream in) {
			super(in);
		}

		private void decode() throws IOException {
			if (!decoded) {
				ByteArrayOutputStream text = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1) {
					text.write(buffer, 0, read);
				}
				in.close();
				in = new ByteArrayInputStream(android.util.Base64.decode(text.toByteArray(), android.util.Base64.DEFAULT));
				decoded = true;
			}
		}

		@Override
		public int read() throws IOException {
			decode();
			return in.read();
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			decode();
			return in.read(b, off, len);
		}
	}
}
