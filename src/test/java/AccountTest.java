/*
 * Drives the account flow end to end, through the emulated MIDlet's menu and real HTTP calls to a
 * lobby server started before each test. Each test puts the MIDlet behind a granted licence with
 * licensed, fills the account form and presses the left soft key, then waits until loginStage
 * passes 1. A stage of 2 marks success and 3 a refusal, with the reason in the status lines.
 * Outcomes are checked in record 1 of the state store, in the locally kept high score table and in
 * the table the server returns in the profile.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Accounts sit behind the licence, which the stand-in always refuses: each test here begins
 * behind the check, with a LicenseCheck made for the MIDlet and the licence granted in the test.
 */
public class AccountTest {
    private SpyHunterMIDlet midlet;
    private MenuScreen screen;
    /**
     * Base URL of the lobby server, used to build a path the server does not know.
     */
    private String base;
    // A name of up to 8 letters and digits that no earlier run has taken.
    private final String name = "U" + Long.toString(System.nanoTime() % 10000000L, 36).toUpperCase();

    /**
     * Emulator.start launches the MIDlet once per JVM, so static menu and game fields keep their
     * values between tests, and each test sets the ones it relies on.
     */
    @Before
    public void start() throws Exception {
        midlet = Emulator.start();
        screen = Emulator.screen();
        base = Lobby.start();
    }

    /**
     * Skips checkLicense by installing a client and setting the flag directly. The menu is rebuilt
     * after restored is set because the first entry's label follows it, as the asserts show:
     * Register when not restored, Login when restored, and Logout after a registration.
     */
    private void licensed(boolean restored) throws Exception {
        midlet.checker = new LicenseCheck(midlet, false);
        midlet.licensed = true;
        midlet.restored = restored;
        screen.buildMenuItems();
        Emulator.menu();
    }

    /** Record 1 of the state store: the restored flag, the name, then the password. */
    private static DataInputStream stateRecord() throws Exception {
        // The store is opened with create set to false, so this read fails if nothing has been
        // saved yet.
        return new DataInputStream(new ByteArrayInputStream(RecordStore.openRecordStore("SpyHunter", false).getRecord(1)));
    }

    /** Fills the form that the account entry opens, then picks its option at index 2 or 3. */
    private void submitForm(String user, String password, int option) throws Exception {
        // Entry 0 opens state 11, the account form.
        Emulator.open(0);
        assertEquals(11, MenuScreen.state);
        screen.nameInput = user;
        screen.passwordInput = password;
        screen.selected = option;
        // The press waits for the Select label, or it would run the action of the previous label.
        Emulator.waitFor("Select", () -> MenuScreen.leftSoftKey.equals("Select"));
        Emulator.press(-6);
        // A stage above 1 means the server has answered, whatever the outcome.
        Emulator.waitFor("the answer", () -> MenuScreen.loginStage > 1);
    }

    private void register(String user, String password) throws Exception {
        // A leftover true from an earlier test would change the first entry's label.
        screen.isRegistering = false;
        licensed(false);
        assertEquals("Register", screen.menuItems[0]);
        submitForm(user, password, 2);
        assertEquals("Registration", screen.loginMode);
    }

    @Test
    public void theStandInRefusesTheLicenceAndTheMenuHasNoAccountEntry() throws Exception {
        // Only an OK answer grants the licence, and this server does not send one, so checkLicense
        // clears the flag and drops the checker. The menu then falls back to the first set of menu
        // texts.
        assertFalse(new LicenseCheck(midlet, false).verify());
        midlet.licensed = true;
        midlet.checkLicense();
        assertFalse(midlet.licensed);
        assertNull(midlet.checker);
        assertArrayEquals(GameText.menuItems[0], screen.menuItems);
    }

