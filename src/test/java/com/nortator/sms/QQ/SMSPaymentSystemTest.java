/*
 * Tests the string helpers and static settings of the SMSPaymentSystem singleton without Android.
 * It covers encode/decode round trips, splitting with parseText, the choice of destination index
 * by mode, the format checks on destinations and codes, and the setters for the send total and the
 * channel name. The setters change static fields, so values set here stay for any later test that
 * reads them.
 */
package com.nortator.sms.QQ;

import static org.junit.Assert.*;

import org.junit.Test;

public class SMSPaymentSystemTest {
	private final SMSPaymentSystem sms = SMSPaymentSystem.getInstance();

	@Test
	public void encodeRotatesAndAppendsCheckDigitThatDecodeDrops() {
		// "A" and "1" each move three places, to "D" and "4", and one check character "4" is
		// appended.
		assertEquals("D44", sms.encode("A1"));
		String code = "XYZ789AB-09";
		String encoded = sms.encode(code);
		assertEquals(code, sms.decode(encoded));
		// decode gives the same code when a trailing carriage return follows the encoded text.
		assertEquals(code, sms.decode(encoded + "\r"));
		assertNull(sms.decode(null));
	}

	@Test
	public void parseTextKeepsInnerEmptyFieldsButNotATrailingOne() {
		assertArrayEquals(new String[] { "a", "", "b" }, sms.parseText("a,,b", ','));
		assertArrayEquals(new String[] { "a", "b" }, sms.parseText("a,b,", ','));
		assertEquals(0, sms.parseText("", ',').length);
		assertNull(sms.parseText(null, ','));
	}

	@Test
	public void getIdxPicksTheModeAndFallsBackToTheOther() {
		String[] dest = { "X100", "200", null };
		String[] code = { "a", "b", "c" };
		// Repeated 20 times so a choice that changed between calls would show up.
		for (int i = 0; i < 20; i++) {
			assertEquals(0, sms.getIdx(dest, code, SMSPaymentSystem.MODE_ACCURATE));
			assertEquals(1, sms.getIdx(dest, code, SMSPaymentSystem.MODE_FUZZY));
		}
		// With only an X-prefixed destination, fuzzy mode falls back to it and returns index 0.
		assertEquals(0, sms.getIdx(new String[] { "X1" }, new String[] { "a" }, SMSPaymentSystem.MODE_FUZZY));
		// An entry without a destination or without a code is never chosen. Index 0 has no
		// destination and index 1 no code, so the result is -1.
		assertEquals(-1, sms.getIdx(new String[] { null, "1" }, new String[] { "a", null }, SMSPaymentSystem.MODE_FUZZY));
		assertEquals(-1, sms.getIdx(null, code, SMSPaymentSystem.MODE_FUZZY));
	}

	@Test
	public void destAndCodeChecks() {
		assertTrue(sms.isHaveOkDJSMSDest("X1066"));
		// An empty destination passes, while null fails.
		assertTrue(sms.isHaveOkDJSMSDest(""));
		assertFalse(sms.isHaveOkDJSMSDest("1X66"));
		assertFalse(sms.isHaveOkDJSMSDest(null));
		assertTrue(sms.isHaveOkDJSMSCode("A|B"));
		// A code passes only with exactly one '|' and text on both sides of it.
		assertFalse(sms.isHaveOkDJSMSCode("|AB"));
		assertFalse(sms.isHaveOkDJSMSCode("AB|"));
		assertFalse(sms.isHaveOkDJSMSCode("A|B|C"));
		assertFalse(sms.isHaveOkDJSMSCode("AB"));
	}

	@Test
	public void sendTotalRefusesZeroAndResetsProgress() {
		SMSPaymentSystem.SEND_CURRENT_NUM = 2;
		SMSPaymentSystem.setSmsSendTotalNum(3);
		assertEquals(3, SMSPaymentSystem.SEND_TOTAL_NUM);
		// Setting a total also resets the current count, here from 2 to 0.
		assertEquals(0, SMSPaymentSystem.SEND_CURRENT_NUM);
		try {
			SMSPaymentSystem.setSmsSendTotalNum(0);
			fail();
		} catch (NumberFormatException expected) {
		}
		// A zero total throws NumberFormatException and keeps the previous total of 3.
		assertEquals(3, SMSPaymentSystem.SEND_TOTAL_NUM);
	}

	@Test
	public void dcnNameNeedsElevenDigits() {
		SMSPaymentSystem.setChanelDcnName("12345678901");
		assertEquals("12345678901", SMSPaymentSystem.CHANEL_DCN_NAME);
		SMSPaymentSystem.setChanelDcnName("1234567890a");
		SMSPaymentSystem.setChanelDcnName("123");
		SMSPaymentSystem.setChanelDcnName(null);
		// The non-digit, short and null names were all ignored, so the earlier 11-digit name is
		// still set.
		assertEquals("12345678901", SMSPaymentSystem.CHANEL_DCN_NAME);
	}
}
