package com.nordanex.impl;

import android.telephony.SmsManager;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * An "sms://number" connection that sends text messages through SmsManager.
 */
public class AndroidMessageConnection implements Connection {
	private String address;

	public AndroidMessageConnection(String name) {
		address = name.substring("sms://".length());
	}

	public void send(String text) throws IOException {
		if (address == null)
			throw new IOException("Connection closed");
		// Null service-center address and null sent and delivery intents, so no status comes back.
		SmsManager.getDefault().sendTextMessage(address, null, text, null, null);
	}

	public void close() {
		address = null;
	}
}