    @Test
    public void registerStoresTheAccountAndTheTableAndRefusesATakenName() throws Exception {
        // Another user's score goes in first, so the table the server sends back at registration
        // already holds OTHER:55. Finding that line in the local table shows the table is saved on
        // registration.
        new LicenseCheck(midlet, false).submitScore(midlet.gameId, 55, "OTHER");
        register(name, "PW1");
        assertEquals(2, MenuScreen.loginStage);
        assertTrue(midlet.restored);
        DataInputStream state = stateRecord();
        assertTrue(state.readBoolean());
        assertEquals(name, state.readUTF());
        assertEquals("PW1", state.readUTF());
        assertTrue(midlet.loadHighScores().contains("OTHER:55"));

        // The second registration of the same name ends at stage 3.
        register(name, "PW2");
        assertEquals(3, MenuScreen.loginStage);
        assertEquals("User Already Exists", MenuScreen.statusLines[0]);
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        // The account is made through the client, so only the login runs through the menu.
        new LicenseCheck(midlet, false).register(name, "SECRET");
        licensed(true);
        assertEquals("Login", screen.menuItems[0]);
        submitForm(name, "WRONG", 2);
        assertEquals(3, MenuScreen.loginStage);
        assertEquals("Please Enter Valid", MenuScreen.statusLines[0]);
        assertEquals("Username and Password", MenuScreen.statusLines[1]);

        // The menu is rebuilt before the second attempt, because the refused one left the screen
        // on the form.
        licensed(true);
        submitForm(name, "SECRET", 2);
        assertEquals("Login", screen.loginMode);
        assertEquals(2, MenuScreen.loginStage);
        assertTrue(screen.isRegistering);

        // A login from the Register entry stores the name with its own password.
        screen.isRegistering = false;
        // With isRegistering false and restored false, the first entry reads Register, and option
        // 3 on its form logs in instead of registering.
        licensed(false);
        submitForm(name, "SECRET", 3);
        assertEquals(2, MenuScreen.loginStage);
        DataInputStream state = stateRecord();
        state.readBoolean();
        assertEquals(name, state.readUTF());
        assertEquals("SECRET", state.readUTF());
    }

    /**
     * Puts the screen straight into name entry (state 13) with Update on the left soft key, and
     * uses distance as the score. loginStage is reset so that the wait sees this answer and not
     * the one before it.
     */
    private void saveOnline(String entered, int distance) throws Exception {
        MenuScreen.state = 13;
        MenuScreen.loginStage = 0;
        GameScreen2.distance = distance;
        screen.activeInput = entered;
        MenuScreen.leftSoftKey = "Update";
        Emulator.press(-6);
        Emulator.waitFor("the answer", () -> MenuScreen.loginStage > 1);
    }

    @Test
    public void theScoreIsSavedOnlineAndABlankNameSendsNothing() throws Exception {
        register(name, "PW");
        saveOnline(name, 123456);
        assertEquals(2, MenuScreen.loginStage);
        assertTrue(midlet.loadHighScores().contains(name + ":123456"));
        assertTrue(new LicenseCheck(midlet, false).fetchProfile(name, midlet.gameId, midlet.gameVersion).get("hs").toString().contains(name + ":123456"));

        // The local table is cleared first. A blank name then ends at stage 3, and the server's
        // table has no 999999, so nothing was sent.
        midlet.saveHighScores(new java.util.Vector());
        saveOnline("  ", 999999);
        assertEquals(3, MenuScreen.loginStage);
        assertFalse(new LicenseCheck(midlet, false).fetchProfile(name, midlet.gameId, midlet.gameVersion).get("hs").toString().contains("999999"));
    }

    @Test
    public void logoutPostsTheScoreAndTurnsTheEntryBackToLogin() throws Exception {
        register(name, "PW");
        licensed(false);
        assertEquals("Logout", screen.menuItems[0]);
        screen.nameInput = name;
        // The distance is the score that the logout posts.
        GameScreen2.distance = 654321;
        Emulator.open(0);
        // State 15 is the logout, which finishes at stage 2, clears isRegistering and turns the
        // first entry back to Login.
        assertEquals(15, MenuScreen.state);
        Emulator.waitFor("the logout", () -> MenuScreen.loginStage == 2);
        assertFalse(screen.isRegistering);
        assertEquals("Login", screen.menuItems[0]);
        assertTrue(new LicenseCheck(midlet, false).fetchProfile(name, midlet.gameId, midlet.gameVersion).get("hs").toString().contains(name + ":654321"));
    }

    @Test
    public void requestsThatFailThrow() throws Exception {
        // Three ways a request fails: port 1 has no listener, so any IOException will do; an
        // unknown path fails the HTTP 200 check with 404; and a blank name, sent percent-encoded,
        // is refused by the server with 400.
        LicenseCheck client = new LicenseCheck(midlet, false);
        try {
            client.request("http://localhost:1/licence", name);
            fail("a server that is down");
        } catch (IOException expected) {
        }
        try {
            client.request(base + "nothing", name);
            fail("an unknown request");
        } catch (IOException expected) {
            assertEquals("HTTP 404", expected.getMessage());
        }
        try {
            client.register(" ", "PW");
            fail("a request without a user name");
        } catch (IOException expected) {
            assertEquals("HTTP 400", expected.getMessage());
        }
    }
}
