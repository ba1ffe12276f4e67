/*
 * These tests drive real games through the running MIDlet. Each one picks a level from the menu,
 * fires shots with fixed gauge values, and then checks the score, the shot count, the music and
 * which screen is shown. Every test starts from the plain seven-item menu with an empty score
 * table, so menu indices match menuItems.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

// Play: moving, shots that score 3 or 2 or miss, pause and resume, and a Tournament's end
public class GameTest {
	bball midlet;
	ScoreEntry game;

	@Before
	public void atMenu() {
		midlet = Phone.start();
		game = midlet.gameCanvas;
		// Null names are how these tests empty the score table, so a finished Tournament's score
		// can make the table unless a test refills it.
		for (int i = 0; i < 5; i++)
			midlet.scoreStore.names[i] = null;
		// With levelChosen false the menu has no Resume, so choose(0) in startLevel is Start.
		game.levelChosen = game.entryOpen = false;
		midlet.currentScreen = "menu";
		midlet.display.setCurrent(game);
		Phone.waitFor("the menu", () -> Phone.shown() == game);
	}

	void startLevel(int level) {
		Phone.choose(0);
		game.levelIndex = level;
		Phone.press(Phone.FIRE);
		assertEquals("canvas", midlet.currentScreen);
	}

	// Both presses at once, with the gauges set, while the canvas thread waits
	void shoot(int x, int force, int angle) {
		Phone.waitFor("a new turn", () -> game.phase == 0);
		// tick is synchronized on the canvas, so holding its lock stops the thread moving the
		// gauges between the presses. The first press sets phase 1, and the force and angle
		// written after it are the ones throwBall uses.
		synchronized (game) {
			// This is set before the first press because keyPressed moves the ball to playerX
			// while phase is under 2.
			game.playerX = x;
			game.keyPressed(Phone.FIRE);
			game.force = force;
			game.angle = angle;
			game.keyPressed(Phone.FIRE);
		}
		Phone.waitFor("the shot to end", () -> game.phase == 3);
	}

	@Test
	public void playerMovesWithinTheCourt() {
		startLevel(0);
		Phone.waitFor("a new turn", () -> game.phase == 0);
		game.playerX = 100;
		// Each move is 5 pixels, so two presses take 100 to 90 and two more bring it back. At
		// minX, Math.max keeps the player there.
		Phone.press(Phone.LEFT);
		Phone.press(Canvas.KEY_NUM4);
		assertEquals(90, game.playerX);
		Phone.press(Phone.RIGHT);
		Phone.press(Canvas.KEY_NUM6);
		assertEquals(100, game.playerX);
		game.playerX = game.minX;
		Phone.press(Phone.LEFT);
		assertEquals(game.minX, game.playerX);
	}

	@Test
	public void shotsScoreThreeFromOutsideTwoFromInsideOrMiss() {
		startLevel(0);
		// x 50 is left of threePointX 100, so a basket scores 3. Force 54 gives a speed of 4 + 54
		// * 0.14 = 11.56.
		shoot(50, 54, 50);
		assertEquals(3, game.score);
		assertEquals(2, midlet.musicState);
		shoot(150, 38, 66);
		assertEquals(5, game.score);
		// Force 0 gives a speed of 4, and the ball peaks near y 189, never reaching the rim's
		// height at 140. The shot can only end past the floor at 270, as a miss.
		shoot(150, 0, 50);
		assertEquals(5, game.score);
		assertEquals(3, midlet.musicState);
		assertEquals(3, game.shots);
	}

	@Test
	public void pauseAndResumeCarryOnTheSameGame() {
		startLevel(1);
		shoot(50, 54, 50);
		Phone.waitFor("a new turn", () -> game.phase == 0);
		int x = game.playerX;
		// RIGHT_SOFT is the -7 pause key. levelChosen stays true, so choose(0) below picks Resume.
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals("menu", midlet.currentScreen);
		assertTrue(game.levelChosen);
		Phone.choose(0);
		assertEquals("canvas", midlet.currentScreen);
		assertEquals(3, game.score);
		assertEquals(1, game.shots);
		assertEquals(x, game.playerX);
	}

	void playLastShot() {
		startLevel(1);
		// The throw brings shots up to maxShots, so once the result has shown for 20 ticks,
		// endGame runs for the Tournament.
		game.shots = midlet.maxShots - 1;
		shoot(50, 54, 50);
	}

	@Test
	public void aTournamentEndsInNameEntryWithAHighScore() {
		playLastShot();
		Phone.waitFor("name entry", () -> Phone.shown() == midlet.nameEntry);
		assertEquals("textinput", midlet.currentScreen);
		assertTrue(game.entryOpen);
		assertFalse(game.levelChosen);
		assertEquals(3, game.finalScore);
		assertEquals(3, midlet.nameEntry.score);
	}

	@Test
	public void aTournamentEndsAtTheMenuWithoutAHighScore() {
		// A full table of 100s cannot take the final 3, so endGame goes through prepare back to
		// the menu.
		for (int i = 0; i < 5; i++)
			midlet.scoreStore.addScore("P" + i, 100);
		playLastShot();
		Phone.waitFor("the menu", () -> midlet.currentScreen == "menu");
		assertEquals(game, Phone.shown());
		assertFalse(game.entryOpen || game.levelChosen);
		assertEquals(5, midlet.musicState);
	}

	@Test
	public void aSubmittedNameIsStoredAndShown() {
		playLastShot();
		Phone.waitFor("name entry", () -> Phone.shown() == midlet.nameEntry);
		// The first FIRE types a capital A, RIGHT moves one key on, the second FIRE gives a
		// lower-case b, and LEFT_SOFT submits.
		midlet.nameEntry.enteredText = "";
		Phone.press(Phone.FIRE);
		Phone.press(Phone.RIGHT);
		Phone.press(Phone.FIRE);
		Phone.press(Phone.LEFT_SOFT);
		Phone.waitFor("the table", () -> Phone.shown() == midlet.scoreScreen);
		assertEquals("Ab", midlet.scoreStore.names[0]);
		assertEquals(3, midlet.scoreStore.scores[0]);
		assertFalse(game.entryOpen);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor("the menu", () -> Phone.shown() == game);
	}
}
