/*
 * These tests use the running MIDlet's canvas as the menu and press keys through Phone. Each test
 * starts on the seven-item layout with help closed and sound on. When levelChosen adds Resume,
 * every item shifts down one index. The text-renderer tests draw into off-screen images and check
 * line counts or which pixel columns the glyphs cover.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

// The start, the main menu in both layouts, help, the level choice and sound
public class MenuTest {
	bball midlet;
	ScoreEntry menu;

	@Before
	public void atMenu() {
		midlet = Phone.start();
		menu = midlet.gameCanvas;
		menu.levelChosen = false;
		menu.showHelp = false;
		menu.soundEnabled = true;
		Phone.waitFor("the menu", () -> Phone.shown() == menu && midlet.currentScreen == "menu");
	}

	@Test
	public void startsThroughBothLogosToTheMenuWithItsTheme() {
		// Phone.start records each screen tag it sees while starting. The logo's end in tick plays
		// theme 1.
		assertEquals("[javalogo, logo, menu]", Phone.startTags.toString());
		assertEquals(1, midlet.musicState);
	}

	@Test
	public void highlightWrapsAtBothEndsAndFiveChooses() {
		// With seven items, UP from 0 gives (0 + 7 - 1) % 7 = 6, and DOWN wraps back to 0.
		// KEY_NUM5 counts as fire, so it chooses index 1, About.
		menu.menuIndex = 0;
		Phone.press(Phone.UP);
		assertEquals(6, menu.menuIndex);
		Phone.press(Phone.DOWN);
		assertEquals(0, menu.menuIndex);
		Phone.press(Phone.DOWN);
		Phone.press(Canvas.KEY_NUM5);
		Phone.waitFor("About", () -> Phone.shown() == midlet.aboutScreen);
		Phone.press(Phone.RIGHT_SOFT);
	}

	@Test
	public void pausedLayoutPutsResumeFirst() {
		menu.levelChosen = true;
		menu.menuIndex = 0;
		// With Resume the count is 8, so UP from 0 lands on 7. Index 6 is Help and index 3 is
		// Instructions.
		Phone.press(Phone.UP);
		assertEquals(7, menu.menuIndex);
		Phone.choose(6);
		assertTrue(menu.showHelp);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.choose(3);
		Phone.waitFor("Instructions", () -> Phone.shown() == midlet.instructionsScreen);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor("the menu", () -> Phone.shown() == menu);
		// Index 4 is Sound, which the canvas toggles itself. Index 1 is Start, which opens the
		// level list.
		Phone.choose(4);
		assertFalse(menu.soundEnabled);
		Phone.choose(1);
		assertEquals("Lev", midlet.currentScreen);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.choose(0);
		assertEquals("canvas", midlet.currentScreen);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals("menu", midlet.currentScreen);
	}

	@Test
	public void helpScrollsAndGoesBack() {
		Phone.choose(5);
		assertTrue(menu.showHelp);
		// The phone's own repaint hands the request to the renderer, which takes it only when
		// the text is longer than the screen
		Phone.press(Phone.DOWN);
		Phone.waitFor("help to scroll down", () -> !midlet.textRenderer.scrollDown);
		Phone.press(Phone.UP);
		Phone.waitFor("help to scroll up", () -> !midlet.textRenderer.scrollUp);
		Phone.press(Phone.RIGHT_SOFT);
		assertFalse(menu.showHelp);
		assertEquals("menu", midlet.currentScreen);
	}

	@Test(timeout = 20000)
	public void helpTextCutsAWordLongerThanTheLine() {
		// The 20-second timeout fails the test if wrapping the forty-letter word never returns.
		BitmapTextRenderer text = new BitmapTextRenderer();
		Graphics g = Image.createImage(240, 320).getGraphics();
		String word = "WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW";
		text.draw("GO~" + word + " END", 20, 40, 0, 1, text.layout, g);
		assertEquals(3, text.lineCount);
		text.draw(" " + word, 20, 40, 0, 1, text.layout, g);
		assertEquals(2, text.lineCount);
	}

	// The columns of the leftmost and rightmost glyph pixels drawn on black
	static int[] drawnColumns(BitmapTextRenderer text, String line, int x, int alignment) {
		Image screen = Image.createImage(240, 320);
		Graphics g = screen.getGraphics();
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, 240, 320);
		text.draw(line, x, 40, 0, alignment, text.layout, g);
		int[] rgb = new int[240 * 320];
		screen.getRGB(rgb, 0, 240, 0, 0, 240, 320);
		// The pair starts at 240 and -1 and keeps those values when nothing is drawn. Pixel i lies
		// in column i % 240.
		int[] columns = {240, -1};
		for (int i = 0; i < rgb.length; i++)
			if ((rgb[i] & 0xFFFFFF) != 0) {
				columns[0] = Math.min(columns[0], i % 240);
				columns[1] = Math.max(columns[1], i % 240);
			}
		return columns;
	}

	@Test
	public void helpLinesStayInsideTheirMargins() {
		BitmapTextRenderer text = new BitmapTextRenderer();
		// On a 200-pixel screen each line must end before column 190. For the centred line, the
		// gap left of x 20 and the gap right of column 199 may differ by at most 3 pixels.
		text.layout.screenWidth = 200;
		assertTrue(drawnColumns(text, "THE BALL GOES IN FROM OUTSIDE THE LINE FOR THREE POINTS", 20, 1)[1] < 190);
		assertTrue(drawnColumns(text, "TWO POINTS", 10, 2)[1] < 190);
		int[] centred = drawnColumns(text, "TWO POINTS", 20, 0);
		assertEquals(centred[0] - 20, 199 - centred[1], 3);
	}

	@Test
	public void aShorterTextAfterScrollingToTheEndStillDraws() {
		String shorter = "";
		for (int i = 0; i < 20; i++)
			shorter += "LINE~";
		String longer = shorter + shorter;
		Graphics g = Image.createImage(240, 320).getGraphics();
		// In both scroll modes, forty scroll-downs move the 40-line text to its end. The 20-line
		// text drawn next must still count all 20 lines.
		for (int scrollMode = 0; scrollMode < 2; scrollMode++) {
			BitmapTextRenderer text = new BitmapTextRenderer();
			text.layout.scrollMode = scrollMode;
			text.draw(longer, 20, 40, 0, 1, text.layout, g);
			for (int i = 0; i < 40; i++) {
				text.scrollDown = true;
				text.draw(longer, 20, 40, 0, 1, text.layout, g);
			}
			text.draw(shorter, 20, 40, 0, 1, text.layout, g);
			assertEquals(20, text.lineCount);
		}
	}

	@Test
	public void startOffersBothLevels() {
		Phone.choose(0);
		assertEquals("Lev", midlet.currentScreen);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals("menu", midlet.currentScreen);
		Phone.choose(0);
		// DOWN toggles levelIndex to 1 - 0 = 1, Tournament, which sets hardLevel. After pausing,
		// Resume moves Start to index 1, and DOWN toggles back to 0, Practice.
		menu.levelIndex = 0;
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertEquals("canvas", midlet.currentScreen);
		assertTrue(midlet.hardLevel && menu.levelChosen);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.choose(1);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertEquals("canvas", midlet.currentScreen);
		assertFalse(midlet.hardLevel);
		Phone.press(Phone.RIGHT_SOFT);
	}

	@Test
	public void soundTurnsTheMusicOffAndOn() {
		// Index 3 is Sound. Turning it off stops the menu theme, and playMusic(1) must not restart
		// it while sound is off. FIRE on the same highlight turns sound back on and replays
		// musicState.
		Phone.choose(3);
		assertFalse(menu.soundEnabled);
		assertNotEquals(Player.STARTED, midlet.menu_theme.getState());
		midlet.playMusic(1);
		assertNotEquals(Player.STARTED, midlet.menu_theme.getState());
		Phone.press(Phone.FIRE);
		assertTrue(menu.soundEnabled);
		assertEquals(Player.STARTED, midlet.menu_theme.getState());
	}
}
