/*
 * Wraps an HttpURLConnection so it can stand as a MIDP Connection; the constructor only configures
 * it, and close disconnects it.
 */
package com.nordanex.impl;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.microedition.io.Connection;

/**
 * An "http:" connection on HttpURLConnection. Like MIDP's, it reaches the server only when used.
 */
public class AndroidHttpConnection implements Connection {
	private static final int TIMEOUT = 20000;
	private final HttpURLConnection conn;

	/** mode is MIDP's READ (1), WRITE (2) or READ_WRITE (3). */
	public AndroidHttpConnection(String name, int mode, boolean timeouts) throws IOException {
		conn = (HttpURLConnection) new URL(name).openConnection();
		// Output is on only when the mode has the WRITE bit: READ (1) gives false, WRITE (2) and
		// READ_WRITE (3) give true.
		conn.setDoOutput((mode & 2) != 0);
		if (timeouts) {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
		}
	}

	public void close() {
		conn.disconnect();
	}
}
