/*
 * Shows an on-screen keyboard where the player types a name for the score just reached, with a
 * background thread that repaints it while it is visible. open() resets the keyboard, puts the
 * cursor on the first letter row and starts the repaint loop. keyPressed moves a row/column cursor
 * over a 4x10 grid whose last four cells on the bottom row act as shift, backspace, clear and
 * submit, and updateCursor turns that position into a pixel rectangle. Submitting hands the text
 * to the owning bball's submit. paint draws the keyboard image at (48,75), and every cursor and
 * button coordinate is relative to that corner.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// A canvas on which the user can submit his/her name
public final class NameEntryCanvas extends FullCanvas implements Runnable {
	public Thread gameThread;
	public Image keyboardImage;
	public String enteredText;
	/**
	 * repainting gates the run loop; justOpened marks the automatic capital given to the first
	 * letter after open().
	 */
	public boolean repainting, justOpened;
	public boolean running = true;
	public boolean upperCase;
	/**
	 * maxLength caps the name at 6 characters; the spacing values are the gaps added between grid
	 * cells.
	 */
	public int maxLength = 6, cellSpacingX = 1, cellSpacingY = 5;
	public int cursorX, cursorY, cursorWidth, cursorHeight;
	/**
	 * gridX/gridY place the first cell inside the keyboard image.
	 */
	public int cellWidth = 12, cellHeight = 12, gridX = 8, gridY = 5;
	/**
	 * savedColumn remembers the column the cursor left when it jumped onto the submit button, so
	 * UP or DOWN can return to it; blinkTick counts paints for the flashing cursor.
	 */
	public int blinkTick, savedColumn, column, row, bottomY;
	public int shiftButtonX = 86, shiftButtonY = 56, shiftButtonWidth = 12;
	public int shiftButtonHeight = 12, deleteButtonX = 99, deleteButtonY = 56;
	public int deleteButtonWidth = 12, deleteButtonHeight = 12, clearButtonX = 114;
	public int clearButtonY = 56, clearButtonWidth = 20, clearButtonHeight = 12;
	public int submitButtonX = 118, submitButtonY = 73, submitButtonWidth = 20;
	public int submitButtonHeight = 20;
	/**
	 * Row 3 columns 6-9 hold symbols, but pressSelected treats those positions as shift,
	 * backspace, clear and submit, so only columns 0-5 of that row type characters.
	 */
	public String[][] keys = {{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"},
							{"a", "b", "c", "d", "e", "f", "g", "h", "i", "j"},
							{"k", "l", "m", "n", "o", "p", "q", "r", "s", "t"},
							{"u", "v", "w", "x", "y", "z", "~", "@", "#", "$"}};
	public bball game;
	public int score = 0;

	public NameEntryCanvas(bball game) {
		this.game = game;
		enteredText = "";
		bottomY = 146;
		try {
			keyboardImage = Image.createImage("/keyboard.png");
		}
		catch (IOException e) {
			System.err.println("Failed loading images!");
		}
		// The thread starts here and keeps running until running is cleared; while repainting is
		// false it only wakes once a second.
		gameThread = new Thread(this);
		gameThread.start();
		repainting = false;
	} 

	private void startRepaint() {
		repainting = true;
	}

	private void stopRepaint() {
		repainting = false;
	}

	// Call this method to open the entry box
	public final void open(int score) {
		startRepaint();
		this.score = score;
		upperCase = true;
		justOpened = true;
		cursorX = gridX;
		cursorY = gridY;
		column = 0;
		// Row 1 begins with 'a', so the cursor starts on the letters rather than the digits;
		// updateCursor then gives x = 8, y = 5 + 12 + 5 = 22.
		row = 1;
		savedColumn = 0;
		cursorWidth = cellWidth;
		cursorHeight = cellHeight;
		updateCursor();
	}

	// Give the user's selected key to the text string
	private void pressSelected() {
		// Is this a key from the grid of keys?
		if ((row == 3 && column <= 5) || row < 3) {
			if (enteredText.length() < maxLength) {
				// Check to see the keyboard's current state
				if (!upperCase)
					enteredText = enteredText + keys[row][column];
				else {
					enteredText = enteredText + keys[row][column].toUpperCase();
					// The automatic capital from open() applies to one letter only; uppercase
					// chosen with shift is kept because shift clears justOpened.
					if (justOpened)
						upperCase = false;
					justOpened = false;
					
				}
			}
		}

		if (row == 3) {
			// Shift key
			if (column == 6) {
				if (upperCase)
					upperCase = false;
				else
					upperCase = true;
				justOpened = false;
			}
			// Back space key
			else if (column == 7) {
				if (enteredText.length() > 0)
					enteredText = enteredText.substring(0, enteredText.length() - 1);
			}
			// Clear key
			else if (column == 8)
				enteredText = "";
			// Submit key
			else if (column == 9) {
				// An empty name is not submitted, so the keyboard stays open.
				if (enteredText.length() > 0)
				{stopRepaint();
					game.submit(enteredText);
					
				}
			}
		}
	}

	private void updateCursor() {
		// Pixel position is origin plus cell size and spacing per step; for row 2, column 3: x = 8
		// + 36 + 3 = 47, y = 5 + 24 + 10 = 39.
		if (row == 3) {
			if (column == 6) { // shift
				cursorX = shiftButtonX;
				cursorWidth = shiftButtonWidth;
				cursorY = shiftButtonY;
				cursorHeight = shiftButtonHeight;
				return;
			}
			else if (column == 7) { // backspace
				cursorX = deleteButtonX;
				cursorWidth = deleteButtonWidth;
				cursorY = deleteButtonY;
				cursorHeight = deleteButtonHeight;
				return;
			}
			else if (column == 8) { // clear
				cursorX = clearButtonX;
				cursorWidth = clearButtonWidth;
				cursorY = clearButtonY;
				cursorHeight = clearButtonHeight;
				return;
			}
			else if (column == 9) { // submit
				cursorX = submitButtonX;
				cursorWidth = submitButtonWidth;
				cursorY = submitButtonY;
				cursorHeight = submitButtonHeight;
				return;
			}
			else {
				// Columns 0-5 of row 3 use the grid formula, giving y = 5 + 36 + 15 = 56, the same
				// y as the shift, backspace and clear buttons.
				cursorWidth = cellWidth;
				cursorHeight = cellHeight;
				cursorX = gridX + cursorWidth * column + column * cellSpacingX;
				cursorY = gridY + cursorHeight * row + row * cellSpacingY;
				return;
			}
		}
		else {
			cursorWidth = cellWidth;
			cursorHeight = cellHeight;
			cursorX = gridX + cursorWidth * column + column * cellSpacingX;
			cursorY = gridY + cursorHeight * row + row * cellSpacingY;
			return;
		}
	}

	public final void showNotify() {
		repaint();
		game.playMusic(1);
	}

	public final void hideNotify() {
		// Music is stopped only while currentScreen is the "textinput" string; hiding from any
		// other screen leaves it playing.
		if (game.currentScreen != "menu") {if (game.currentScreen  == "textinput"){  game.stopMusic();}}
	}
	
	public final void keyPressed(int keyCode) {
		// Raw key codes: -10 is ignored, -7 cancels, -6 submits
		switch(keyCode){
			case -10:return;
			// Cancel returns to the game canvas and restarts the menu theme. These raw codes do
			// not return, so the same key still goes through getGameAction below.
			case -7:stopRepaint(); game.gameCanvas.entryOpen = false; game.currentScreen = "menu";  game.display.setCurrent(game.gameCanvas); repaint(); game.playMusic(1);break;
			case -6: if (enteredText.length() > 0){stopRepaint();game.submit(enteredText);} break;
		}
		switch (getGameAction(keyCode)) {
			case Canvas.UP:
				// From submit, UP goes back to the saved column on the same row, using clear when
				// the saved column is submit itself; from row 0 it wraps onto submit.
				if (row > 0) {
					if (row == 3 && column == 9) {
						if (savedColumn == 9) {
							column = 8;
							savedColumn = 8;
						}
						else
							column = savedColumn;
					}
					else
						row--;
				}
				else if (row == 0) {
					savedColumn = column;
					column = 9;
					row = 3;
				}
				break;
			case Canvas.LEFT:
				if (column > 0)
					column--;
				else {
					// Wrapping left on row 3 lands on clear, not submit, and RIGHT from clear
					// wraps to column 0, so submit is reached only with UP or DOWN.
					column = 9;
					if (row == 3 && column == 9)
						column = 8;
				}
				break;
			case Canvas.RIGHT:
				if (column < 9) {
					column++;
					if (row == 3 && column == 9)
						column = 0;
				}
				else
					column = 0;
				break;
			case Canvas.DOWN:
				// DOWN from submit wraps to row 0 at the saved column; from any other row 3 cell
				// it moves onto submit.
				if (row < 3)
					row++;
				else if (row == 3 && column == 9) {
					row = 0;
					column = savedColumn;
				}
				else if (row == 3 && column <= 8) {
					savedColumn = column;
					column = 9;
				}
				break;
			case Canvas.FIRE:
				pressSelected();
				break;
		}
		// Runs after every key, so the rectangle always matches row and column.
		updateCursor();
	}

	// Repaint loop, active while the keyboard is shown
	public final void run() {
		try {
			Thread.sleep(500);
		}
		catch (Exception e) {}
		while (running) {
			// About five repaints a second while the keyboard is shown.
			while (repainting) {
				// Sleep
				try {
					Thread.sleep(200);
				}
				catch (Exception e) {}
				// Update keyboard
				repaint();
			}
			// Sleep
			try {
				Thread.sleep(1000);
			}
			catch (Exception e) {}
		}
	}

	// Paint graphics
	public final void paint(Graphics g) {
		g.setColor(193, 141, 100);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.drawImage(keyboardImage, 48, 75, Graphics.TOP | Graphics.LEFT);
		// Set flashing cursor
		if ((blinkTick += 2) == 6) {
			g.setColor(255, 0, 0);
			blinkTick = 0;
			g.drawRect(cursorX + 48, cursorY + 75, cursorWidth, cursorHeight);
		}
		// Draw shift key arrow (indicates capitals mode)
		if (upperCase) {
			g.setColor(255, 0, 0);
			// A small up-arrow drawn pixel by pixel inside the shift button marks capitals mode.
			g.fillRect(shiftButtonX + 6 + 48, shiftButtonY + 2 + 75, 1, 1);
			g.fillRect(shiftButtonX + 4 + 48, shiftButtonY + 4 + 75, 5, 1);
			g.fillRect(shiftButtonX + 5 + 48, shiftButtonY + 3 + 75, 3, 8);
		}
		g.setColor(0, 0, 0);
		// Draw text string
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		game.gameCanvas.drawText(g,enteredText, 59, 150);
		Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		g.setFont(f);
		g.setColor(0, 0, 0);
		// Centres the text: half the canvas width minus half the string width.
		int x = getWidth()/2 -f.stringWidth("Score:"+score)/2;
		game.gameCanvas.drawText(g,"Score:"+score,x, 5);
		 x = getWidth()/2 -f.stringWidth("Enter Your Name")/2;
		 game.gameCanvas.drawText(g,"Enter Your Name",x, 25);

		 //menu labels
			game.gameCanvas.drawText(g,"Submit", 0,300);
			game.gameCanvas.drawText(g, "Cancel",180,300);
	}
}
