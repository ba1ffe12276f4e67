// Stores screen dimensions, scroll mode, and layout state
public final class ScreenLayout {

	// Screen width in pixels
    public int screenWidth;
	// Screen height in pixels
    public int screenHeight;
	// Scroll mode (0=by line, 1=by page, 2=no scrolling)
    public int scrollMode = 2;
	public boolean busy;
	public ScreenLayout()
    {
       // Landscape 320x240. BitmapTextRenderer uses screenHeight as its vertical limit.
       this.screenWidth = 320;
	   this.screenHeight = 240;
       this.scrollMode = 2;
	   this.busy = false;
    }
}
