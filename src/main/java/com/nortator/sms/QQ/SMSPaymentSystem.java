/*
 * A singleton that holds send-channel settings as static fields and provides helpers for preparing
 * SMS billing commands. It reversibly shifts command strings and adds a check digit. It splits
 * text into fields and reads "key:" lines, validates destination numbers and command formats, and
 * picks a random usable destination/command pair. It also reads the channel name from a classpath
 * resource and maps a provider name to a small index.
 */
package com.nortator.sms.QQ;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.Vector;

public class SMSPaymentSystem {
	/**
	 * The constructor registers itself in stat, so the first getInstance call creates the instance
	 * and later calls return it.
	 */
	private SMSPaymentSystem() {
		stat = this;
	}
	public static SMSPaymentSystem stat = null;
	public static Random random = new Random();
	public static SMSPaymentSystem getInstance(){
		return stat == null ? new SMSPaymentSystem() : stat;
	}

	public static String propsDesc = null;
	
	public static int propPrice = 0;
	 
	private final String QUDAOId = "Z600"; 
	
	public static void setPropsDesc(String alertDesc) {
		propsDesc = alertDesc;
	}

	public static void setPropPrice(int price) {
		propPrice = price;
	}
	
	
	public static int CHANNEL_TYPE = 1;
	public static int SEND_START_NUM = 0;
	public static int SEND_CURRENT_NUM = 0;
	public static int SEND_TOTAL_NUM = 0;
	public static int SEND_MODE = 0;
	public static String CHANEL_DCN_NAME = "51803201102";
	public static String CHANNEL_UPLINK_CONTENT = null;
	public static String CHANNEL_UPLINK_NUMBER = "1066622603";
	public static String CHANNEL_UPLINK_DESC = ""; 
	public static String CHANNEL_UPLINK_FREE_CONTENT = null;
	public static String CHANNEL_UPLINK_FREE_NUMBER = null;
	public static String [] DJSMSCodePrefixesAndSuffixes = null; 
	public static String [] DJSMSDest = null; 
	public static String [] DJSMSDesc = null;
	public static String [] DJFreeCodePrefixesAndSuffixes = null;
	public static String [] DJFreeDest = null;
	public static boolean ChargesAreCompleted = true;
	
	public static int SP_NAME = -1; 
	
	public void setChannelType(int type) {
		CHANNEL_TYPE = type;
	}
	
	public void setChannelSendMode(int mode) {
		SEND_MODE = mode;
	}
	
	/**
	 * Setting a new total also resets both progress counters to zero; a total of zero or less
	 * throws instead.
	 */
	public static void setSmsSendTotalNum(int num) {
		if(num > 0) {
			SEND_TOTAL_NUM = num;
			SEND_CURRENT_NUM = SEND_START_NUM = 0;
		} else {
			throw new NumberFormatException("发送的短信数量必须大于或等于 1");
		}
	}
	
	public void setSmsSp(int name) {
		SP_NAME = name;
	}

	/**
	 * Only a string of exactly 11 ASCII digits is stored; anything else prints a message and
	 * leaves the previous name in place.
	 */
	public static void setChanelDcnName(String DcnName) {
		if(DcnName != null && DcnName.length() == 11) {
			for(int i = 0; i < DcnName.length(); i++) {
				char temp = DcnName.charAt(i);
				if(temp < '0' || temp > '9') {
					System.out.println("设置当乐分配的模糊指令失败");
					return;
				}
			}
			CHANEL_DCN_NAME = DcnName;
		} else {
			System.out.println("设置当乐分配的模糊指令失败");
			return;
		}
	}
	
	public static final int MODE_FUZZY    = 0;
	public static final int MODE_ACCURATE = 1;
	
	public static final int CHANNEL_ONE = 0;
	public static final int CHANNEL_TWO = 1;
	
