import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Runs the real MIDlet in MicroEmulator without a window, once in this JVM, and hands it back at
// its main menu; keys go straight to the screen on show, as the phone would send them.
public class Phone {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static bball midlet;
	// The screen tags seen while the MIDlet started, in order
	static Vector startTags = new Vector();

	static synchronized bball start() {
		if (midlet == null) {
			new Thread() {
				public void run() {
					Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory", "--resizableDevice", "240", "320", "bball"});
				}
			}.start();
			long end = System.currentTimeMillis() + 30000;
			bball started = null;
			while (!startTags.contains("menu")) {
				if (System.currentTimeMillis() > end)
					throw new AssertionError("the MIDlet did not reach its menu; tags seen: " + startTags);
				sleep(10);
				started = (bball) MIDletBridge.getCurrentMIDlet();
				if (started != null && started.currentScreen != null && started.currentScreen != ""
						&& !startTags.contains(started.currentScreen))
					startTags.addElement(started.currentScreen);
			}
			midlet = started;
		}
		return midlet;
	}

	static Displayable shown() {
		return midlet.display.getCurrent();
	}

	static void press(int keyCode) {
		Displayable screen = shown();
		if (screen instanceof ScoreEntry)
			((ScoreEntry) screen).keyPressed(keyCode);
		else if (screen instanceof WrappedTextScreen)
			((WrappedTextScreen) screen).keyPressed(keyCode);
		else if (screen instanceof HighScoreCanvas)
			((HighScoreCanvas) screen).keyPressed(keyCode);
		else
			((NameEntryCanvas) screen).keyPressed(keyCode);
		sleep(50);
	}

	// Moves the menu highlight to index and chooses it
	static void choose(int index) {
		while (midlet.gameCanvas.menuIndex != index)
			press(DOWN);
		press(FIRE);
	}

	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			sleep(20);
		}
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		}
		catch (InterruptedException e) {}
	}
}
