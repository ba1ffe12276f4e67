/*
 * These tests work on the shared MIDlet's store, which is emptied before each test by nulling its
 * five names.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

// The table's rules: kept sorted, a full table's last slot replaced only by a higher score, no
// duplicates, and the record read back as it was saved
public class HighScoreStoreTest {
	bball midlet;
	HighScoreStore store;

	@Before
	public void emptyTable() {
		midlet = Phone.start();
		store = midlet.scoreStore;
		for (int i = 0; i < 5; i++)
			store.names[i] = null;
	}

	void fill() {
		store.addScore("A", 50);
		store.addScore("B", 10);
		store.addScore("C", 40);
		store.addScore("D", 20);
		store.addScore("E", 30);
	}

	@Test
	public void sortsBeforeReplacingTheLowestOfAFullTable() {
		// fill leaves the table sorted as A 50, C 40, E 30, D 20, B 10. F 25 takes B's last slot
		// and is not re-sorted above D.
		fill();
		store.addScore("F", 25);
		assertArrayEquals(new String[] {"A", "C", "E", "D", "F"}, store.names);
		assertArrayEquals(new int[] {50, 40, 30, 20, 25}, store.scores);
	}

	@Test
	public void aTieWithTheLowestIsDropped() {
		fill();
		// 10 only ties B's lowest score, which is not higher, so the table stays unchanged.
		store.addScore("F", 10);
		assertArrayEquals(new String[] {"A", "C", "E", "D", "B"}, store.names);
	}

	@Test
	public void theSameNameAndScoreIsStoredOnce() {
		store.addScore("A", 5);
		store.addScore("A", 5);
		store.addScore("A", 6);
		assertArrayEquals(new String[] {"A", "A", null, null, null}, store.names);
	}

	@Test
	public void aSavedTableLoadsBack() throws Exception {
		fill();
		store.lastScore = 7;
		store.save();
		// Clearing the private static instance makes getInstance build a new store, which must
		// read the saved record back.
		Field instance = HighScoreStore.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		HighScoreStore loaded = HighScoreStore.getInstance(midlet);
		assertNotSame(store, loaded);
		assertArrayEquals(store.names, loaded.names);
		assertArrayEquals(store.scores, loaded.scores);
		assertEquals(7, loaded.lastScore);
	}
}
