/*
 * Shows a five-slot high-score table kept in the midlet's scoreStore, and decides after a game
 * whether the player still needs to enter a name. showHighScore and loadScores point names and
 * scores at the store's own arrays. paint then sorts those arrays in place by descending score
 * before drawing them, so sorting reorders the store itself. Showing the canvas reloads the arrays
 * and plays music track 1, and the -7 key returns to the game canvas.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HighScoreCanvas extends FullCanvas {
    private bball midlet;

    private String[] names;

    private int[] scores;

    private ScoreEntry entry;

    /**
     * Set by showHighScore when a slot already holds the given name with the entry's score;
     * loadScores clears it.
     */
    public boolean found=false;
    
    public HighScoreCanvas(bball midlet) {
        this.midlet = midlet;
        found=false;
    }

    public final void showHighScore(ScoreEntry scoreEntry, String name) {
        int score = 0;
        this.entry = scoreEntry;
        // From here on, names and scores refer to the midlet's own scoreStore arrays.
        this.names = this.midlet.scoreStore.names;
        this.scores = this.midlet.scoreStore.scores;
        score = scoreEntry.score;
        this.found=false;
        // A slot matches only if both name and score agree, so the same name with a different
        // score still goes to the entry screen; null slots are skipped.
        for (int i=0;i<5;++i){
            if (this.names[i]!=null)
                 if (this.names[i].equals(name) && this.scores[i]==score){
                     found=true;
                     break;
                 }
        }
        if (found){
            this.repaint();
            this.midlet.display.setCurrent(this);
        } else {
            // With no matching slot, the entry screen is prepared and shown instead of this table.
            scoreEntry.prepare();
            this.midlet.display.setCurrent(scoreEntry);
        }
    }

    public final void loadScores() {
        this.found=false;
        this.names = this.midlet.scoreStore.names;
        this.scores = this.midlet.scoreStore.scores;
        this.repaint();
    }

    public final void showNotify() {
        this.loadScores();
        this.repaint();
        this.midlet.playMusic(1);
    }

    public final void hideNotify() {
        // keyPressed sets currentScreen to "menu" before switching away, so leaving with the -7
        // key does not stop the music here.
        if (this.midlet.currentScreen != "menu" && this.midlet.currentScreen == "scoreScreen") {
            this.midlet.stopMusic();
        }

    }

    public final void keyPressed(int keyCode) {
        switch (keyCode) {
        case -7:
            this.midlet.currentScreen = "menu";
            this.midlet.display.setCurrent(this.midlet.gameCanvas);
            this.repaint();
        default:
        }
    }

    public final void paint(Graphics g) {
        int rowY = 0;
        int count = 0;

        // Count the filled slots, then sort them by descending score.
        while (this.names[count] != null && ++count != 5) {
            ;
        }

        // The counting scan stops at the first null or after five slots, so names {a, b, null, d,
        // e} give count 2 and only the first two are sorted; d and e keep their places but are
        // still drawn below.
        for (int i = 0; i < count - 1; ++i) {
            for (int j = i + 1; j < count; ++j) {
                // Each pass moves the highest remaining score into slot i, and the names are
                // swapped alongside so each pair stays together; equal scores are not swapped,
                // which keeps their order.
                if (this.scores[j] > this.scores[i]) {
                    int tempScore = this.scores[i];
                    this.scores[i] = this.scores[j];
                    this.scores[j] = tempScore;
                    String tempName = this.names[i];
                    this.names[i] = this.names[j];
                    this.names[j] = tempName;
                }
            }
        }

        g.setColor(193, 141, 100);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        g.setColor(171, 102, 30);
        g.fillRect(0, 0, this.getWidth(), 25);
        g.setColor(193, 217, 246);
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        int titleX = this.getWidth() / 2 - font.stringWidth("HIGH SCORE") / 2;
        g.setFont(font);
        this.midlet.gameCanvas.drawText(g, "HIGH SCORE", titleX, 10);
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        g.setFont(font);
        g.setColor(0, 0, 0);
        // Rows start at y 40 and step 20 per filled slot, so five entries use y 40 to 120; empty
        // slots take no space.
        rowY = 40;
        boolean empty = true;
        int index = 0;

        while (true) {
            if (index >= 5) {
                // After the last slot the clip is reset to the whole screen before the closing
                // text is drawn.
                g.setClip(0, 0, this.getWidth(), this.getHeight());
                if (empty) {
                    this.midlet.gameCanvas.drawText(g, "No Score Exist.", this.getWidth() / 2 - font.stringWidth("No Score Exists") / 2, 50);
                }

                font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
                g.setColor(255, 255, 255);
                g.setFont(font);
                this.midlet.gameCanvas.drawText(g, "Back", 200, 300);
                return;
            }

            if (this.names[index] != null) {
                empty = false;
                this.midlet.gameCanvas.drawText(g, this.names[index], 5, rowY);
                // Scores sit at two thirds of the width, for example x 160 on a 240-pixel-wide
                // screen.
                this.midlet.gameCanvas.drawText(g, ":" + this.scores[index], 2 * this.getWidth() / 3, rowY);
                rowY += 20;
            }

            ++index;
        }
    }
}
