/*
 * Each menu test opens a screen through choose, waits for the display to switch, and checks the
 * currentScreen tag and the content. It then leaves with RIGHT_SOFT and waits for the canvas to
 * return. The wrapping tests build their own WrappedTextScreen and check lines, widths and the
 * scroll index without showing it.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

// About, Instructions and the high score table, opened from the menu and left with the right soft key
public class ScreensTest {
	bball midlet;

	@Before
	public void atMenu() {
		midlet = Phone.start();
		Phone.waitFor("the menu", () -> Phone.shown() == midlet.gameCanvas && midlet.currentScreen == "menu");
	}

	@Test
	public void aboutShowsElevenLinesAndGoesBack() {
		Phone.choose(1);
		Phone.waitFor("About", () -> Phone.shown() == midlet.aboutScreen);
		assertEquals("abtScreen", midlet.currentScreen);
		assertEquals(11, midlet.aboutScreen.lines.size());
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor("the menu", () -> Phone.shown() == midlet.gameCanvas);
		assertEquals("menu", midlet.currentScreen);
	}

	@Test
	public void instructionsAreWrappedToTheScreen() {
		WrappedTextScreen text = midlet.instructionsScreen;
		Phone.choose(2);
		Phone.waitFor("Instructions", () -> Phone.shown() == text);
		assertEquals("instScreen", midlet.currentScreen);
		// Every wrapped line must fit within the screen width less 20 pixels.
		assertTrue(text.lines.size() > 5);
		for (int i = 0; i < text.lines.size(); i++)
			assertTrue(text.defaultFont.stringWidth((String) text.lines.elementAt(i)) <= text.getWidth() - 20);
		// The whole text fits one page, so DOWN has nothing to show
		Phone.press(Phone.DOWN);
		assertEquals(0, text.scrollIndex);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor("the menu", () -> Phone.shown() == midlet.gameCanvas);
		assertEquals("menu", midlet.currentScreen);
	}

	@Test
	public void longTextPagesDownToItsEndAndBackToTheTop() {
		// The test expects each setText call to add a line, giving 2 * page + 5 lines. Paging down
		// stops at 2 * page, where the last five lines start, and paging up stops at 0.
		WrappedTextScreen text = new WrappedTextScreen("T", midlet);
		int page = text.linesPerPage;
		for (int i = 0; i < 2 * page + 5; i++)
			text.setText("line " + i);
		int[] down = {page, 2 * page, 2 * page}, up = {page, 0, 0};
		for (int i = 0; i < 3; i++) {
			text.keyPressed(Phone.DOWN);
			assertEquals(down[i], text.scrollIndex);
		}
		for (int i = 0; i < 3; i++) {
			text.keyPressed(Phone.UP);
			assertEquals(up[i], text.scrollIndex);
		}
	}

	@Test
	public void longWordsAreCutToTheWrapWidth() {
		WrappedTextScreen text = new WrappedTextScreen("T", midlet);
		// The 78-letter word must be split over at least three lines that each fit textWidth.
		// Joining the lines back must give the text unchanged.
		String word = "ABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZ";
		text.setText("to " + word + " end");
		String joined = "";
		for (int i = 0; i < text.lines.size(); i++) {
			String line = (String) text.lines.elementAt(i);
			assertTrue(line, text.defaultFont.stringWidth(line) <= text.textWidth);
			joined += line;
		}
		assertTrue(text.lines.size() >= 3);
		assertEquals("to " + word + " end", joined.trim());
	}

	@Test(timeout = 20000)
	public void aWordThatFitsOnlyWithoutItsSpaceTakesALine() {
		WrappedTextScreen text = new WrappedTextScreen("T", midlet);
		// textWidth is one pixel wider than BASKET, so BASKET fits only without its trailing space
		// and must still get a line to itself. The timeout fails the test if wrapping never
		// returns.
		text.textWidth = text.defaultFont.stringWidth("BASKET") + 1;
		text.setText("BASKET IN");
		assertEquals(2, text.lines.size());
		assertEquals("BASKET", ((String) text.lines.elementAt(0)).trim());
	}

	@Test
	public void highScoresShowSortedAndGoBack() {
		HighScoreCanvas table = midlet.scoreScreen;
		// Scores go in unsorted as 10, 30, 20. After the table is painted, the names are expected
		// in descending score order.
		midlet.scoreStore.addScore("ANN", 10);
		midlet.scoreStore.addScore("BOB", 30);
		midlet.scoreStore.addScore("CID", 20);
		Phone.choose(4);
		Phone.waitFor("the table", () -> Phone.shown() == table);
		assertEquals("scoreScreen", midlet.currentScreen);
		table.paint(Image.createImage(240, 320).getGraphics());
		assertArrayEquals(new String[] {"BOB", "CID", "ANN", null, null}, midlet.scoreStore.names);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor("the menu", () -> Phone.shown() == midlet.gameCanvas);
		assertEquals("menu", midlet.currentScreen);
	}
}
