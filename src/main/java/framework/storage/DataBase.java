/*
 * Collects values into one byte array: the DataOutputStream writes into the ByteArrayOutputStream,
 * and getBytes copies out what the put calls wrote, in call order. Write failures are logged, not
 * thrown, so callers never see them.
 */
package framework.storage;

import framework.util.CatLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 存档数据缓冲：put 的值按 DataOutputStream 的格式依次写成字节，
 * DataInputStream 的对应 read 方法按同样的顺序读回 (putInt - readInt, putUTF - readUTF).
 */
public class DataBase {
	private ByteArrayOutputStream bos = new ByteArrayOutputStream();
	private DataOutputStream dos = new DataOutputStream(bos);

	/** Four bytes, high byte first. */
	public void putInt(int v) {
		try {
			dos.writeInt(v);
		} catch (IOException e) {
			CatLog.printError(e);
		}
	}

	/** A two byte length, then the string in modified UTF-8. */
	public void putUTF(String s) {
		try {
			// A string whose encoding needs more than 65535 bytes makes writeUTF throw; that is
			// only logged, so the caller is not told.
			dos.writeUTF(s);
		} catch (IOException e) {
			CatLog.printError(e);
		}
	}

	/** Everything put so far. */
	public byte[] getBytes() {
		return bos.toByteArray();
	}
}
