/*
 * Keeps up to five name/score pairs plus topScore and lastScore as one lazily created instance,
 * saved as record 1 of the "bball" record store. The record holds three ints (topScore, lastScore,
 * entryCount) followed by entryCount pairs of UTF strings, the name and then the score as decimal
 * text. The constructor loads it, and addScore sorts, inserts and saves at once, so the stored
 * table follows every change.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

// A class responsible for loading, saving, and adding saved high scores
public final class HighScoreStore {
	private static HighScoreStore instance;
	private int entryCount = 0;
	public String[] names = new String[5];
	public int[] scores = new int[5];
	public int lastScore = 0;
	public int topScore = 0;

	public static synchronized HighScoreStore getInstance(MIDlet midlet) throws java.io.IOException, javax.microedition.rms.RecordStoreException {
		// Only the first call loads from storage; later calls return the same object whatever
		// MIDlet is passed.
		if (instance == null)
			instance = new HighScoreStore(midlet);
		return instance;
	}

	// Constructor
	private HighScoreStore(MIDlet midlet) throws java.io.IOException, javax.microedition.rms.RecordStoreException {
		load();
	}

	// Load high scores
	private synchronized void load() throws java.io.IOException, javax.microedition.rms.RecordStoreException {
		RecordStore rs = null;
		ByteArrayInputStream bais = null;
		DataInputStream dis = null;
		try {
			rs = RecordStore.openRecordStore("bball", true);
			// On first run an empty record is added so it gets id 1, which save later overwrites
			// with setRecord; all fields keep their defaults.
			if (rs.getNumRecords() == 0)
				rs.addRecord(null, 0, 0);
			else {
				byte[] buf = rs.getRecord(1);
				// The empty placeholder record reads back as null, so the defaults stay.
				if (buf != null) {
					bais = new ByteArrayInputStream(buf);
					dis = new DataInputStream(bais);
					topScore = dis.readInt();
					lastScore = dis.readInt();
					entryCount = dis.readInt();
					for (int i = 0, count = entryCount; count-- > 0; i++) {
						names[i] = dis.readUTF();
						// Scores are stored as text and parsed back, so a record that does not
						// match the layout throws out of load.
						scores[i] = Integer.parseInt(dis.readUTF());
					}
				}
			}
		}
		finally {
			if (dis != null) {
				try {
					dis.close();
				}
				catch (Exception e) {}
			}
			if (rs != null) {
				try {
					rs.closeRecordStore();
				}
				catch (Exception e) {}
			}
		}
	} 

	public final synchronized void save() throws java.io.IOException, javax.microedition.rms.RecordStoreException {
		RecordStore rs = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeInt(topScore);
			dos.writeInt(lastScore);
			dos.writeInt(entryCount);
			// Only non-null slots are written, so entryCount must equal the number of non-null
			// names for load to read back the right number of pairs.
			for (int i = 0; i < 5; i++) {
				if (names[i] != null) {
					dos.writeUTF(names[i]);
					dos.writeUTF(Integer.toString(scores[i]));
				}
			}
			byte[] buf = baos.toByteArray();
			// Opened without create, relying on load having created the store and record 1.
			rs = RecordStore.openRecordStore("bball", false);
			rs.setRecord(1, buf, 0, buf.length);
		}
		finally {
			try {
				dos.close();
			}
			catch (Exception e) {}
			if (rs != null) {
				try {
					rs.closeRecordStore();
				}
				catch (Exception e) {}
			}
		}
	} 

	// Add a new high score
	public final synchronized void addScore(String name, int score) {
		int totalNames = 0;
		// Counts the leading non-null names, stopping at 5 so index 5 is never read.
		while (names[totalNames] != null) {
			totalNames++;
			if (totalNames == 5)
				break;
		}
		// Sort the high scores
		int tempScore = 0;
		// Exchange sort into descending order; for 10, 30, 20: swap to 30, 10, 20, then 10 and 20
		// swap, giving 30, 20, 10.
		for (int i = 0; i < totalNames - 1; i++) {
			for (int t = i + 1; t < totalNames; t++) {
				if (scores[t] > scores[i]) {
					tempScore = scores[i];
					scores[i] = scores[t];
					scores[t] = tempScore;
					String tempName = names[i];
					names[i] = names[t];
					names[t] = tempName;
				}
			}
		}
		entryCount = totalNames;
		boolean match = false;
		// With a full table a new score replaces the last slot only if strictly greater; a tie is
		// dropped.
		if (entryCount == 5 && score > scores[4]) {
			names[4] = name;
			scores[4] = score;
		}
		else if (entryCount < 5) {
			for (int i = 0; i < 5; i++) {
				if (names[i] != null) {
					// With room left, an entry with the same name and the same score is not added
					// twice.
					if (names[i].equals(name)) {
						if (scores[i] == score) {
							match = true;
							break;
						}
					}
				}
			}
			if (match == false) {
				names[entryCount] = name;
				scores[entryCount] = score;
				entryCount++;
			}
		}
		try {
			// Save failures are ignored; the table in memory is still updated.
			save();
		}
		catch (Exception e) {}
	}  

	// Are these the top 1 - 5 scores?
	public final boolean isHighScore(int score) {
		int totalNames = 0;
		while (names[totalNames] != null) {
			totalNames++;
			if (totalNames == 5)
				break;
		}
		// Any score qualifies while fewer than five names are stored; otherwise it must be
		// strictly above the score in the last slot.
		if (totalNames == 5 && score <= scores[totalNames - 1]) {
			return false;
		}
		else
			return true;
	}  
}
