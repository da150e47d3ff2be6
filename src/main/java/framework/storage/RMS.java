/*
 * Keeps string pairs for one named record store. openRMS loads record 1 into the Hashtable, get
 * and put work only on that table, and save encodes the whole table through DataBase and writes it
 * back into record 1 with SaveManager.write. Changes made with put are lost unless save is called
 * afterwards.
 */
package framework.storage;

import framework.util.CatLog;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;

/**
 * 小型键值存储 on a record store. Record 1 holds the count of pairs (int), then each pair as key
 * UTF and value UTF. put changes the pairs in memory; save writes them to the store.
 */
public class RMS {
	private String name;
	private Hashtable table = new Hashtable();

	/**
	 * Opens the store name, creating it when missing, and reads its pairs. mode is the MIDP
	 * authmode; the stores here are the application's own (0, AUTHMODE_PRIVATE).
	 */
	public static RMS openRMS(String name, int mode) {
		RMS rms = new RMS();
		rms.name = name;
		try {
			RecordStore rs = RecordStore.openRecordStore(name, true);
			// A new store has no records, so its table starts empty.
			if (rs.getNumRecords() > 0) {
				DataInputStream din = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
				int n = din.readInt();
				// If a read fails partway, the pairs read before the failure stay in the table and
				// the rest are missing.
				for (int i = 0; i < n; i++) {
					String key = din.readUTF();
					rms.table.put(key, din.readUTF());
				}
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			CatLog.printError(e);
		}
		return rms;
	}

	/** The value of key, or null. */
	public String get(String key) {
		return (String) table.get(key);
	}

	public void put(String key, String value) {
		table.put(key, value);
	}

	/**
	 * Every save rewrites all pairs. Hashtable order is arbitrary, but reading back does not
	 * depend on it, since each key is written right before its value.
	 */
	public void save() {
		DataBase db = new DataBase();
		db.putInt(table.size());
		for (Enumeration e = table.keys(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			db.putUTF(key);
			db.putUTF((String) table.get(key));
		}
		try {
			RecordStore rs = RecordStore.openRecordStore(name, true);
			SaveManager.write(rs, 1, db.getBytes());
			rs.closeRecordStore();
		} catch (Exception e) {
			CatLog.printError(e);
		}
	}
}
