/*
 * Stand-in for the ad service's VSERV_BCI_CLASS_000, which shows an ad when the MIDlet starts and
 * when it ends. This one shows no ad: it goes straight on with the MIDlet, as the service does
 * once its ad is closed.
 */
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VSERV_BCI_CLASS_000 {
	private bball midlet;

	public VSERV_BCI_CLASS_000(MIDlet midlet, Hashtable config) {
		this.midlet = (bball) midlet;
	}

	// Starts the MIDlet on a thread of its own, so startApp returns and the screens shown during
	// the start get painted.
	public void showAtStart() {
		new Thread() {
			public void run() {
				midlet.VSERV_BCI_orgApp_Start_000();
			}
		}.start();
	}

	public void showAtEnd() {
		midlet.destroyApp(true);
		midlet.notifyDestroyed();
	}
}
