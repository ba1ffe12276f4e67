import com.nokia.mid.ui.FullCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/* 
   This Canvas shows long texts wrapped to screen width
   with scrolling support and two arrow icons.

   It displays a title bar at the top and a body
   of text below. Arrows appear if more content exists
   above or below the visible area.
   Maintain a list of wrapped lines using a Vector.
   Calculates how many lines can fit on screen.
*/
public final class WrappedTextScreen extends FullCanvas
{
    public Font defaultFont, titleFont;
    public Vector lines = new Vector( 1, 1 );
    /**
     * contentTop is the y of the first body row, below the 25px title bar.
     */
    public int scrollIndex = 0,linesPerPage = 6, width, height, contentTop = 35;
    /**
     * textWidth is the wrap width in pixels, the screen less a 10px margin on each side. centerX is computed once, when the screen is created.
     */
    public int textWidth = getWidth() - 20, centerX = getWidth() / 2;
    public String title = "";
    public boolean titleWide;
    public bball game;                      // owning game, provides display and menu
    public Image upArrow, downArrow;
    
    // Constructor initializes fonts and arrows
    public WrappedTextScreen(String title,bball mainGame)
    {
    this.title = title;
    game = mainGame;
    width = getWidth();      // screen width
    height = getHeight();    // screen height

    // Initialize fonts
    defaultFont = Font.getDefaultFont();
    titleFont = Font.getFont(Font.FACE_SYSTEM,
          Font.STYLE_BOLD, Font.SIZE_LARGE );

    // paint draws scrollIndex through scrollIndex + linesPerPage inclusive, so a page holds
    // linesPerPage + 1 rows. Height 320 with a 15px font gives 285 / 15 - 1 = 18, so 19 rows.
    linesPerPage = (height - contentTop) / defaultFont.getHeight();
    linesPerPage-=1;

    // A title at least as wide as the screen is drawn from centerX instead of being centered.
    if( defaultFont.stringWidth( title ) >= width ) {
        titleWide = true;
    }
    // If loading fails the arrows stay null.
    try {
        upArrow = Image.createImage("/up.png");
        downArrow = Image.createImage("/down.png");
    } catch( Exception e ) {}
    }
    /**
     * Appends to lines without clearing it, so each call adds after earlier content. Each stored
     * line keeps a trailing space.
     */
    private void wrapLines(String text) //take a text string and breaks it into lines that fit within a given maximum width.
    {
        String str = "", longWord = null;   // buffer for each line
        while(!text.equals("")) {
            text += " ";    // Appended at the end to serve as a delimiter when searching for the first space in the text.
            String word = text.substring(0,text.indexOf(" ")).trim();   // get word
            //check if the first word and its space are smaller than the maximum width.
            if(defaultFont.stringWidth(word + " ") < textWidth) {
                String tmp = str + text.substring(0,text.indexOf(" ")); // try adding next word
                tmp += " ";
                //the String is able to fit in the screen width. In such case the word is removed from the text.
                if(defaultFont.stringWidth(tmp) <= textWidth ) {// if fits, keep it
                str = tmp;
                text = text + " ";
                text = text.substring
                (text.indexOf(" "),text.length());
                text = text.trim();
                } else { // if not add current line to list
                // The word stays in text and is tried again next pass on an empty line.
                lines.addElement(str);
                str = "";
                }
                text = text.trim();
            //if the word and its space are larger than screen width, it splits the word character by character. 
            } else {  // very long word
                // A word too wide with its space is cut one character at a time, each removed from
                // text too, until the rest fits. The rest then goes through this path again, or the
                // normal path, on an empty line.
                longWord = word;
            if(!str.equals("")) {
                lines.addElement(str);
            }
            str = "";
            while(!longWord.equals("")) { // split word
                String tmp = str + longWord.substring(0,1);
                if (defaultFont.stringWidth(tmp) <= textWidth) {
                str = tmp;
                longWord = longWord.substring
                (1,longWord.length());
                text = text.substring(1,text.length());
                } else { // if too long, push current line
                lines.addElement(str);
                str = "";
                if (defaultFont.stringWidth(longWord) <= textWidth) {
                // remaining fits, so stop
                break;
                }
                }
            }
            }
        }
        if( !str.equals("") ) {     // add last line
            lines.addElement(str);
        }
    }
    public final void setText(String message) //To process the text and update the display
    {
	    this.wrapLines(message);
	    this.repaint();
    }
    // Overriding Canvas.paint()
    public final void paint( Graphics g )
    {
        // Draw background
        g.setColor( 193,141,100 );   
        g.fillRect( 0, 0, getWidth(), getHeight() );

        // text title bar 
        g.setColor( 171,102,30 );  
        g.fillRect( 0, 0, getWidth(), 25 );

        //The title is drawn from the text title bar
        g.setFont(titleFont);
        g.setColor(0xc1d9f6); 
        if (titleWide)  { // tile is wide
        	game.gameCanvas.drawText(g,title, centerX, 8);
        } else {  //title is small, center it
        int titleX = (getWidth()/2) - (titleFont.stringWidth(title) / 2);
        game.gameCanvas.drawText(g,title, titleX, 6);
     
        }
        // Draw Lines
        g.setFont( defaultFont );
        g.setColor(0,0,0);
        int row = 0;
        for( int i=scrollIndex; (i < lines.size() && i <= scrollIndex+linesPerPage); i++ ) 
        {
            game.gameCanvas.drawText(g,(String)lines.elementAt(i),10, contentTop
                    + (row * defaultFont.getHeight()) );
            row++;
        }

        // See if we need to paint the up arrow
        if( scrollIndex > 0 )  {
            int x = (getWidth() - upArrow.getWidth()) / 2;
            // The up arrow sits at y 26, just under the 25px title bar.
            g.drawImage( upArrow, x,  26, Graphics.TOP|Graphics.LEFT );
        }

        // The down arrow shows only when a line exists past the last row shown, scrollIndex +
        // linesPerPage.
        if( (scrollIndex + linesPerPage+1) < lines.size() ){
            int x = (getWidth()- downArrow.getWidth()) / 2;
            g.drawImage( downArrow, x,310,Graphics.TOP|Graphics.LEFT );
        }

        Font f = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL );
        g.setColor(255,255,255);
        g.setFont(f);
    game.gameCanvas.drawText(g,"Back", 200, 300);
    }  

    public final void showNotify()
    {
    this.repaint();
    this.game.playMusic(1);
    }
    public final void hideNotify()
    {
        // Leaving for the menu skips stopMusic.
        if(this.game.currentScreen!="menu")
    this.game.stopMusic();
    }
    // Handle key events
    public final void keyPressed(int key) {
        // Right soft key returns to the menu
        switch( key ) {
            case -7:
                // Reset so the text opens at the top next time. currentScreen is set before
                // setCurrent so hideNotify, which runs when this screen is replaced, sees "menu".
                scrollIndex = 0;
                game.currentScreen ="menu";
                game.display.setCurrent(game.gameCanvas);
                game.gameCanvas.repaint();
                break;
        }
        // Move up/down a page when navigation keys pressed
        switch( this.getGameAction(key) ) {
            case Canvas.UP :
                // Goes back one page, clamped at 0.
                if( scrollIndex > 0 && scrollIndex <= (lines.size()-1)) {
                    int i = scrollIndex - linesPerPage;
                    if(i>0)
                    scrollIndex -= linesPerPage;
                    else
                    scrollIndex =0;
                }
                this.repaint();
                // Paint now instead of waiting for the queued repaint.
                this.serviceRepaints();
                break;

            case Canvas.DOWN :
                // Both branches advance a full page, and only when a line exists past the last row
                // shown. With linesPerPage 18 and 30 lines, index 0 moves to 18, showing lines
                // 18..29.
                if((scrollIndex+linesPerPage+linesPerPage)<(lines.size()))
                {
                    scrollIndex += linesPerPage; 
                }
                else if( (scrollIndex + linesPerPage+1) < lines.size() )
                {
                    scrollIndex += linesPerPage; 
                }
                this.repaint();
                this.serviceRepaints();
                break;

            default:
                this.repaint();
                break;
        }
    }
}
