/*
 * Checks the exit prompt: the right soft key opens state 100 with No and Yes, No returns to the
 * menu, and Yes drops the screen and stops its timer.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ExitTest {
    @Test
    public void exitAsksThenNoReturnsAndYesQuits() throws Exception {
        SpyHunterMIDlet midlet = Emulator.start();
        MenuScreen screen = midlet.screen;
        Emulator.press(-7);
        assertEquals(100, MenuScreen.state);
        assertEquals("No", MenuScreen.leftSoftKey);
        assertEquals("Yes", MenuScreen.rightSoftKey);
        Emulator.press(-6);
        assertEquals(1, MenuScreen.state);
        Emulator.waitFor("the menu labels", () -> MenuScreen.rightSoftKey.equals("Exit"));
        Emulator.press(-7);
        Emulator.waitFor("the prompt labels", () -> MenuScreen.rightSoftKey.equals("Yes"));
        // keyPressed is called directly, because press would then call keyReleased on
        // midlet.screen, which is null once Yes has quit.
        screen.keyPressed(-7);
        assertNull(midlet.screen);
        assertNull(screen.timer);
    }
}
