/*
 * Lays out and draws strings from bitmap glyph sheets. draw picks the font set and alignment, and
 * layoutLines calls wrapText to split the message into the shared lines Vector. layoutLines then
 * picks the visible range firstLine..endLine from scrollMode and the scrollUp/scrollDown flags.
 * The aligned drawer measures each visible line and hands it to drawLine, which blits one glyph at
 * a time. drawScrollArrows then marks any hidden lines, and the Vector is emptied. Scroll state
 * persists between draw calls, so a caller sets a scroll flag and redraws to move one step.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Renders text using custom bitmap font glyph sheets
// and handles text wrapping across multiple alignment modes
public final class BitmapTextRenderer {

	// Glyph metrics for each font set:
	//   [0] = 12px white, [1] = 12px yellow, [2] = 18px gray, [3] = 18px white
	// Indexing: charSet[0..3], index → glyph
	public final int[][] glyphXOffsets  = new int[4][];   // x-offset into glyph sheet
	public final int[][] glyphWidths    = new int[4][];   // width of each glyph
	public final int[]   glyphHeights   = new int[4];     // uniform height per set

	// Alternate glyph metadata (extended characters)
	public final int[][] altGlyphXOffsets = new int[3][];
	public final int[][] altGlyphWidths   = new int[3][];
	public final int[]   altGlyphHeights  = new int[3];

	/**
	 * The constructor sets these equal to glyphHeights, but layoutLines divides by glyphHeights,
	 * so the two tables must change together.
	 */
	public final int[] lineSpacings = new int[4]; // vertical advance per line
	
	public Image[] fontImages;
	public Image[] altFontImages;
	public ScreenLayout layout;
	/**
	 * Copied from ScreenLayout.scrollMode on every draw: 0 scrolls by line, 1 by page, 2 shows all
	 * lines.
	 */
	public int scrollMode = 2; // scroll mode taken from ScreenLayout
	/**
	 * Index 0..3 into every per-set table. draw overwrites it with fontStyle, so wrapText and
	 * drawLine measure and draw with the current call's set.
	 */
	public int fontSet = 0;
	/**
	 * These are requests that the next layoutLines consumes and clears. If both are set, only
	 * scrollDown is handled. When all lines fit, neither flag is cleared.
	 */
	public boolean scrollUp = false;
	public boolean scrollDown = false;
	/**
	 * Half-open range [firstLine, endLine) of lines drawn. It survives between draws so page mode
	 * continues from where it was.
	 */
	private int firstLine = 0;
	private int endLine = 0;
	private int visibleLines = 0;
	private int layoutHeight = 0;
	/**
	 * Top line in scrollMode 0. At the end of layoutLines it is copied into firstLine.
	 */
	private int scrollTop = 0;
	public int lineCount = 0;
	/**
	 * Advance for a space. Unlike glyphs, no 2px gap is added after it.
	 */
	public int spaceWidth = 6;
	/**
	 * Filled by wrapText and emptied at the end of each aligned draw, so it holds lines only
	 * during one draw call.
	 */
	public Vector lines = new Vector();
	/**
	 * Order matches the font set indices 0..3 used by every metrics table.
	 */
	public String[] imagePaths = { "/12_png_white.png", "/12_png_yellow.png", "/18_png_gray.png", "/18_png_white.png" };

	public BitmapTextRenderer(){
		// Define X-offsets for each glyph in the 12px white sheet
		this.glyphXOffsets[0] = new int[]{ 
			0,1,4,12,18,28,35,37,40,43,46,51,52,54,55,60,66,70,76,
			82,88,94,100,106,112,118,119,121,133,127,139,145,156,
			163,169,175,181,187,191,198,204,205,209,216,220,229,
			236,242,248,254,260,266,273,279,288,297,304,309,314,
			318,316,323,327,333,334,340,346,352,358,364,367,373,
			379,380,383,388,389,398,404,410,416,422,425,431,434,
			440,446,455,461,466,471,474,475,478,484 
		};

		// White 12px glyph widths
		this.glyphWidths[0] = new int[]{
			1,3,8,6,10,7,2,3,3,3,5,1,2,1,5,6,4,6,6,
			6,6,6,6,6,6,1,2,6,6,6,6,11,7,6,6,6,6,4,
			7,6,1,4,7,4,9,7,6,6,6,6,6,7,6,9,9,7,5,
			5,2,5,2,4,6,1,6,6,6,6,6,3,6,6,1,3,5,1,
			9,6,6,6,6,3,6,3,6,6,9,6,5,5,3,1,3,6,9 
		};

		this.glyphHeights[0] = 12;

		// Define glyph X-offsets for the yellow 12px font (same layout as white)
		glyphXOffsets[1] = new int[]{ 
			0,1,4,12,18,28,35,37,40,43,46,51,52,54,55,60,66,70,76,
			82,88,94,100,106,112,118,119,121,133,127,139,145,156,
			163,169,175,181,187,191,198,204,205,209,216,220,229,
			236,242,248,254,260,266,273,279,288,297,304,309,314,
			318,316,323,327,333,334,340,346,352,358,364,367,373,
			379,380,383,388,389,398,404,410,416,422,425,431,434,
			440,446,455,461,466,471,474,475,478,484 
		};

		// Yellow 12px glyph widths (same as white)
		glyphWidths[1] = new int[]{
			1,3,8,6,10,7,2,3,3,3,5,1,2,1,5,6,4,6,6,
			6,6,6,6,6,6,1,2,6,6,6,6,11,7,6,6,6,6,4,
			7,6,1,4,7,4,9,7,6,6,6,6,6,7,6,9,9,7,5,
			5,2,5,2,4,6,1,6,6,6,6,6,3,6,6,1,3,5,1,
			9,6,6,6,6,3,6,3,6,6,9,6,5,5,3,1,3,6,9 
		};

		glyphHeights[1] = 12;

		// Define glyph X-offsets for the gray 18px font
		glyphXOffsets[2] = new int[]{ 
			0,2,7,18,27,41,52,54,59,64,69,79,81,86,88,94,102,107,115,123,132,
			140,148,156,164,172,174,176,185,194,203,211,228,239,249,260,271,
			281,290,302,313,315,322,333,341,354,365,377,387,399,411,421,431,
			442,453,470,481,493,503,507,511,517,524,534,537,545,553,560,568,
			576,582,590,598,600,604,612,614,626,634,642,650,658,663,670,674,
			682,691,704,712,721,729,735,737,743,753 
		};

		// Gray 18px glyph widths
		glyphWidths[2] = new int[]{
			2,5,11,9,14,11,2,5,5,5,10,2,5,2,6,8,5,8,8,9,
			8,8,8,8,8,2,2,9,9,9,8,17,11,10,11,11,10,9,12, 
			11,2,7,11,8,13,11,12,10,12,12,10,10,11,11,17,
			11,12,10,4,4,6,7,10,3,8,8,7,8,8,6,8,8,2,4,8, 
			2,12,8,8,8,8,5,7,4,8,9,13,8,9,8,6,2,6,10,18 
		};

		glyphHeights[2] = 18;

		// Define glyph X-offsets for the white 18px font
		glyphXOffsets[3] = new int[]{ 
			0,2,7,18,27,41,52,54,59,64,69,79,81,86,88,94,102,107,115,123,132,
			140,148,156,164,172,174,176,185,194,203,211,228,239,249,260,271,
			281,290,302,313,315,322,333,341,354,365,377,387,399,411,421,431,
			442,453,470,481,493,503,507,511,517,524,534,537,545,553,560,568,
			576,582,590,598,600,604,612,614,626,634,642,650,658,663,670,674,
			682,691,704,712,721,729,735,737,743,753 
		};

		// White 18px glyph widths (same as gray)
		glyphWidths[3] = new int[]{
			2,5,11,9,14,11,2,5,5,5,10,2,5,2,6,8,5,8,8,9,
			8,8,8,8,8,2,2,9,9,9,8,17,11,10,11,11,10,9,12, 
			11,2,7,11,8,13,11,12,10,12,12,10,10,11,11,17,
			11,12,10,4,4,6,7,10,3,8,8,7,8,8,6,8,8,2,4,8, 
			2,12,8,8,8,8,5,7,4,8,9,13,8,9,8,6,2,6,10,18 
		};

		glyphHeights[3] = 18;
		// Each line advances by its set's glyph height
		for (int i = 0; i < 4; i++)
			this.lineSpacings[i] = this.glyphHeights[i];

		try {
			this.fontImages = new Image[4];
			this.altFontImages = new Image[4];
			
			// If any createImage throws, the remaining images and layout stay null and the
			// exception is only printed.
			for(int i=0; i<imagePaths.length; i++){
				this.fontImages[i] = Image.createImage(imagePaths[i]);
			}
			// draw works with the ScreenLayout passed to it, not with this field.
			this.layout = new ScreenLayout();
		} catch (Exception e) {
			System.out.println("Exception here,,,,,,,,,: "+e);
		}
	}

	// Maps both printable ASCII and special characters to glyph indices
	private static int charIndex(int charCode) {
		// Codes below 33 give a negative index, which every caller treats as the end of the text.
		// Callers skip this call for spaces. For example, 'A' (65) gives 32.
		int index = 0;

		if (charCode > 126) {
			if (charCode == 128) {
				index = 0;
			} else if (charCode == 132) {
				index = 1;
			} else if (charCode == 147) {
				index = 2;
			} else if (charCode == 148) {
				index = 3;
			} else if (charCode == 161) { // ¡
				index = 4;
			} else if (charCode == 163) { // £
				index = 5;
			} else if (charCode == 171) { // «
				index = 6;
			} else if (charCode == 176) { // °
				index = 7;
			} else if (charCode == 187) { // »
				index = 8;
			} else if (charCode < 338) {
				index = charCode - 182;
			} else { // Œ and above
				// For example, 338 gives 71.
				index = charCode - 267;
			}
		} else {
			// Printable ASCII ! (33) to ~ (126)
			index = charCode - 33;
		}

		return index;
	}

	/**
	 * Draws one line from (x, y). For each glyph it clips to the glyph's cell and draws the whole
	 * sheet shifted left by the glyph's x-offset, so only that glyph shows through the clip.
	 */
	private void drawLine(String line, int x, int y, Graphics g) {
		int index = 0;
		int ch = 0;
		int x2 = x;
		int y2 = y;

		for (int i = 0; i < line.length(); ++i) {
			// A space keeps the previous index, so the negative check below does not stop on it.
			if ((ch = line.charAt(i)) != ' ') {
				index = charIndex(ch);
			}

			// A negative index stops the line, and nothing after it is drawn.
			if (index < 0) {
				return;
			}

			// '~' produces no glyph here; wrapText treats it as a line break.
			if (ch == 126) {
				continue;
			}

			if (ch <= 126) {
				// Standard ASCII glyph
				if (ch != ' ') {
					g.setClip(x2, y2, this.glyphWidths[this.fontSet][index], this.glyphHeights[this.fontSet]);
					g.drawImage(this.fontImages[this.fontSet], x2 - this.glyphXOffsets[this.fontSet][index], y2, Graphics.LEFT | Graphics.TOP);
					// Each ASCII glyph advances by its width plus a 2px gap, matching the
					// measurement in wrapText and the aligned drawers.
					x2 += this.glyphWidths[this.fontSet][index] + 2;
				} else {
					x2 += this.spaceWidth; // space character
				}
			} else {
				// Extended glyphs sit 2px above y for sets 1 and 2 and 7px above for set 0. Set 3
				// draws nothing here but still advances.
				if(this.fontSet == 1){
					g.setClip(x2, y2 - 2, this.altGlyphWidths[this.fontSet][index], this.altGlyphHeights[this.fontSet]);
					g.drawImage(this.altFontImages[this.fontSet], x2 - this.altGlyphXOffsets[this.fontSet][index], y2 - 2, Graphics.LEFT | Graphics.TOP);
				}
				
				// Special symbol glyph
				if(this.fontSet == 0){
					g.setClip(x2, y2 - 7, this.altGlyphWidths[this.fontSet][index], this.altGlyphHeights[this.fontSet]);
					g.drawImage(this.altFontImages[this.fontSet], x2 - this.altGlyphXOffsets[this.fontSet][index], y2 - 7, Graphics.LEFT | Graphics.TOP);
				} else if(this.fontSet == 2){
					g.setClip(x2, y2 - 2, this.altGlyphWidths[this.fontSet][index], this.altGlyphHeights[this.fontSet]);
					g.drawImage(this.altFontImages[this.fontSet], x2 - this.altGlyphXOffsets[this.fontSet][index], y2 - 2, Graphics.LEFT | Graphics.TOP);
				}
				// No 2px gap follows these glyphs, unlike ASCII ones.
				x2 += this.altGlyphWidths[this.fontSet][index];
			}
		}
	}

	/**
	 * The clip is reset to a fixed 240x320 area because drawLine leaves it on the last glyph.
	 * Alignment 0 centers, 1 left-aligns, 2 right-aligns. Any other value draws nothing and leaves
	 * lines untouched.
	 */
	public final void draw(String text, int x, int y, int fontStyle, int alignment, ScreenLayout layout, Graphics g) {
		g.setClip( 0, 0, 240, 320 );
		this.scrollMode = layout.scrollMode;
		this.fontSet = fontStyle;
		// Draws text based on alignment mode
		switch (alignment) {
		case 0:
			this.drawCentered(text, x, y, layout, g);
			break;
		case 1:
			this.drawLeftAligned(text, x, y, layout, g);
			break;
		case 2:
			this.drawRightAligned(text, x, y, layout, g);
		}
	}

	private void drawCentered(String message, int paddingX, int paddingY, ScreenLayout layout, Graphics g) {
		this.layoutLines(message, paddingX, paddingY, layout);

		for (int i = this.firstLine; i < this.endLine; ++i) {
			String line = (String) this.lines.elementAt(i);
			int charIndex = 0;
			int ch = 0;
			int totalWidth = 0;

			// This measurement mirrors drawLine's advances, so the computed width matches what is
			// drawn.
			for (int j = 0; j < line.length(); ++j) {
				if ((ch = line.charAt(j)) != ' ') {
					charIndex = charIndex(ch);
				}

				if (charIndex < 0) {
					break;
				}

				if (ch == ' ') {
					totalWidth += this.spaceWidth;
				} else if (ch <= 126) {
					totalWidth += this.glyphWidths[this.fontSet][charIndex] + 2;
				} else {
					totalWidth += this.altGlyphWidths[this.fontSet][charIndex];
				}
			}

			// Centers within the width right of paddingX. For example, screenWidth 320, padding 20
			// and a 100px line give centerX 100, so the line starts at x 120.
			int centerX = (layout.screenWidth - paddingX - totalWidth) / 2;
			this.drawLine(line, paddingX + centerX, paddingY, g);
			// After the loop, paddingY sits just below the last line, which is where the arrows
			// go.
			paddingY += this.lineSpacings[this.fontSet];
		}

		this.drawScrollArrows(paddingX, paddingY, layout, g);
		this.lines.removeAllElements();
	}

	private void drawRightAligned(String message, int paddingX, int paddingY, ScreenLayout layout, Graphics g) {
		// Wraps with zero padding so lines can use the full width. Here paddingX only sets the
		// right margin.
		this.layoutLines(message, 0, paddingY, layout);

		for (int i = this.firstLine; i < this.endLine; ++i) {
			String line = (String) this.lines.elementAt(i);
			int charIndex = 0;
			int ch = 0;
			int totalWidth = 0;

			for (int j = 0; j < line.length(); ++j) {
				if ((ch = line.charAt(j)) != ' ') {
					charIndex = charIndex(ch);
				}

				if (charIndex < 0) {
					break;
				}

				if (ch == ' ') {
					totalWidth += this.spaceWidth;
				} else if (ch <= 126) {
					totalWidth += this.glyphWidths[this.fontSet][charIndex] + 2;
				} else {
					totalWidth += this.altGlyphWidths[this.fontSet][charIndex];
				}
			}

			// For example, 320 - 100 - 20 gives a start x of 200.
			int indent = layout.screenWidth - totalWidth - paddingX;
			this.drawLine(line, indent, paddingY, g);
			paddingY += this.lineSpacings[this.fontSet];
		}

		this.drawScrollArrows(paddingX, paddingY, layout, g);
		this.lines.removeAllElements();
	}

	private void drawLeftAligned(String message, int paddingX, int paddingY, ScreenLayout layout, Graphics g) {
		this.layoutLines(message, paddingX, paddingY, layout);

		for (int i = this.firstLine; i < this.endLine; ++i) {
			String line = (String) this.lines.elementAt(i);
			this.drawLine(line, paddingX, paddingY, g);
			paddingY += this.lineSpacings[this.fontSet];
		}

		this.drawScrollArrows(paddingX, paddingY, layout, g);
		this.lines.removeAllElements();
	}

	private void layoutLines(String message, int paddingX, int paddingY, ScreenLayout layout) {
		// Visible lines are the height left below paddingY divided by glyph height, e.g. (240 -
		// 40) / 12 = 16.
		this.layoutHeight = layout.screenHeight;
		// wrapText must run first, because lineCount decides whether any scrolling applies.
		this.lineCount = this.wrapText(message, paddingX, paddingY, layout);
		this.visibleLines = (this.layoutHeight - paddingY) / this.glyphHeights[this.fontSet];
		if (this.scrollMode == 2 || this.lineCount <= this.visibleLines ) {
			this.firstLine = 0;
			this.endLine = this.lineCount;
			return ;
		} else {
			// A shorter text than the one drawn before keeps the visible range within its lines.
			if (this.scrollTop > this.lineCount - this.visibleLines) {
				this.scrollTop = this.lineCount - this.visibleLines;
			}
			// For example, an endLine of 30 left by a longer text, with 20 new lines and 16
			// visible, becomes the range 4..20.
			if (this.endLine > this.lineCount) {
				this.endLine = this.lineCount;
				this.firstLine = this.endLine - this.visibleLines;
			}
			// Scroll logic if content exceeds visible area
			if (this.scrollDown) {
				if (this.scrollMode == 0) {
					if (this.scrollTop + this.visibleLines >= this.lineCount) {
						this.scrollTop = this.lineCount - this.visibleLines;
					} else {
						++this.scrollTop;
					}
				} else if (this.scrollMode == 1 && this.endLine != this.lineCount) {
					// Pages overlap by one line, since the old last visible line becomes the new
					// first. For example, 0..16 of 40 lines with 16 visible becomes 15..31.
					if (this.endLine + this.visibleLines >= this.lineCount) {
						this.firstLine = this.endLine - 1;
						this.endLine = this.lineCount;
					} else {
						this.firstLine = this.endLine - 1;
						this.endLine = this.firstLine + this.visibleLines;
					}
				}

				this.scrollDown = false;
			} else if (this.scrollUp) {
				if (this.scrollMode == 0) {
					if (this.scrollTop <= 0) {
						this.scrollTop = 0;
					} else {
						--this.scrollTop;
					}
				} else if (this.scrollMode == 1 && this.firstLine != 0) {
					// For example, 15..31 with 16 visible goes back to 0..16. From 30..46 it goes
					// to 15..31, again overlapping by one line.
					if (this.firstLine - this.visibleLines <= 0) {
						this.firstLine = 0;
						this.endLine = this.firstLine + this.visibleLines;
					} else {
						this.endLine = this.firstLine + 1;
						this.firstLine = this.firstLine - this.visibleLines + 1;
					}
				}

				this.scrollUp = false;
			}

			// Line mode derives the range from scrollTop. Page mode keeps the range set above,
			// recomputing endLine only when at the top.
			if (this.scrollMode == 0) {
				this.firstLine = this.scrollTop;
				this.endLine = this.firstLine + this.visibleLines;
				return ;
			} else if (this.firstLine == 0) {
				this.endLine = this.firstLine + this.visibleLines;
				return ;
			} else {
				return ;
			}
		}
	}

	/**
	 * Appends the wrapped lines to this.lines and returns how many were added. A line breaks once
	 * paddingX plus the measured width would reach screenWidth - 10.
	 */
	private int wrapText(String message, int paddingX, int paddingY, ScreenLayout layout) {
		int charIndex = 0;
		int currentWidth = 0;
		int lastSpaceIndex = 0;

		String word;
		String lineBuffer = word = "";
		int hasText = 0; // 1 while text is pending for the current line
		int c = 0;
		int lineCount = 0;

		for (int i = 0; i < message.length(); ++i) {
			char ch = (char) (c = message.charAt(i));
			if (c != ' ') {
				charIndex = charIndex(c);
			}

			// A negative index stops wrapping, and the rest of the message is dropped.
			if (charIndex < 0) {
				break;
			}

			if (c == ' ') {
				currentWidth += this.spaceWidth;
			} else if (c == '~') {
				// Explicit line break
				String full = lineBuffer + word;
				this.lines.addElement(full);
				lineBuffer = word = "";
				hasText = 0;
				currentWidth = 0;
				++lineCount;
				continue;
			} else {
				// '~' was handled above, so this branch covers only codes above 126, measured from
				// the extended tables.
				if (c < 126) {
					currentWidth += this.glyphWidths[this.fontSet][charIndex] + 2;
				} else {
					currentWidth += this.altGlyphWidths[this.fontSet][charIndex];
				}
			}

			if(ch == ' ')
			{
				// A space that still fits commits the pending word to lineBuffer and records where
				// to resume. The word carries its leading space with it.
				if(paddingX + currentWidth < layout.screenWidth -10)
				{
					lastSpaceIndex = i; // resume from here if breaking
					lineBuffer += word;
					word = "";
				}
			}
			
			if(paddingX + currentWidth < layout.screenWidth -10)
			{
				word += ch;
				hasText = 1; 
			}
			else
			{
					// Wrap now at last space. When no space fitted on this line, the word is cut
					// here instead, and the next line starts at this character.
					if (lineBuffer.equals("")) {
						lineBuffer = word;
						// When no space fitted, the word is cut, and i - 1 makes the loop restart
						// at the current character.
						lastSpaceIndex = i - 1;
					}
					this.lines.addElement(lineBuffer);
					lineBuffer = "";
					word = "";
					hasText = 0;
					currentWidth =0;
					// The loop's ++i resumes after the last fitting space, so the unfinished word
					// is measured again on the new line.
					i = lastSpaceIndex;
					lineCount++;
			}
		}

		// Text since the last break becomes the final line. A trailing '~' leaves hasText at 0, so
		// no empty line is added.
		lineBuffer = lineBuffer + word;
		if (hasText == 1) {
			this.lines.addElement(lineBuffer);
			++lineCount;
		}

		return lineCount;
	}

	/**
	 * Draws two small black triangles centered in the area right of paddingX, just below the last
	 * line. For example, (320 - 20) / 2 + 20 puts the center at 170. The left triangle points up
	 * and shows when lines are hidden above. The right one points down and shows when lines are
	 * hidden below.
	 */
	private void drawScrollArrows(int paddingX, int paddingY, ScreenLayout layout, Graphics g) {
		// drawLine leaves the clip on its last glyph, so the clip must be reset before the arrows
		// are drawn.
		g.setClip(0, 0, 240, 320);
		int arrowX = (layout.screenWidth - paddingX) / 2 + paddingX;
		g.setColor(0, 0, 0);
		if (this.firstLine != 0) {
			g.fillRect(arrowX - 4, paddingY + 4, 1, 2);
			g.fillRect(arrowX - 5, paddingY + 6, 3, 2);
			g.fillRect(arrowX - 6, paddingY + 8, 5, 2);
		}

		if (this.endLine != this.lineCount) {
			g.fillRect(arrowX + 3, paddingY + 8, 1, 2);
			g.fillRect(arrowX + 2, paddingY + 6, 3, 2);
			g.fillRect(arrowX + 1, paddingY + 4, 5, 2);
		}

	}
}
