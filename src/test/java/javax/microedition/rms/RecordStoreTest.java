/*
 * Checks the RecordStore layer over the activity's storage. Ids count from 1 and continue after a
 * reopen, setRecord replaces a record, and a closed store is found again by name. A missing store
 * or a missing record raises the MIDP exceptions.
 */
package javax.microedition.rms;

import static org.junit.Assert.*;

import com.nordanex.MidpTestRunner;
import com.nordanex.ShanZhaiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(MidpTestRunner.class)
public class RecordStoreTest {
	@Before
	public void activity() {
		ShanZhaiActivity.instance = Robolectric.buildActivity(ShanZhaiActivity.class).get();
	}

	@Test
	public void recordsOutliveAReopen() throws Exception {
		assertNull(RecordStore.listRecordStores());
		RecordStore rs = RecordStore.openRecordStore("save", true);
		// Only bytes 1 and 2 of "xab" are copied, so record 1 holds "ab".
		assertEquals(1, rs.addRecord("xab".getBytes(), 1, 2));
		assertEquals(2, rs.addRecord(new byte[3], 0, 3));
		rs.setRecord(2, "cde".getBytes(), 0, 3);
		rs.closeRecordStore();

		rs = RecordStore.openRecordStore("save", false);
		assertArrayEquals(new String[] { "save" }, RecordStore.listRecordStores());
		assertEquals(2, rs.getNumRecords());
		assertEquals("ab", new String(rs.getRecord(1)));
		byte[] buf = new byte[5];
		// The copy starts at buf[1] and returns its length, 3, while buf[0] and buf[4] stay zero.
		assertEquals(3, rs.getRecord(2, buf, 1));
		assertEquals("\0cde\0", new String(buf));
		assertEquals(3, rs.addRecord(new byte[1], 0, 1));
	}

	@Test
	public void refusesAMissingStoreAndAMissingRecord() throws Exception {
		try {
			RecordStore.openRecordStore("none", false);
			fail();
		} catch (RecordStoreNotFoundException expected) {
		}
		// Creating the store lets the second check reach getRecord, which fails because no record
		// 1 exists yet.
		RecordStore rs = RecordStore.openRecordStore("none", true);
		try {
			rs.getRecord(1);
			fail();
		} catch (InvalidRecordIDException expected) {
		}
	}
}
