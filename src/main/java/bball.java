/*
 * A MIDlet that owns the game's screens, the high-score store and the MIDI players, and switches
 * between them. startApp passes a config table to VSERV_BCI_CLASS_000, and
 * VSERV_BCI_orgApp_Start_000 builds the state: display, score store, text screens, game canvas,
 * logo sequence, the remaining canvases and sounds. The string currentScreen is shared state that
 * this class and the canvases set and test to know which screen is active. Menu choices come in
 * through select and selectLevel, finished names through submit, and playMusic/stopMusic keep at
 * most one track playing.
 */
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class bball  extends MIDlet implements CommandListener {

	public Display display;
	/**
	 * gameCanvas is the main canvas; other classes reach it through this field for drawText,
	 * entryOpen and finalScore.
	 */
	public ScoreEntry gameCanvas;
	public HighScoreCanvas scoreScreen;
	public WrappedTextScreen aboutScreen, instructionsScreen;
	public HighScoreStore scoreStore;
	public NameEntryCanvas nameEntry;
	public int maxShots, selectedLevel;
	public boolean hardLevel;

	public BitmapTextRenderer textRenderer;
	//music
	 public Player menu_theme;
	 public Player score;
	 public Player miss_hoop;
	 public Player Bounce;
	 public Player level_complete;
	 /**
	  * musicState records the last id passed to playMusic, even when sound is off.
	  */
	 public int musicState;
	 /**
	  * Tags such as "menu", "canvas", "Lev" and "textinput" are compared elsewhere to decide
	  * behaviour.
	  */
	 public String currentScreen;
	 //ad
	 static Hashtable vservConfigHashTable;
	 
	// Initiate all MIDlet data
	public void initiate() {
		scoreScreen = new HighScoreCanvas(this);
		// Creating nameEntry starts its repaint thread, which idles until open() is called.
		nameEntry = new NameEntryCanvas(this);
		
		 
		 System.gc();
	} 
	
	public void VSERV_BCI_orgApp_Start_001()throws MIDletStateChangeException 
	{
	}

	

	
	// Called when the MIDlet is suspended (e.g. when a phone call arrives)
	public void pauseApp() {

	}

	// Called when the MIDlet is deleted or destroyed
	public void destroyApp(boolean unconditional) {
		// Any save failure is swallowed, including a missing store; clearing the running flags
		// then lets both canvas threads leave their loops.
		try {
			scoreStore.save();
		}
		catch (Exception e) {}
		if (gameCanvas != null) gameCanvas.running = false;
		if (nameEntry != null) nameEntry.running = false;
	} 
	/**
	 * secondlvl picks one of two menu layouts. Without it, ids are 0 start, 1 about, 2
	 * instructions, 4 scores, 5 help; with it, 0 resumes the game and the rest shift up by one (1
	 * start, 2 about, 3 instructions, 5 scores, 6 help).
	 */
	public void select(int id,boolean secondlvl) {
if(secondlvl==false){
		if (id == 5) {//help
			 
			 gameCanvas.showHelp = true;
			 gameCanvas.repaint();
			}
		else if (id == 1) {// about screen
			 display.setCurrent(aboutScreen);
			 currentScreen="abtScreen";
			 aboutScreen.repaint();
		}
		else if (id == 2) {// instructions screen
			display.setCurrent(instructionsScreen);
			currentScreen="instScreen";
			
			 instructionsScreen.repaint();
	}
		else if(id == 4){ 
			 scoreScreen.loadScores();
			 currentScreen="scoreScreen";
			  display.setCurrent(scoreScreen);
			
		}
		
		else if(id == 0) {//start game
			
		 // Starting only tags the screen as "Lev" and repaints; the displayed canvas is not
		 // changed here.
		 currentScreen="Lev";
		 gameCanvas.repaint();
		 }
		
  }else{
	 
	  
	  if (id == 6) //help
		{
		 
		 gameCanvas.showHelp = true;
		 gameCanvas.repaint();
		}
	 
	  else if (id == 2){//"About
		 display.setCurrent(aboutScreen);
		 currentScreen="abtScreen";
		 aboutScreen.repaint();
	}
	  
	  else if (id == 3){// ins
			display.setCurrent(instructionsScreen);
			currentScreen="instScreen";
			  instructionsScreen.repaint();
	}else if (id == 5){//score
			 scoreScreen.loadScores();
			 currentScreen="scoreScreen";
			  display.setCurrent(scoreScreen);
	}else if(id == 1) {//start game
		 currentScreen="Lev";
		 gameCanvas.repaint();
	}else if (id == 0) {//return to the game
				 // Resume stops the music and sets levelChosen, so the canvas carries on without a
				 // new level choice.
				 stopMusic();
				 currentScreen="canvas";
				 gameCanvas.repaint(); 
	gameCanvas.levelChosen = true;	 
	}
	  
  }
	}

	// Select the level
	public void selectLevel(int selection) {
		// Simple levels
		if (selection == 0)
			hardLevel = false;
		// Complex levels
		else if (selection == 1)
			hardLevel = true;
		// Announce that the level was chosen
		gameCanvas.levelChosen = true;
		// Clear all vestigial data from the game canvas
		gameCanvas.reset();
		// Return to the game canvas
		 currentScreen="canvas";
		// Any selection other than 0 or 1 keeps the previous difficulty but still resets the
		// canvas.
		gameCanvas.repaint();
		stopMusic();
	   }

	// Handle data submitted from the input canvas
	public void submit(String enteredText) {
		// Add a high score only if the entered name is valid
		if (!enteredText.equals("") ) {
			// The score saved is gameCanvas.finalScore, not the score passed to
			// NameEntryCanvas.open; entryOpen is cleared even when the name is empty.
			scoreStore.addScore(enteredText, gameCanvas.finalScore);
			currentScreen="scorescreen";
			scoreScreen.showHighScore(gameCanvas, enteredText);
		}
		gameCanvas.entryOpen = false;
	}


	public void commandAction(Command command, Displayable displayable) {
		
		
		
	} 

	// About to close the MIDlet?
	public void exitMIDlet() {
		// This method only builds the table and calls showAtEnd; it calls neither destroyApp nor
		// notifyDestroyed itself.
		vservConfigHashTable = new Hashtable();
		vservConfigHashTable.put("showAt", "both");
		 vservConfigHashTable.put("appId_end", "YOUR_VSERV_APP_ID");
		 vservConfigHashTable.put("categoryId", "23");
		vservConfigHashTable.put("viewMandatory_end", "true");
		new VSERV_BCI_CLASS_000(this, vservConfigHashTable).showAtEnd();
		
	}  	
	
	 /**
	  * One failure aborts the rest, leaving later players null, and the exception is only printed.
	  */
	 public void loadsound(){
     	  try{
     		   InputStream in =  getClass().getResourceAsStream("/hoops_menu.mid");   
     		  InputStream in1 =  getClass().getResourceAsStream("/score.mid");  
     		  InputStream in2 =  getClass().getResourceAsStream("/miss_hoop.mid");  
    		  InputStream in3  =  getClass().getResourceAsStream("/lev_complete.mid");  
    				   //creating players
    				    menu_theme = Manager.createPlayer(in, "audio/midi");
    				    score = Manager.createPlayer(in1, "audio/midi");
    				    miss_hoop= Manager.createPlayer(in2, "audio/midi");
    				   level_complete= Manager.createPlayer(in3, "audio/midi");
  
      // A loop count of -1 makes the menu theme repeat until stopped.
      menu_theme.setLoopCount(-1);
         
     	  }catch(Exception e){ 
     		  System.out.println("failed loading sound "+e);} 
      }

		// Play the music for the given sound id
		    public final void playMusic(int soundID) {
	            
	            // Each case stops the other tracks before starting its own, so tracks never
	            // overlap. Ids: 1 menu, 2 score, 3 miss, 5 level complete; other ids do nothing.
	            musicState = soundID;
	            try
	            {

	        		if(gameCanvas.soundEnabled)
	        	{
	               switch(musicState)
	                {
	                    case 1:  // background
	                        menu_theme.stop();
	                        score.stop();
	                        miss_hoop.stop();
	                        level_complete.stop();
	                          menu_theme.start();
	                         break;
	                    case 2:
	                        menu_theme.stop();
		                    score.stop();
		                    miss_hoop.stop();
		                    level_complete.stop();
		                    score.start();
		                   break;
	                    case 3:
	                        menu_theme.stop();
		                    score.stop();
		                    miss_hoop.stop();
		                    level_complete.stop();
		                    miss_hoop.start();
		                    break;
	                    case 5:// level complete
	                        menu_theme.stop();
		                    score.stop();
		                    miss_hoop.stop();
		                    level_complete.stop();
	                    	level_complete.start();
	                        break;
	                }
	        	}
	            }
	            catch(Exception e)
	            {
			System.out.println("media exception"+e);
	            }
		    }
	    public final void stopMusic(){

  	  try
        {
 
               // level_complete is not stopped here and plays to its end.
               menu_theme.stop();
               score.stop();
               miss_hoop.stop();
 
        }
        catch(Exception e)
        {
		System.out.println("media exception"+e);
        }
   }
	  
	
	  
	// Called when the MIDlet is started
	protected void startApp(){
			vservConfigHashTable = new Hashtable();
			vservConfigHashTable.put("showAt", "both");
			vservConfigHashTable.put("appId_start", "YOUR_VSERV_APP_ID");
			vservConfigHashTable.put("categoryId", "23");
			vservConfigHashTable.put("viewMandatory_start", "true");
			new VSERV_BCI_CLASS_000(this, vservConfigHashTable).showAtStart();
			
		}
		public void VSERV_BCI_orgApp_Start_000() 
		{
	   // Initial state: 16 shots, level 0, easy mode, no screen tag.
	   maxShots = 16;
		selectedLevel = 0;
		hardLevel = false;
		this.currentScreen = "";
		// Initialize the MIDlet data 
		display = Display.getDisplay(this);
		// Create a high score store.  We use this in many locations throughout the code
		try {
			 // If the store cannot be opened, scoreStore stays null; later uses are inside try
			 // blocks.
			 scoreStore = HighScoreStore.getInstance(this);
		}
		catch (Exception e) {
		}
		textRenderer = new BitmapTextRenderer();
		// Create all invariant screens
		aboutScreen = new WrappedTextScreen("ABOUT", this);
		
		instructionsScreen = new WrappedTextScreen("INSTRUCTIONS", this);
		
		// Add the text strings
		
		aboutScreen.setText("Copyright:");
		aboutScreen.setText("Acme Studio Inc.");
		aboutScreen.setText(" ");
		aboutScreen.setText("URL:");
		aboutScreen.setText("www.studio.example");
		aboutScreen.setText(" ");
		aboutScreen.setText("SUPPORT:");
		aboutScreen.setText("support@studio.example");
		aboutScreen.setText(" ");
		aboutScreen.setText("Hoops 2:");
		aboutScreen.setText("Version 1.0");
		instructionsScreen.setText("Use the 'Practice' option to practice shooting baskets for an unlimited number of tries. During the 'Tournament', you get a maximum of 10 tries. You may be placed inside or outside the three-point line with every turn. You score 3 points if you shoot a basket from outside the three-point line, and 2 points from within. Use left or right arrow keys or keys 4(left) and 6(right) to move the player and OK or key 5 to set the force and angle.");
		
		// Create the game canvas
		gameCanvas = new ScoreEntry(this);
		// Start at the main menu
		currentScreen="javalogo";
		// The calling thread sleeps 3 seconds with "javalogo" showing, then switches the tag to
		// "logo".
		display.setCurrent(gameCanvas);
		// Initiate the main menu
		try{ Thread.sleep(3000);}
		catch(Exception e){e.printStackTrace();}
		currentScreen="logo";display.setCurrent(gameCanvas);
		
		gameCanvas.showLogo(); 
		// The remaining canvases and sounds are built only after the logo appears.
		initiate();
		loadsound();
		try{
		// Sound starts on only when the stored top score is 0; if the store is null, the exception
		// is printed and soundEnabled is left as it is.
		if(scoreStore.topScore ==0){
		gameCanvas.soundEnabled = true;}
		else{gameCanvas.soundEnabled=false;} 	
		}catch(Exception e){ System.out.println(e);}
	}
	
}
