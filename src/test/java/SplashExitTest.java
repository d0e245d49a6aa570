/*
 * Launches the game, waits for the Exit label, and checks that -7 pressed while the state is still
 * below 1 clears both the MIDlet's screen and the canvas timer.
 */
import org.junit.Test;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SplashExitTest {
    @Test
    public void exitDuringTheSplashQuits() throws Exception {
        SpyHunterMIDlet midlet = Emulator.launch();
        MenuScreen screen = midlet.screen;
        Emulator.waitFor("the Exit label", () -> MenuScreen.rightSoftKey.equals("Exit"));
        assertTrue(MenuScreen.state < 1);
        screen.keyPressed(-7);
        assertNull(midlet.screen);
        assertNull(screen.timer);
    }
}
