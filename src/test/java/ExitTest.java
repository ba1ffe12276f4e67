/*
 * Choosing Exit from the main menu is expected to stop both the game and name-entry threads, end
 * the MIDlet, and leave the last score saved in record 1.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class ExitTest {

	@Test
	public void exitSavesTheStoreAndEndsBothThreads() throws Exception {
		bball midlet = Phone.start();
		midlet.scoreStore.lastScore = 42;
		Phone.choose(6);
		assertFalse(midlet.gameCanvas.running);
		assertFalse(midlet.nameEntry.running);
		Phone.waitFor("the MIDlet to end", () -> org.microemu.MIDletBridge.getCurrentMIDlet() != midlet);
		RecordStore store = RecordStore.openRecordStore("bball", false);
		byte[] record = store.getRecord(1);
		assertEquals(42, record[7]);
	}
}
