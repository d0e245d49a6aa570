/*
 * Runs the game as a MIDlet. The constructor reads application properties into static flags,
 * builds the menu screen and syncs sound and language with the "SpyHunterSETTING" record store.
 * checkLicense asks LicenseCheck to verify, then restores or writes the player record in the
 * "SpyHunter" store and rebuilds the menu items. High scores live in a second record of that store
 * as a count followed by "name:score" strings; addHighScore keeps them high to low and caps them
 * at ten. startApp passes the MIDlet to Globals and shows the screen, and destroyApp stops the
 * screen timer and drops its resources.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class SpyHunterMIDlet extends MIDlet
{
    public MenuScreen screen;
    public Display display;
    /**
     * Public static reference that the constructor sets to the newest instance.
     */
    public static SpyHunterMIDlet instance = null;
    public LicenseCheck checker = null;
    public boolean licensed = true;
    /**
     * Holds the first boolean of record 1 in the "SpyHunter" store; checkLicense writes a fresh
     * player record whenever it is false.
     */
    public boolean restored = false;
    /**
     * " " acts as an unset placeholder: loadRecordState replaces these defaults only when both the
     * stored name and tag differ from it.
     */
    public String playerName = " ";
    public String playerTag = " ";
    public String gameId = "spyhunter";
    public String gameVersion = "2.1";
    public boolean verbose = false;
    public static boolean jumpCheat = false;
    public static String legalRegion = "INT";
    public static boolean localized = true;

    public SpyHunterMIDlet()
    {
        instance = this;
        display = Display.getDisplay(this);

        try
        {
            // Calling equals on the literal tolerates a missing property, which leaves the region
            // at "INT".
            if ("US".equals(getAppProperty("LegalText")))
                legalRegion = "US";
        }
        catch (Exception e)
        {
        }

        screen = new MenuScreen(this);

        try
        {
            // A missing property makes trim throw, and the empty catch keeps the default; the same
            // holds for the two blocks below.
            if ("Y".equals(getAppProperty("LANGUAGE_EN").trim()))
                localized = false;
        }
        catch (Exception e)
        {
        }

        try
        {
            if ("ON".equals(getAppProperty("JumpCheat").trim()))
                jumpCheat = true;
        }
        catch (Exception e)
        {
        }

        try
        {
            // Because musicOn is set before saveSettings, this property only decides the sound
            // default on a first run; once a settings record exists, loadSettings replaces it with
            // the stored value.
            if ("ON".equals(getAppProperty("DefaultSound").trim()))
                MenuScreen.musicOn = true;
        }
        catch (Exception e)
        {
        }

        // Passing false writes the current language and sound only into an empty store, so the
        // read that follows finds record 1 on a first run without overwriting saved choices on
        // later runs.
        saveSettings(false);
        loadSettings();

    }

    public void checkLicense()
    {
        checker = new LicenseCheck(this, false);
        if (checker.verify())
        {
            // saveState(false) stores false as the first boolean, so a player record written by
            // this method leaves restored false on later runs and this branch runs again.
            loadRecordState();
            if (restored == false)
            {
                saveState(false);
                String tempStr = "";
                // Each property replaces the built-in id or version only when present; a null
                // result keeps "spyhunter" and "2.1".
                if ((tempStr = getAppProperty("GAME_ID")) != null)
                {
                    gameId = tempStr;
                }
                tempStr = null;
                if ((tempStr = getAppProperty("GAME_VERSION")) != null)
                {
                    gameVersion = tempStr;
                }
                licensed = true;
            }
        }
        else
        {
            licensed = false;
            checker = null;
            // The player record is still written on failure, so record 1 exists before
            // saveHighScores adds another record.
            saveState(false);
        }
        screen.buildMenuItems();
    }

    public void showGameScreen()
    {
        display.setCurrent(screen);
    }

    public void pauseApp()
    {
    }

    public void quit()
    {
        // notifyDestroyed does not invoke destroyApp, so quit calls it first to stop the timer and
        // release resources.
        destroyApp(false);
        notifyDestroyed();
    }

    public void destroyApp(boolean unconditional)
    {
        // Clears the soft-key labels and nulls the screen's images, engine and renderer plus the
        // shared font before System.gc; the screen field itself is null afterwards.
        screen.stopTimer();
        MenuScreen.rightSoftKey = "";
        MenuScreen.leftSoftKey = "";
        screen.splashImage = null;
        screen.fontImage = null;
        screen.engine = null;
        screen.textRenderer = null;
        MenuScreen.font2 = null;
        screen = null;
        System.gc();
    }

    /**
     * Reads record 1 in the order saveState writes it: restored flag, name, tag, leaving the
     * trailing flag unread. Opening with create set to true makes an empty store on a first run,
     * which takes the else branch. Read errors are swallowed, so fields keep whatever was decoded
     * before the failure.
     */
    private void loadRecordState()
    {
        ByteArrayInputStream bais = null;
        DataInputStream dis = null;
        try
        {
            RecordStore rs = RecordStore.openRecordStore("SpyHunter", true);
            if (rs.getNumRecords() > 0)
            {
                try
                {
                    byte[] data = null;
                    bais = null;
                    dis = null;
                    data = rs.getRecord(1);
                    bais = new ByteArrayInputStream(data);
                    dis = new DataInputStream(bais);
                    restored = dis.readBoolean();

                    String tempName = dis.readUTF();
                    String tempTag = dis.readUTF();
                    // Both values must differ from the " " placeholder, otherwise the current name
                    // and tag stay.
                    if (!tempName.equals(" ") && !tempTag.equals(" "))
                    {
                        playerName = tempName;
                        playerTag = tempTag;
                    }
                    data = null;
                } // try
                catch (Exception ex)
                {
                }
            }
            else
            {
                restored = false;
            }
            rs.closeRecordStore();
            rs = null;
        } // try
        catch (Exception e)
        {
        }
        finally
        {
            try
            {
                if (dis != null)
                    dis.close();
                if (bais != null)
                    bais.close();
                dis = null;
                bais = null;
            }
            catch (IOException ioe)
            {
            }
        }
    } // loadRecordState

    /**
     * Stores a single record made of the language index, an "@" and "true" or "false"; index 2
     * with music on gives "2@true". With requireOverwrite false an existing record is left
     * untouched.
     */
    public void saveSettings(boolean requireOverwrite)
    {
        try
        {
            RecordStore rs = RecordStore.openRecordStore("SpyHunterSETTING", true);

            String audio = MenuScreen.musicOn ? "true" : "false";
            byte[] bab = (MenuScreen.languageIndex + "@" + audio)
                    .getBytes();
            if (rs.getNumRecords() == 0)
            {
                rs.addRecord(bab, 0, bab.length);
            }
            else
            {
                if (requireOverwrite)
                {
                    rs.setRecord(1, bab, 0, bab.length);
                }
            }
            rs.closeRecordStore();
            rs = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void loadSettings()
    {
        try
        {
            byte[] bab = null;
            RecordStore rs = RecordStore.openRecordStore("SpyHunterSETTING", true);

            // getRecord(1) throws when the store has no record; the catch prints the trace and
            // leaves the MenuScreen values unchanged.
            bab = rs.getRecord(1);
            String ss = new String(bab);

            // Only the first character is read as the index and everything after the separator as
            // the flag, so the format round-trips only for indexes 0 to 9. "2@true" yields
            // language 2 and music on; any text other than "true" turns music off.
            MenuScreen.languageIndex = (byte) Integer.parseInt(ss.substring(0, 1));
            if (ss.substring(2).equals("true"))
            {
                MenuScreen.musicOn = true;
            }
            else
            {
                MenuScreen.musicOn = false;
            }

            rs.closeRecordStore();
            rs = null;

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Writes requireOverwrite both before and after the name and tag, and loadRecordState reads
     * only the first into restored. Record 1 is created in an empty store and replaced otherwise,
     * whatever the flag.
     */
    public void saveState(boolean requireOverwrite)
    {
        ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        try
        {
            baos = null;
            dos = null;
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            dos.writeBoolean(requireOverwrite);
            dos.writeUTF(playerName);
            dos.writeUTF(playerTag);
            dos.writeBoolean(requireOverwrite);
            dos.flush();
            byte[] bab = baos.toByteArray();
            RecordStore rs = RecordStore.openRecordStore("SpyHunter", true);
            if (rs.getNumRecords() == 0)
            {
                rs.addRecord(bab, 0, bab.length);
            }
            else
            {
                rs.setRecord(1, bab, 0, bab.length);
            }
            rs.closeRecordStore();
            rs = null;
        }
        // try
        catch (Exception e)
        {
        }
        finally
        {
            try
            {
                if (dos != null)
                    dos.close();
                if (baos != null)
                    baos.close();
                dos = null;
                baos = null;
            }
            catch (IOException ioe)
            {
            }
        }
    } // saveState

    /**
     * Serializes the list as an int count followed by one UTF string per entry; a non-String
     * element makes the cast fail and nothing is saved.
     */
    public void saveHighScores(Vector vect)
    {
        ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        try
        {
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);

            RecordStore rs = RecordStore.openRecordStore("SpyHunter", true);
            Enumeration e = vect.elements();
            dos.writeInt(vect.size());
            while (e.hasMoreElements())
            {
                dos.writeUTF((String) e.nextElement());
            }

            // With more than one record, record 2 is replaced; otherwise a record is added, which
            // gets id 2 only when record 1 already exists.
            if (rs.getNumRecords() > 1)
            {
                rs.setRecord(2, baos.toByteArray(), 0, baos.toByteArray().length);
            }
            else
            {
                rs.addRecord(baos.toByteArray(), 0, baos.toByteArray().length);
            }

            rs.closeRecordStore();
            rs = null;
            e = null;
        }
        catch (Exception ex)
        {
        }
        finally
        {
            try
            {
                if (dos != null)
                    dos.close();
                if (baos != null)
                    baos.close();
                baos = null;
                dos = null;
            }
            catch (IOException ioe)
            {
            }
        }
    }

    /**
     * Returns an empty Vector when the store has at most one record or cannot be opened; a read
     * error partway keeps the entries decoded before it.
     */
    public Vector loadHighScores()
    {
        Vector tempVect = new Vector();
        ByteArrayInputStream bais = null;
        DataInputStream dis = null;
        int count;

        try
        {
            RecordStore rs = RecordStore.openRecordStore("SpyHunter", true);
            if (rs.getNumRecords() > 1)
            {
                try
                {
                    byte[] data = rs.getRecord(2);
                    bais = new ByteArrayInputStream(data);
                    dis = new DataInputStream(bais);
                    count = dis.readInt();
                    for (int i = 0; i < count; i++)
                    {
                        tempVect.addElement(dis.readUTF());
                    }
                    data = null;
                }
                catch (Exception exc)
                {
                }
            }
            rs.closeRecordStore();
            rs = null;
        }
        catch (Exception exc)
        {
        }
        finally
        {
            try
            {
                if (dis != null)
                    dis.close();
                if (bais != null)
                    bais.close();
                dis = null;
                bais = null;
            }
            catch (Exception exc)
            {
            }
        }
        return tempVect;
    }

    public boolean isHighScore(int score)
    {
        boolean isScore = false;
        Vector tempVect = loadHighScores();
        // With fewer than ten saved entries any score qualifies, zero included; a full table needs
        // a score strictly above some entry, so tying the lowest does not count.
        if (tempVect.size() == 0)
        {
            isScore = true;
            return isScore;
        }
        else if (tempVect.size() < 10)
        {
            isScore = true;
            return isScore;
        }

        int tempScore = 0;
        String temp;
        for (Enumeration en = tempVect.elements(); en.hasMoreElements();)
        {
            temp = (String) en.nextElement();
            // The score is the text after the first colon, so "ACE:1200" gives 1200.
            tempScore = Integer.parseInt(temp.substring(temp.indexOf(":") + 1, temp.length()));
            if (score > tempScore)
            {
                isScore = true;
                break;
            }
        }

        tempVect = null;
        temp = null;

        return isScore;
    }

    /**
     * Keeps the table high to low by inserting the new "name:score" before the first entry with a
     * strictly lower score, so a tie ranks below the earlier entry. For 900, 700, 500, adding 700
     * gives 900, 700, 700, 500.
     */
    public void addHighScore(String name, int score)
    {
        Vector tempVect = new Vector();
        try
        {
            int cntr = 0;
            String tempName;
            int tempScore;
            boolean isInserted = false;
            tempVect = loadHighScores();
            if (tempVect.size() > 0)
            {
                for (Enumeration en = tempVect.elements(); en.hasMoreElements();)
                {
                    tempName = (String) en.nextElement();
                    tempScore = Integer.parseInt(tempName.substring(tempName.indexOf(":") + 1, tempName.length()));
                    if (score > tempScore)
                    {
                        tempVect.insertElementAt(name + ":" + score, cntr);
                        isInserted = true;
                        break;
                    }
                    cntr++;
                }
                // A score below every entry is appended only while the table has room.
                if ((isInserted == false) && (tempVect.size() < 10))
                {
                    tempVect.addElement(name + ":" + score);
                }
                // An insert into a full table leaves eleven entries, so the lowest is dropped to
                // restore the cap of ten.
                while (tempVect.size() > 10)
                {
                    tempVect.removeElementAt(tempVect.size() - 1);
                }
            }
            else
            {
                tempVect.addElement(name + ":" + score);
            }
            // An exception above, such as a stored score that does not parse, skips this save and
            // leaves the stored table unchanged.
            saveHighScores(tempVect);

        }
        catch (Exception exc)
        {
        }
    }

    /**
     * Hands this MIDlet to Globals before making the menu screen current.
     */
    public void startApp()
    {
        Globals.setDisplay(this);
        showGameScreen();
    }
}
