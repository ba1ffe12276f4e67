import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

// The keyboard: cursor wrap, the first letter's capital, shift, backspace, clear, the six-letter
// cap, an empty submit refused and cancel
public class NameEntryTest {
	bball midlet;
	NameEntryCanvas keys;

	@Before
	public void openKeyboard() {
		midlet = Phone.start();
		keys = midlet.nameEntry;
		keys.enteredText = "";
		keys.open(7);
	}

	void press(int keyCode, int times) {
		for (int i = 0; i < times; i++)
			keys.keyPressed(keyCode);
	}

	@Test
	public void cursorWrapsAroundTheGrid() {
		press(Phone.LEFT, 1);
		assertEquals(9, keys.column);
		press(Phone.RIGHT, 1);
		assertEquals(0, keys.column);
		// On the bottom row LEFT wraps onto clear; UP from the top row reaches submit
		press(Phone.DOWN, 2);
		press(Phone.LEFT, 1);
		assertEquals(3, keys.row);
		assertEquals(8, keys.column);
		press(Phone.RIGHT, 1);
		press(Phone.UP, 3);
		press(Phone.UP, 1);
		assertEquals(3, keys.row);
		assertEquals(9, keys.column);
		press(Phone.DOWN, 1);
		assertEquals(0, keys.row);
		assertEquals(0, keys.column);
	}

	@Test
	public void firstLetterIsCapitalAndShiftBackspaceClearWork() {
		press(Phone.FIRE, 2);
		assertEquals("Aa", keys.enteredText);
		// Shift keeps capitals on; then one letter up from it
		press(Phone.DOWN, 2);
		press(Phone.RIGHT, 6);
		press(Phone.FIRE, 1);
		press(Phone.UP, 1);
		press(Phone.FIRE, 1);
		assertEquals("AaQ", keys.enteredText);
		// Backspace, then clear
		press(Phone.DOWN, 1);
		press(Phone.RIGHT, 1);
		press(Phone.FIRE, 1);
		assertEquals("Aa", keys.enteredText);
		press(Phone.RIGHT, 1);
		press(Phone.FIRE, 1);
		assertEquals("", keys.enteredText);
	}

	@Test
	public void namesStopAtSixLetters() {
		press(Phone.FIRE, 8);
		assertEquals("Aaaaaa", keys.enteredText);
	}

	@Test
	public void anEmptyNameIsNotSubmittedAndCancelGoesToTheMenu() {
		midlet.gameCanvas.entryOpen = true;
		midlet.currentScreen = "textinput";
		press(Phone.LEFT_SOFT, 1);
		press(Phone.UP, 2);
		press(Phone.FIRE, 1);
		assertEquals(3, keys.row);
		assertEquals(9, keys.column);
		assertTrue(midlet.gameCanvas.entryOpen);
		assertEquals("textinput", midlet.currentScreen);
		assertNull(midlet.scoreStore.names[0]);
		press(Phone.RIGHT_SOFT, 1);
		assertFalse(midlet.gameCanvas.entryOpen);
		assertEquals("menu", midlet.currentScreen);
		Phone.waitFor("the menu", () -> Phone.shown() == midlet.gameCanvas);
	}
}
