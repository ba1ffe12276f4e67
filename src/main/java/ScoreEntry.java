/*
 * The game canvas. It shows the Java logo and the game logo at start, the main menu, the help
 * text, the level choice and the game itself, picking the screen by the midlet's currentScreen
 * tag (showHelp covers the menu). Its own thread moves the logo on to the menu and the game on
 * while running, and repaints. A shot takes two presses: the first stops the force gauge, the
 * second stops the angle gauge and throws; the thread then flies the ball until it drops through
 * the rim (a basket) or leaves the court (a miss).
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScoreEntry extends FullCanvas implements Runnable {
	public bball midlet;
	public Thread gameThread;
	public boolean running = true;
	/**
	 * levelChosen marks a game under way, so the menu shows its second layout with Resume.
	 */
	public boolean showHelp, levelChosen, entryOpen, soundEnabled;
	public int score, finalScore, shots;
	public int menuIndex, levelIndex, logoTicks;
	/**
	 * phase: 0 force gauge moving, 1 angle gauge moving, 2 ball in flight, 3 result shown.
	 */
	public int phase, force, angle, gaugeStep, resultTicks, playerX;
	public double ballX, ballY, ballVX, ballVY;
	public String result = "";
	public String[] menuItems = {"Start", "About", "Instructions", "Sound", "High Scores", "Help", "Exit"};
	public String[] levels = {"Practice", "Tournament"};
	// Court: the player stands between minX and maxX, and outside the three-point line left of
	// threePointX. The rim spans rimLeft..rimRight at rimY, against the backboard.
	public int minX = 20, maxX = 170, threePointX = 100, floorY = 270, releaseY = 200;
	public int rimY = 140, rimLeft = 196, rimRight = 222, boardTop = 95, boardBottom = 145;
	private Random random = new Random();

	public ScoreEntry(bball midlet) {
		this.midlet = midlet;
		// The help text scrolls by line.
		midlet.textRenderer.layout.scrollMode = 0;
		reset();
		gameThread = new Thread(this);
		gameThread.start();
	}

	// Draws with the font and colour the caller set, from the top-left corner
	public final void drawText(Graphics g, String text, int x, int y) {
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
	}

	private void drawCentered(Graphics g, String text, int y) {
		drawText(g, text, (getWidth() - g.getFont().stringWidth(text)) / 2, y);
	}

	public final void showLogo() {
		logoTicks = 0;
		repaint();
	}

	// Readies the main menu after a finished game
	public final void prepare() {
		midlet.currentScreen = "menu";
		menuIndex = 0;
		repaint();
	}

	// Clears the game's data for a new game
	public final void reset() {
		score = 0;
		shots = 0;
		newTurn();
	}

	// Each turn places the player at random, inside or outside the three-point line
	private void newTurn() {
		playerX = minX + random.nextInt(maxX - minX + 1);
		phase = 0;
		force = 0;
		angle = 30;
		gaugeStep = 2;
		ballX = playerX;
		ballY = releaseY;
	}

	private void throwBall() {
		double speed = 4 + force * 0.14, radians = Math.toRadians(angle);
		ballVX = speed * Math.cos(radians);
		ballVY = -speed * Math.sin(radians);
		shots++;
		phase = 2;
	}

	// A basket scores 3 from outside the three-point line and 2 from inside
	private void endShot(boolean in) {
		if (in) {
			int points = playerX < threePointX ? 3 : 2;
			score += points;
			result = "Basket! +" + points;
			midlet.playMusic(2);
		}
		else {
			result = "Missed";
			midlet.playMusic(3);
		}
		resultTicks = 0;
		phase = 3;
	}

	// A Tournament ends after maxShots shots, into name entry when the score makes the table
	private void endGame() {
		finalScore = score;
		levelChosen = false;
		midlet.playMusic(5);
		if (midlet.scoreStore.isHighScore(finalScore)) {
			entryOpen = true;
			midlet.currentScreen = "textinput";
			midlet.nameEntry.open(finalScore);
			midlet.display.setCurrent(midlet.nameEntry);
		}
		else
			prepare();
	}

	// One step of the logo or the game; the thread holds the canvas's lock while it runs
	private synchronized void tick() {
		if (midlet.currentScreen == "logo") {
			if (++logoTicks == 60) {
				midlet.currentScreen = "menu";
				midlet.playMusic(1);
			}
			return;
		}
		if (midlet.currentScreen != "canvas")
			return;
		if (phase == 0 || phase == 1) {
			// The gauge in use swings back and forth: force 0..100, angle 30..80 degrees
			int value = (phase == 0 ? force : angle) + gaugeStep;
			if (value <= (phase == 0 ? 0 : 30) || value >= (phase == 0 ? 100 : 80))
				gaugeStep = -gaugeStep;
			if (phase == 0)
				force = value;
			else
				angle = value;
		}
		else if (phase == 2) {
			double previousY = ballY;
			ballX += ballVX;
			ballY += ballVY;
			ballVY += 0.5;
			// In only when the ball falls through the rim's height between its ends
			if (previousY < rimY && ballY >= rimY && ballX > rimLeft && ballX < rimRight)
				endShot(true);
			else if (ballY > floorY || ballX > getWidth() || ballX < 0)
				endShot(false);
			else if (ballX >= rimRight && ballY > boardTop && ballY < boardBottom && ballVX > 0)
				ballVX = -ballVX / 2;
		}
		else if (phase == 3 && ++resultTicks == 20) {
			if (midlet.hardLevel && shots >= midlet.maxShots)
				endGame();
			else
				newTurn();
		}
	}

	public final void run() {
		while (running) {
			tick();
			repaint();
			try {
				Thread.sleep(50);
			}
			catch (Exception e) {}
		}
	}

	public final void keyPressed(int keyCode) {
		int action = getGameAction(keyCode);
		boolean fire = action == Canvas.FIRE || keyCode == Canvas.KEY_NUM5;
		String screen = midlet.currentScreen;
		if (screen == "canvas") {
			if (keyCode == -7) {
				// Pause: the menu shows its second layout until Resume
				midlet.currentScreen = "menu";
				menuIndex = 0;
				midlet.playMusic(1);
			}
			else if (phase < 2 && (action == Canvas.LEFT || keyCode == Canvas.KEY_NUM4))
				playerX = Math.max(minX, playerX - 5);
			else if (phase < 2 && (action == Canvas.RIGHT || keyCode == Canvas.KEY_NUM6))
				playerX = Math.min(maxX, playerX + 5);
			else if (fire && phase == 0) {
				phase = 1;
				gaugeStep = 2;
			}
			else if (fire && phase == 1)
				throwBall();
			if (phase < 2) {
				ballX = playerX;
				ballY = releaseY;
			}
		}
		else if (screen == "Lev") {
			if (keyCode == -7)
				midlet.currentScreen = "menu";
			else if (action == Canvas.UP || action == Canvas.DOWN)
				levelIndex = 1 - levelIndex;
			else if (fire)
				midlet.selectLevel(levelIndex);
		}
		else if (screen == "menu" && showHelp) {
			if (keyCode == -7)
				showHelp = false;
			else if (action == Canvas.UP)
				midlet.textRenderer.scrollUp = true;
			else if (action == Canvas.DOWN)
				midlet.textRenderer.scrollDown = true;
		}
		else if (screen == "menu") {
			// While a game is paused the first item is Resume and the rest move one down
			int count = menuItems.length + (levelChosen ? 1 : 0);
			int item = menuIndex - (levelChosen ? 1 : 0);
			if (action == Canvas.UP)
				menuIndex = (menuIndex + count - 1) % count;
			else if (action == Canvas.DOWN)
				menuIndex = (menuIndex + 1) % count;
			else if (fire && item == 3) {
				soundEnabled = !soundEnabled;
				if (soundEnabled)
					midlet.playMusic(midlet.musicState);
				else
					midlet.stopMusic();
			}
			else if (fire && item == 6)
				midlet.exitMIDlet();
			else if (fire)
				midlet.select(menuIndex, levelChosen);
		}
		repaint();
	}

	public final void paint(Graphics g) {
		String screen = midlet.currentScreen;
		int width = getWidth(), height = getHeight();
		Font large = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		Font small = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		g.setClip(0, 0, width, height);
		if (screen == "javalogo") {
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, width, height);
			g.setColor(0, 90, 160);
			g.setFont(large);
			drawCentered(g, "Java", height / 2 - 20);
			g.setColor(230, 120, 20);
			g.setFont(small);
			drawCentered(g, "Powered by", height / 2 - 40);
			return;
		}
		g.setColor(193, 141, 100);
		g.fillRect(0, 0, width, height);
		g.setColor(171, 102, 30);
		g.fillRect(0, 0, width, 25);
		g.setFont(large);
		g.setColor(193, 217, 246);
		if (screen == "logo") {
			g.setColor(230, 110, 20);
			g.fillArc(width / 2 - 40, 90, 80, 80, 0, 360);
			g.setColor(0, 0, 0);
			g.drawArc(width / 2 - 40, 90, 80, 80, 0, 360);
			g.drawLine(width / 2 - 40, 130, width / 2 + 40, 130);
			g.drawLine(width / 2, 90, width / 2, 170);
			drawCentered(g, "BASKETBALL", 200);
		}
		else if (screen == "canvas")
			paintGame(g, small);
		else if (screen == "Lev") {
			drawCentered(g, "NEW GAME", 2);
			paintList(g, levels, levelIndex, 80);
			paintBack(g, small, "Back");
		}
		else if (showHelp) {
			drawCentered(g, "HELP", 2);
			midlet.textRenderer.draw("MENU~UP/DOWN: choose~OK or 5: select~~GAME~LEFT/RIGHT or 4/6:~move the player~"
					+ "OK or 5: stop the force~OK or 5 again: stop~the angle and shoot~Right soft key: pause~~"
					+ "SCORING~3 points from outside~the three-point line,~2 points from inside.~"
					+ "Tournament: " + midlet.maxShots + " shots.", 20, 40, 0, 1, midlet.textRenderer.layout, g);
			paintBack(g, small, "Back");
		}
		else {
			drawCentered(g, "MAIN MENU", 2);
			// While a game is paused Resume comes first
			String[] items = new String[menuItems.length + (levelChosen ? 1 : 0)];
			items[0] = "Resume";
			System.arraycopy(menuItems, 0, items, items.length - menuItems.length, menuItems.length);
			items[items.length - 4] = soundEnabled ? "Sound: On" : "Sound: Off";
			paintList(g, items, menuIndex, 50);
		}
	}

	// Items one under another from y, the chosen one highlighted
	private void paintList(Graphics g, String[] items, int chosen, int y) {
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		g.setFont(font);
		for (int i = 0; i < items.length; i++, y += 30) {
			if (i == chosen) {
				g.setColor(171, 102, 30);
				g.fillRoundRect(40, y - 4, getWidth() - 80, font.getHeight() + 8, 10, 10);
			}
			g.setColor(i == chosen ? 0xffffff : 0);
			drawCentered(g, items[i], y);
		}
	}

	private void paintBack(Graphics g, Font small, String label) {
		g.setFont(small);
		g.setColor(255, 255, 255);
		drawText(g, label, 200, 300);
	}

	private void paintGame(Graphics g, Font small) {
		int width = getWidth();
		// Floor, three-point line, backboard with pole, rim and net
		g.setColor(150, 90, 40);
		g.fillRect(0, floorY, width, getHeight() - floorY);
		g.setColor(255, 255, 255);
		g.fillRect(threePointX - 1, floorY, 3, 12);
		g.fillRect(rimRight, boardTop, 4, boardBottom - boardTop);
		g.setColor(90, 90, 90);
		g.fillRect(rimRight + 4, 120, 5, floorY - 120);
		g.setColor(255, 255, 255);
		for (int x = rimLeft; x <= rimRight; x += 6)
			g.drawLine(x, rimY, rimLeft + 4 + (x - rimLeft) * 3 / 4, rimY + 18);
		g.setColor(230, 60, 20);
		g.fillRect(rimLeft, rimY - 1, rimRight - rimLeft, 3);
		// The player, with the ball in his hands until it is thrown
		g.setColor(20, 40, 120);
		g.fillArc(playerX - 6, releaseY + 2, 12, 12, 0, 360);
		g.fillRect(playerX - 6, releaseY + 15, 12, 30);
		g.drawLine(playerX - 4, releaseY + 45, playerX - 6, floorY);
		g.drawLine(playerX + 4, releaseY + 45, playerX + 6, floorY);
		g.setColor(230, 110, 20);
		g.fillArc((int) ballX - 5, (int) ballY - 5, 10, 10, 0, 360);
		// The gauges: a force bar, then a line pointing at the angle
		if (phase < 2) {
			g.setColor(0, 0, 0);
			g.drawRect(10, 290, 101, 8);
			g.setColor(230, 60, 20);
			g.fillRect(11, 291, force, 7);
		}
		if (phase == 1) {
			double radians = Math.toRadians(angle);
			g.setColor(0, 0, 0);
			g.drawLine(playerX, releaseY, playerX + (int) (40 * Math.cos(radians)), releaseY - (int) (40 * Math.sin(radians)));
		}
		g.setFont(small);
		g.setColor(193, 217, 246);
		drawText(g, "Score: " + score, 5, 5);
		if (midlet.hardLevel)
			drawText(g, "Shots left: " + (midlet.maxShots - shots), width / 2, 5);
		if (phase == 3) {
			g.setColor(0, 0, 0);
			drawCentered(g, result, 60);
		}
		paintBack(g, small, "Pause");
	}
}
