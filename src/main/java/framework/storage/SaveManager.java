/*
 * Writes and reads game save slots. saveGame builds a header and a body in two DataBase buffers,
 * stores them as records 1 and 2 of the slot's store, then refreshes Global.rmsExists for that
 * slot. loadGame opens the slot, takes the save place from the header and lets each Saveable in
 * needStore read its part of the body. Each Saveable must read exactly what it wrote, in the same
 * needStore order, or every later one reads shifted bytes.
 */
package framework.storage;

import framework.Global;
import framework.SimpleGame;
import framework.util.CatLog;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Calendar;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * 存档管理。Slot n is the record store Global.rmsRoot + n with two records:
 * 1, the header Global.rmsExists reads: date UTF ("2024-03-09"), time UTF ("08:05"), the hero
 * level as shown in game (HeroShuXing.level + 1) int, the save place (Global.saveGameInWhere) int;
 * 2, what the Saveables of needStore put, one after another in needStore order.
 */
public class SaveManager {
	public SimpleGame game;

	/** The Saveables written to a slot, in this order. */
	public Vector needStore = new Vector();

	public SaveManager(SimpleGame game) {
		this.game = game;
	}

	public void saveGame(int slot) {
		Calendar c = Calendar.getInstance();
		DataBase head = new DataBase();
		// Calendar months count from 0, hence the + 1; two pads each part, so month 3 day 9 gives
		// 03 and 09.
		head.putUTF(c.get(Calendar.YEAR) + "-" + two(c.get(Calendar.MONTH) + 1) + "-"
				+ two(c.get(Calendar.DAY_OF_MONTH)));
		head.putUTF(two(c.get(Calendar.HOUR_OF_DAY)) + ":" + two(c.get(Calendar.MINUTE)));
		head.putInt(Global.heroShuXing.level + 1);
		head.putInt(Global.saveGameInWhere);
		DataBase db = new DataBase();
		for (int i = 0; i < needStore.size(); i++) {
			((Saveable) needStore.elementAt(i)).save(db);
		}
		String name = Global.rmsRoot + slot;
		try {
			RecordStore rs = RecordStore.openRecordStore(name, true);
			// The header is written before the body: on a fresh store addRecord hands out ids in
			// order, so adding the header first is what gives it id 1.
			write(rs, 1, head.getBytes());
			write(rs, 2, db.getBytes());
			rs.closeRecordStore();
		} catch (RecordStoreException e) {
			CatLog.printError(e);
		}
		// refresh the slot's header for the save and load screens
		Global.rmsExists[slot] = Global.rmsExists(slot, name);
	}

	/** Reads slot back into the Saveables and sets Global.saveGameInWhere from its header. */
	public void loadGame(int slot) {
		try {
			// false means a slot never saved throws here; the exception is logged and nothing is
			// loaded.
			RecordStore rs = RecordStore.openRecordStore(Global.rmsRoot + slot, false);
			DataInputStream head = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
			DataInputStream din = new DataInputStream(new ByteArrayInputStream(rs.getRecord(2)));
			// Both records are already copied into byte arrays, so closing the store here does not
			// affect the reads below.
			rs.closeRecordStore();
			// The date, time and level are read and dropped only to reach the save place.
			head.readUTF();
			head.readUTF();
			head.readInt();
			Global.saveGameInWhere = head.readInt();
			for (int i = 0; i < needStore.size(); i++) {
				((Saveable) needStore.elementAt(i)).load(din);
			}
		} catch (Exception e) {
			CatLog.printError(e);
		}
	}

	/** Puts b in record id, adding the record when the store has fewer. */
	static void write(RecordStore rs, int id, byte[] b) throws RecordStoreException {
		// A store with at least id records already has this one and it is overwritten; otherwise
		// the record is appended.
		if (rs.getNumRecords() >= id) {
			rs.setRecord(id, b, 0, b.length);
		} else {
			rs.addRecord(b, 0, b.length);
		}
	}

	private static String two(int n) {
		// 9 gives "09", 12 gives "12".
		return n < 10 ? "0" + n : String.valueOf(n);
	}
}
