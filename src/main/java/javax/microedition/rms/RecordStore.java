/*
 * Keeps a store's records in memory as a sorted map from id to bytes. It rewrites the whole file
 * after every change and reads the file only when a store is first opened. A static map from name
 * to store hands callers the same object while it is open and counts the opens; closing it that
 * many times drops it from the map, so the next open reloads the file into a new object. Opening
 * and closing lock the class, and the record methods lock the store.
 */
package javax.microedition.rms;

import com.nordanex.ShanZhaiActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * MIDP record store, one file "name.rms" in the app's private files directory. Every change is
 * written at once, so records outlive the process. Opening an open store again gives the same
 * object; it stays open until closed as often as it was opened.
 */
public class RecordStore {
	private static final String SUFFIX = ".rms";
	/**
	 * Open stores by name; a store leaves this map when its open count reaches zero.
	 */
	private static final HashMap<String, RecordStore> opened = new HashMap<String, RecordStore>();

	private final String name;
	private final File file;
	/**
	 * TreeMap keeps ids ascending, so save writes the records in id order.
	 */
	private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();
	/**
	 * The next id to hand out; it is saved in the file, so ids are not reused after a restart.
	 */
	private int nextId = 1;
	private int openCount;

	private RecordStore(String name, File file) {
		this.name = name;
		this.file = file;
	}

	private static File dir() {
		return ShanZhaiActivity.getInstance().getFilesDir();
	}

	/** Without create, a missing store throws RecordStoreNotFoundException. */
	public static synchronized RecordStore openRecordStore(String recordStoreName,
			boolean createIfNecessary) throws RecordStoreException {
		RecordStore rs = opened.get(recordStoreName);
		if (rs == null) {
			File f = new File(dir(), recordStoreName + SUFFIX);
			// Tested before any object is built, so a refused open leaves nothing in the map.
			if (!f.exists() && !createIfNecessary)
				throw new RecordStoreNotFoundException(recordStoreName);
			rs = new RecordStore(recordStoreName, f);
			if (f.exists())
				rs.load();
			else
				rs.save();
			opened.put(recordStoreName, rs);
		}
		// Counted the same for a new store and for one already open, so each open needs its own
		// close.
		rs.openCount++;
		return rs;
	}

	/** The names of all stores, or null when there are none. */
	public static String[] listRecordStores() {
		ArrayList<String> names = new ArrayList<String>();
		// list returns null when the directory cannot be read, and the loop treats that as no
		// files.
		String[] files = dir().list();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].endsWith(SUFFIX))
				names.add(files[i].substring(0, files[i].length() - SUFFIX.length()));
		}
		return names.isEmpty() ? null : names.toArray(new String[names.size()]);
	}

	public void closeRecordStore() throws RecordStoreException {
		synchronized (RecordStore.class) {
			// Closing writes nothing, because every change was saved when it was made.
			if (--openCount == 0)
				opened.remove(name);
		}
	}

	/** Layout: next id, record count, then id, length and bytes of each record. */
	private void load() throws RecordStoreException {
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				// Example: a store with one 3-byte record, id 1, is 19 bytes long: the ints 2, 1,
				// 1 and 3, then the 3 bytes. All ints are big-endian, as DataInputStream reads
				// them.
				nextId = in.readInt();
				for (int n = in.readInt(); n > 0; n--) {
					int id = in.readInt();
					byte[] data = new byte[in.readInt()];
					// readFully throws EOFException on a short file, and that is reported as a
					// RecordStoreException.
					in.readFully(data);
					records.put(id, data);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException(name + ": " + e);
		}
	}

	private void save() throws RecordStoreException {
		try {
			// FileOutputStream truncates the file, so each save rewrites it from the start.
			DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
			try {
				out.writeInt(nextId);
				out.writeInt(records.size());
				for (Map.Entry<Integer, byte[]> e : records.entrySet()) {
					out.writeInt(e.getKey());
					out.writeInt(e.getValue().length);
					out.write(e.getValue());
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException(name + ": " + e);
		}
	}

	private byte[] record(int recordId) throws InvalidRecordIDException {
		byte[] data = records.get(recordId);
		if (data == null)
			throw new InvalidRecordIDException(name + ": no record " + recordId);
		return data;
	}

	private static byte[] copy(byte[] data, int offset, int numBytes) {
		byte[] b = new byte[numBytes];
		// Stored and returned records are fresh arrays, so the caller's array and the store never
		// share bytes; arraycopy throws when offset and numBytes reach outside data.
		System.arraycopy(data, offset, b, 0, numBytes);
		return b;
	}

	/** Ids start at 1 and are never given twice. */
	public synchronized int addRecord(byte[] data, int offset, int numBytes)
			throws RecordStoreException {
		// The id is taken before saving; for example, the first add to a new store returns 1 and
		// leaves nextId at 2.
		int id = nextId++;
		records.put(id, copy(data, offset, numBytes));
		save();
		return id;
	}

	public synchronized void setRecord(int recordId, byte[] newData, int offset, int numBytes)
			throws RecordStoreException {
		// Called only to throw for an unknown id, so setting never creates a record.
		record(recordId);
		records.put(recordId, copy(newData, offset, numBytes));
		save();
	}

	/** A copy of the record; null for a record without data, as in MIDP. */
	public synchronized byte[] getRecord(int recordId) throws RecordStoreException {
		byte[] data = record(recordId);
		return data.length == 0 ? null : copy(data, 0, data.length);
	}

	/** Copies the record into buffer at offset and returns its length. */
	public synchronized int getRecord(int recordId, byte[] buffer, int offset)
			throws RecordStoreException {
		byte[] data = record(recordId);
		// buffer must have data.length bytes free from offset, or arraycopy throws.
		System.arraycopy(data, 0, buffer, offset, data.length);
		return data.length;
	}

	public synchronized int getRecordSize(int recordId) throws RecordStoreException {
		return record(recordId).length;
	}

	public synchronized int getNumRecords() throws RecordStoreException {
		return records.size();
	}
}
