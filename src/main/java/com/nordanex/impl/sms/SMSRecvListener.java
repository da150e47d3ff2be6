/*
 * Callback given the sender address and text of each incoming text message.
 */
package com.nordanex.impl.sms;

/**
 * Told of a text message that arrives (AndroidSystem keeps one).
 */
public interface SMSRecvListener {
	void onSmsReceived(String address, String text);
}
