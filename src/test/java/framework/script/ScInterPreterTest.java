/*
 * Drives ScInterPreter with tiny scripts built in memory. start serialises the commands, stores
 * the bytes where LoadScript reads them and registers the loaded script. Each parser.run() then
 * advances the script until it stops at an open text box or choice, or reaches end. Because
 * scriptList and the constants are static, setUp calls stopall and loadDefaultVars before every
 * test. Results are read back through ScFuncLib.getConst.
 */
package framework.script;

import static org.junit.Assert.*;

import com.nordanex.MidpTestRunner;
import com.nordanex.MemoryAssets;

import framework.Global;
import framework.storage.DataBase;

import java.io.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class ScInterPreterTest {
	// the commands run here use no game
	private final ScInterPreter parser = new ScInterPreter(null);

	@Before
	public void setUp() {
		MemoryAssets.install();
		ScInterPreter.stopall();
		parser.loadDefaultVars();
	}

	/** Writes script NAME in the file format of ScInterPreter's reader, loads it and starts it. */
	private static void start(String name, Object[]... cmds) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The layout is the command count as an int, then for each command its name as UTF and a
		// byte with its argument count. Each argument follows as a tag byte, 0 for an int written
		// with writeInt or 1 for a string written with writeUTF.
		out.writeInt(cmds.length);
		for (Object[] c : cmds) {
			out.writeUTF((String) c[0]);
			out.writeByte(c.length - 1);
			for (int i = 1; i < c.length; i++) {
				out.writeByte(c[i] instanceof Integer ? 0 : 1);
				if (c[i] instanceof Integer) {
					out.writeInt((Integer) c[i]);
				} else {
					out.writeUTF((String) c[i]);
				}
			}
		}
		MemoryAssets.files.put("/rpg/script/" + name, bytes.toByteArray());
		ScInterPreter.regScript(ScInterPreter.LoadScript("/rpg/script/" + name, null, true));
	}

	private static Object[] c(Object... cmd) {
		return cmd;
	}

	private static int var(String name) {
		return ScFuncLib.getConst(name).getValue();
	}

	@Test
	public void aTextBoxHoldsTheScriptUntilItCloses() throws IOException {
		// The first run stops at the open box, so custom0 is still 0; only the run after the box
		// closes reaches setConst and then end.
		start("box", c("showMsgBox", -1, 0, ""), c("setConst", "custom0", 1), c("end"));
		parser.run();
		assertTrue(Global.isTextBoxActive);
		assertEquals(0, var("custom0"));
		Global.isTextBoxActive = false; // the player closes it
		parser.run();
		assertEquals(1, var("custom0"));
		assertTrue(ScInterPreter.scriptList.isEmpty());
	}

	@Test
	public void theChoiceAnswerPicksTheBranch() throws IOException {
		for (int answer = 0; answer < 2; answer++) {
			// Commands count from index 0, and the if jumps to index 4 when select is 1. Answer 0
			// therefore runs setConst 10 and stops at end, while answer 1 skips ahead to setConst
			// 20.
			start("choice", c("showChoice", "Go?", "yes", "no"), c("if", "select", "==", 1, 4),
					c("setConst", "custom0", 10), c("end"), c("setConst", "custom0", 20));
			parser.run();
			assertTrue(Global.isChoiceActive);
			// what SimpleGame does on confirm (0) or cancel (1)
			ScFuncLib.setConst(ScGlobalVars.vars[2], answer);
			Global.isChoiceActive = false;
			parser.run();
			assertEquals(answer == 0 ? 10 : 20, var("custom0"));
		}
	}

	@Test
	public void aVariableSetByOneCommandIsReadByTheNext() throws IOException {
		// temp copies a's value, 3, into b, so after a becomes 5 the check 3 < 5 holds and jumps
		// to index 5, past end. custom1 gets 3 and custom2 gets 5, all within a single run.
		start("vars", c("set", "a", 3), c("temp", "b", "a"), c("set", "a", 5),
				c("if", "b", "<", "a", 5), c("end"),
				c("set", "custom1", "b"), c("setConst", "custom2", "a"));
		parser.run();
		assertEquals(3, var("custom1"));
		assertEquals(5, var("custom2"));
	}

	@Test
	public void theGlobalVariablesSaveAndLoadBack() throws IOException {
		ScFuncLib.setConst("chapter", 2);
		ScFuncLib.setConst("custom3", -7);
		DataBase db = new DataBase();
		parser.save(db);
		ScFuncLib.setConst("chapter", 9);
		// A waiting script is left running so the load can be seen to empty scriptList as well as
		// restore the saved values.
		start("left", c("wait", 5));
		parser.run();
		parser.load(new DataInputStream(new ByteArrayInputStream(db.getBytes())));
		assertEquals(2, var("chapter"));
		assertEquals(-7, var("custom3"));
		assertTrue(ScInterPreter.scriptList.isEmpty());
	}
}