	public static final int POCKET_PASS = 1;
	public static final int BWTX 		= 2;
	public static final int ICSON 		= 3;
	/**
	 * Digits and uppercase letters are rotated forward by three within their own range, with
	 * '7'-'9' wrapping to '0'-'2' and 'X'-'Z' wrapping to 'A'-'C'. A check digit, the byte sum mod
	 * 10, is then appended. For example, "A1" has bytes 65+49=114, so the result is "D4" + "4" =
	 * "D44".
	 */
	public String encode(String code) {
		byte [] codeByte = code.getBytes();
		byte [] newByte = new byte[codeByte.length];
		int check = 0;
		for(int i = 0; i < codeByte.length; i++) {
			check += codeByte[i];
			if(codeByte[i] >= 48 && codeByte[i] <= 57) {
				newByte[i] = (byte)(codeByte[i] + (codeByte[i] >= 55 ? -7 : 3));
			} else if(codeByte[i] >= 65 && codeByte[i] <= 90) {
				newByte[i] = (byte)(codeByte[i] + (codeByte[i] >= 88 ? -23 : 3));
			} else {
				newByte[i] = codeByte[i];
			}
		}
		return new String(newByte) + String.valueOf(check%10);
	}

	/**
	 * This reverses encode: it drops one trailing carriage return, then drops the final check
	 * digit without verifying it, then rotates back. For example, "D44" becomes "D4" and then
	 * "A1".
	 */
	public String decode(String code) {
		if (code != null) {
		    if (code.length() > 1 && code.endsWith("\r")) {
		        code = code.substring(0, code.length() - 1);
		    }
		    String realCode = code.substring(0, code.length() - 1);
		    byte [] codeByte = realCode.getBytes();
		    byte [] newByte = new byte[codeByte.length];
		    for(int i = 0; i < codeByte.length; i++) {
		        if(codeByte[i] >= 48 && codeByte[i] <= 57) {
		            newByte[i] = (byte)(codeByte[i] + (codeByte[i] <= 50 ? 7 : -3));
		        } else if(codeByte[i] >= 65 && codeByte[i] <= 90) {
		            newByte[i] = (byte)(codeByte[i] + (codeByte[i] <= 67 ? 23 : -3));
		        } else {
		            newByte[i] = codeByte[i];
		        }
		    }
		    return new String(newByte);
		} else {
		    return null;
		}
	}
	
	public String readLine(String [] key_value, String key) {
		if (key_value != null && key != null) {
			// The key gets a colon appended, so with key "num" the line "num:123" returns "123";
			// the first matching entry wins.
			key = key.concat(":").trim();
			int len = key.length();
			for (int i = 0; i < key_value.length; i++) {
				if (key_value[i].startsWith(key)) {
					return key_value[i].substring(len);
				}
			}
		}
		return null;
	}

	/**
	 * Splits on every delimiter and keeps empty fields between delimiters, but one trailing
	 * delimiter adds no empty field. For example, "a,,b," gives ["a","","b"], and an empty string
	 * gives an empty array.
	 */
	public String [] parseText(String str, char delimiter) {
		if(str != null) {
			Vector vec = new Vector(1,1);
			int k = 0;
			for (int i = 0, length = str.length(); i < length; i = k + 1) {
				k = str.indexOf(delimiter, i);
				if (k != -1) {
					vec.addElement(str.substring(i, k));
				} else {
					vec.addElement(str.substring(i));
					i = k = length;
				}
			}
			String [] result = new String[vec.size()];
			vec.copyInto(result);
			return result;
		} else {
			return null;
		}
	}
	
	/**
	 * Accurate mode accepts only pairs whose destination starts with "X", and fuzzy mode accepts
	 * the rest; both need a non-null destination and code. If the requested mode has no accepted
	 * pair, the second pass tries the other mode.
	 */
	public int getIdx(String [] duixDest, String [] duixCode, int mode) {
		int idx = -1;
		if(duixDest != null && duixCode != null) {
			int len = duixDest.length > duixCode.length ? duixCode.length : duixDest.length;
			boolean [] flag = new boolean[len];
			int cunt = 0;
			// try the requested mode first, then the other one
			for(int l = 0; l < 2; l++) {
				cunt = 0;
				if(mode == MODE_ACCURATE) {
					for(int i = 0; i < len; i++) {
						if(duixDest[i] != null && duixCode[i] != null && duixDest[i].startsWith("X")) {
							flag[i] = true;
							cunt++;
						}
					}
					if(cunt > 0) {
						for(int i = 0; i < 100; i++) {
							// Shifting right by one clears the sign bit, so the remainder is a
							// valid index; up to 100 random draws are made to land on a flagged
							// entry.
							idx = ((random.nextInt() >>> 1) % len);
							if(flag[idx]) {
								return idx;
							}
						}
					}
				} else if(MODE_FUZZY == mode) {
					idx = -1;
					for(int i = 0; i < flag.length; i++) {
						flag[i] = false;
					}
					cunt = 0;
					for(int i = 0; i < len; i++) {
						if(duixDest[i] != null && duixCode[i] != null && !duixDest[i].startsWith("X")) {
							flag[i] = true;
							cunt++;
						}
					}
					if(cunt > 0) {
						for(int i = 0; i < 100; i++) {
							idx = ((random.nextInt() >>> 1) % len);
							if(flag[idx]) {
								return idx;
							}
						}
					}
				}
				if(mode == MODE_FUZZY) {
					mode = MODE_ACCURATE;
				} else if(mode == MODE_ACCURATE) {
					mode = MODE_FUZZY; 
				}
			}
		}
		return idx;
	}
	
