package com.nordanex.impl;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.microedition.io.Connection;

/**
 * A "socket://host:port" connection on java.net.Socket, connected when made.
 */
public class AndroidSocketConnection implements Connection {
	private static final int TIMEOUT = 20000;
	private final Socket socket = new Socket();

	/** mode (MIDP READ, WRITE, READ_WRITE) does not limit a socket here. */
	public AndroidSocketConnection(String name, int mode, boolean timeouts) throws IOException {
		String hostPort = name.substring("socket://".length());
		int colon = hostPort.lastIndexOf(':');
		int port = Integer.parseInt(hostPort.substring(colon + 1));
		// A connect timeout of 0 waits without limit.
		socket.connect(new InetSocketAddress(hostPort.substring(0, colon), port),
				timeouts ? TIMEOUT : 0);
		if (timeouts)
			socket.setSoTimeout(TIMEOUT);
	}

	public void close() throws IOException {
		socket.close();
	}
}
