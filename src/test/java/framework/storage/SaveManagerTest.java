/*
 * Saves slot 1 with two Saveables, the ScInterPreter and an anonymous one holding the field tail.
 * It then checks the slot's header arrays in Global, and checks that loadGame restores an sconst
 * value, saveGameInWhere and tail after they are overwritten.
 */
package framework.storage;

import static org.junit.Assert.*;

import com.nordanex.ShanZhaiActivity;

import framework.Global;
import framework.script.ScInterPreter;
import framework.script.bean.Const;

import java.io.DataInputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@RunWith(com.nordanex.MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class SaveManagerTest {
	int tail = 7;

	@Test
	public void aSavedSlotLoadsBackAndItsHeaderShows() {
		// the activity's assets and files only; onCreate (the game) does not run
		ShanZhaiActivity.instance = Robolectric.buildActivity(ShanZhaiActivity.class).get();
		SaveManager sm = new SaveManager(null);
		sm.needStore.addElement(new ScInterPreter(null));
		sm.needStore.addElement(new Saveable() {
			public void save(DataBase db) { db.putInt(tail); }
			public void load(DataInputStream din) throws IOException { tail = din.readInt(); }
		});
		Global.sconst.put("v", new Const("v", 42));
		Global.saveGameInWhere = 3;
		// The header shows the level plus one, so level 4 is stored as "等级:5".
		Global.heroShuXing.level = 4;
		sm.saveGame(1);
		assertTrue(Global.rmsExists[1]);
		assertFalse(Global.rmsExists[0]);
		assertTrue(Global.rmsDate[1].matches("\\d{4}-\\d\\d-\\d\\d"));
		assertTrue(Global.rmsTime[1].matches("\\d\\d:\\d\\d"));
		assertEquals("等级:5", Global.rmsDengJi[1]);
		assertEquals(3, Global.saveWhere[1]);

		// These resets make each later assertion prove that the value came from the slot and not
		// from memory.
		Global.sconst.put("v", new Const("v", 0));
		Global.saveGameInWhere = 0;
		tail = 0;
		sm.loadGame(1);
		assertEquals(42, ((Const) Global.sconst.get("v")).getValue());
		assertEquals(3, Global.saveGameInWhere);
		// The anonymous Saveable, stored after the interpreter, reads back its own int, 7.
		assertEquals(7, tail);
	}
}