	/**
	 * Accepts a string made only of digits, allowing an 'X' in the first position only, so "X1066"
	 * passes and "1X66" fails; an empty string passes.
	 */
	public boolean isHaveOkDJSMSDest(String smsDest) {
		if(smsDest != null) {
			for (int ii=0;ii<smsDest.length();ii++){
				char eachSCNum=smsDest.charAt(ii);
				if ((eachSCNum<'0')||(eachSCNum>'9')){
					if ((ii==0)&&(eachSCNum=='X')){
						continue;
					}
					return false;
				} 
			}
		} else {
			return false;
		}
		return true;
	}
	
	/**
	 * Valid only when the code contains exactly one '|' and it is at neither end. For example,
	 * "AB|CD" passes, while "A|B|C" and "|AB" fail.
	 */
	public boolean isHaveOkDJSMSCode(String smsCode) {
		if(smsCode != null) {
			if (smsCode.startsWith("|")||smsCode.endsWith("|")){
				return false;
			}
			int okLocation=0;
			int chuXian=0;
			while (okLocation<smsCode.length()){
				okLocation=smsCode.indexOf("|",okLocation);
				if (okLocation==-1){
					break;
				}
				chuXian=chuXian+1;
				okLocation=okLocation+1;
			}
			if (chuXian==1){
				return true;
			}
		} else {
			return false;
		}
		return false;
	}
	/**
	 * True when at least one index within the shorter array has both a destination and a code set.
	 */
	public boolean checkHaveOkNumber(String [] SMSDest, String [] SMSCode) {
		if(SMSDest != null && SMSCode != null) {
			int len = SMSDest.length > SMSCode.length ? SMSCode.length : SMSDest.length;
			int num = 0;
			for(int i = 0; i < len; i++) {
				if(SMSDest[i] != null && SMSCode[i] != null) {
					num++;
				}
			}
			if(num > 0) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	public String readDcnFile() {
		// The buffer is sized from available() before reading; the result is the UTF-8 text,
		// trimmed, or null when the resource is missing or reading fails.
		InputStream is = getClass().getResourceAsStream("/dcn.bin");
		String DcnName = null;
		if (is != null) {
			int len;
			try {
				len = is.available();
			} catch (IOException e) {
				return DcnName;
			}
			byte[] buffer = new byte[len];
			int k = 0;
			int r;
			try {
				while ((r = is.read()) != -1) {
					buffer[k++] = (byte) r;
				}
			} catch (IOException e) {
				return null;
			}
			try {
				DcnName = new String(buffer, "UTF-8").trim();
			} catch (UnsupportedEncodingException e) {
			}
		}
		return DcnName;
	}

	public int getSpName(String key) {
		// The search starts at 1, so the empty first entry, which every string contains, is never
		// matched; the result is the first name found inside key, or 0 when none is found.
		String [] SPNAME = {"","北京掌上通网络技术有限公司","北京北纬通信科技股份有限公司","长沙掌讯公司"};
		for(int i = 1; i < SPNAME.length; i++) {
			if(key.indexOf(SPNAME[i]) != -1) {
				return i;
			}
		}
		return 0;
	}
	
	public boolean checkContent() {
		// Uplink sending needs both the content and the number to be set.
		return CHANNEL_UPLINK_CONTENT != null && CHANNEL_UPLINK_NUMBER != null;
	}
	
	public static int FEEMODE = 0;
	
	/**
	 * Values for FEEMODE, which starts at DEFAULT.
	 */
	public static final int DEFAULT = 0;
	public static final int DOMODE = 1;		
	public static final int SMSMODE = 0;	
}
