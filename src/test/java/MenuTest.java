/*
 * Drives the game's menu canvas through Emulator key presses and checks the resulting selection,
 * MenuScreen.state, scroll offsets, the stored settings record and the high score table. Each test
 * first calls Emulator.start() and keeps the MIDlet and screen it returns. Some tests go through
 * the screen as a player would, while others call the MIDlet's store methods or MenuScreen's
 * static helpers directly and set static fields by hand.
 */
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MenuTest {
    private SpyHunterMIDlet midlet;
    private MenuScreen screen;

    @Before
    public void start() throws Exception {
        midlet = Emulator.start();
        screen = Emulator.screen();
    }

    /**
     * Opens the settings store without creating it and returns record 1 as text, which the tests
     * expect in the form language@sound.
     */
    private static String settingsRecord() throws Exception {
        RecordStore store = RecordStore.openRecordStore("SpyHunterSETTING", false);
        return new String(store.getRecord(1));
    }

    @Test
    public void upDownMoveTheSelectionAndFireOpensTheEntry() throws Exception {
        Emulator.menu();
        Emulator.press(-2);
        assertEquals(1, screen.selected);
        Emulator.press('8');
        assertEquals(2, screen.selected);
        Emulator.press('2');
        // '2' and -1 both move up, so three steps up from 2 pass 1 and 0 and wrap to the last
        // entry, 4.
        Emulator.press(-1);
        Emulator.press(-1);
        assertEquals(4, screen.selected);
        Emulator.press(-5);
        assertEquals(5, MenuScreen.state);
        // Returns to the menu first, since the Fire press just before left it in state 5.
        Emulator.menu();
        // Setting the field picks entry 1 without key presses; -6 then opens it, reaching the same
        // state 14 that the high score test reaches through Emulator.open(1).
        screen.selected = 1;
        Emulator.press(-6);
        assertEquals(14, MenuScreen.state);
    }

    @Test
    public void highScoresShowTheStoredTable() throws Exception {
        midlet.addHighScore("ACE", 900);
        Emulator.open(1);
        assertEquals(14, MenuScreen.state);
        // The screen must show exactly the lines that loadHighScores returns, including the score
        // added above.
        assertEquals(midlet.loadHighScores(), screen.highScoreLines);
        assertTrue(screen.highScoreLines.contains("ACE:900"));
        Emulator.press(-7);
        assertEquals(1, MenuScreen.state);
    }

    @Test
    public void settingsSwitchSoundAndLanguageAndKeepThem() throws Exception {
        Emulator.open(2);
        assertEquals(6, MenuScreen.state);
        boolean sound = MenuScreen.musicOn;
        // Fire on the settings screen toggles sound and writes the record at once, while the
        // language is still 0.
        Emulator.press(-5);
        assertEquals(!sound, MenuScreen.musicOn);
        assertEquals("0@" + !sound, settingsRecord());
        Emulator.press(-2);
        Emulator.press(-5);
        assertEquals(4, MenuScreen.state);
        Emulator.press(-2);
        Emulator.press(-5);
        assertEquals(1, MenuScreen.state);
        assertEquals(1, MenuScreen.languageIndex);
        assertArrayEquals(GameText.menuItems[1], screen.menuItems);
        assertEquals("1@" + !sound, settingsRecord());
        // The soft key label is polled instead of asserted at once, and it must become the French
        // entry of commandLabels.
        Emulator.waitFor("French labels", () -> MenuScreen.leftSoftKey.equals(GameText.commandLabels[1][0]));

        // Back to English through the soft keys.
        screen.selected = 2;
        // Each -6 press acts on the entry chosen just before it, and after the third press the
        // language is 0 again and the record is rewritten.
        Emulator.press(-6);
        screen.selected = 1;
        Emulator.press(-6);
        screen.selected = 0;
        Emulator.press(-6);
        assertEquals(0, MenuScreen.languageIndex);
        assertEquals("0@" + !sound, settingsRecord());
    }

    @Test
    public void helpShowsTheSuiteVersionAndBothPagesScroll() throws Exception {
        Emulator.open(3);
        assertEquals(3, MenuScreen.state);
        assertEquals(0, screen.scrollY);
        String version = midlet.getAppProperty("MIDlet-Version");
        // The version is read from the descriptor's MIDlet-Version and polled until the first help
        // page contains it.
        Emulator.waitFor("the version", () -> Arrays.asList(GameText.helpTexts[0]).contains("Version " + version));
        Emulator.press(-2);
        assertEquals(16, screen.scrollY);
        // keyPressed is called directly, bypassing Emulator.press, to scroll far past the end so
        // that the offset reaches its limit.
        for (int i = 0; i < 100; i++) {
            screen.keyPressed(-2);
        }
        int bottom = screen.scrollY;
        // The bottom is the page's line count times 16 pixels, less the screen height and 24. For
        // example, 30 lines on a 320 high screen give 480 - 320 - 24 = 136.
        assertEquals(GameText.helpTexts[0].length * 2 * 8 - MenuScreen.screenHeight - 24, bottom);
        Emulator.press(-2);
        // A further press at the bottom leaves the offset unchanged.
        assertEquals(bottom, screen.scrollY);

        Emulator.open(4);
        assertEquals(5, MenuScreen.state);
        assertEquals(0, screen.scrollY);
        // Up at the top stays at 0, and the second page scrolls by the same 16 pixels.
        Emulator.press(-1);
        assertEquals(0, screen.scrollY);
        Emulator.press(-2);
        assertEquals(16, screen.scrollY);
    }

    @Test
    public void highScoreTableStaysSortedAndCappedAtTen() throws Exception {
        midlet.saveHighScores(new Vector());
        // On an empty table even a score of 1 qualifies.
        assertTrue(midlet.isHighScore(1));
        for (int i = 1; i <= 10; i++) {
            midlet.addHighScore("P" + i, i * 100);
        }
        assertEquals(Arrays.asList("P10:1000", "P9:900", "P8:800", "P7:700", "P6:600", "P5:500", "P4:400", "P3:300", "P2:200", "P1:100"), midlet.loadHighScores());
        // A full table only takes a score strictly above its lowest entry, 100.
        assertFalse(midlet.isHighScore(100));
        assertTrue(midlet.isHighScore(101));
        // A tie ranks below the older entry; the lowest drops out.
        midlet.addHighScore("NEW", 500);
        Vector table = midlet.loadHighScores();
        assertEquals(10, table.size());
        assertEquals(Arrays.asList("P5:500", "NEW:500"), table.subList(5, 7));
        assertFalse(table.contains("P1:100"));
        // A full table keeps a score that beats nothing out.
        midlet.addHighScore("LOW", 50);
        assertEquals(table, midlet.loadHighScores());
    }

    @Test
    public void settingsRecordIsLanguageAtSound() throws Exception {
        MenuScreen.languageIndex = 3;
        MenuScreen.musicOn = false;
        midlet.saveSettings(true);
        assertEquals("3@false", settingsRecord());
        MenuScreen.languageIndex = 0;
        MenuScreen.musicOn = true;
        midlet.loadSettings();
        assertEquals(3, MenuScreen.languageIndex);
        assertFalse(MenuScreen.musicOn);
        // Without overwrite an existing record stays.
        MenuScreen.languageIndex = 0;
        midlet.saveSettings(false);
        assertEquals("3@false", settingsRecord());
        // Rewrites the record from the current values, with language 0, so that index 3 is not
        // left stored.
        midlet.saveSettings(true);
    }

    @Test
    public void keysMapToActions() {
        assertEquals(Canvas.UP, Globals.keyToAction(screen, -1));
        assertEquals(Canvas.UP, Globals.keyToAction(screen, '2'));
        assertEquals(Canvas.LEFT, Globals.keyToAction(screen, -6));
        assertEquals(Canvas.RIGHT, Globals.keyToAction(screen, -7));
        assertEquals(Canvas.FIRE, Globals.keyToAction(screen, -10));
        assertEquals(Canvas.FIRE, Globals.keyToAction(screen, '5'));
        assertEquals(Canvas.GAME_B, Globals.keyToAction(screen, '9'));
        assertEquals(0, Globals.keyToAction(screen, '1'));
        // Key -5 is mapped to -10, which keyToAction treats as Fire. keyIndex gives 17 for it and
        // 0 for an unknown key such as 'x'.
        assertEquals(-10, screen.mapKeyCode(-5));
        assertEquals(17, MenuScreen.keyIndex(screen.mapKeyCode(-5)));
        assertEquals(0, MenuScreen.keyIndex('x'));
    }

    @Test
    public void nameCharactersCycleThroughLettersThenDigits() {
        // Letters run A to Z, then the digits 0 to 9, then wrap back to A. Any other character
        // starts at A going forward and at 9 going back.
        assertEquals('B', MenuScreen.nextCharacter('A'));
        assertEquals('0', MenuScreen.nextCharacter('Z'));
        assertEquals('A', MenuScreen.nextCharacter('9'));
        assertEquals('A', MenuScreen.nextCharacter(' '));
        assertEquals('9', MenuScreen.previousCharacter('A'));
        assertEquals('Z', MenuScreen.previousCharacter('0'));
        assertEquals('9', MenuScreen.previousCharacter(' '));
    }
}
