import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class StartTest {
    @Test
    public void splashRefusesTheLicenceAndEndsOnTheMenu() throws Exception {
        SpyHunterMIDlet midlet = Emulator.start();
        assertEquals("[-3, -2, -1, 0]", Emulator.splashStates.toString());
        // The stand-in, or an unreachable server, refuses the licence: no account entry.
        assertFalse(midlet.licensed);
        assertNull(midlet.checker);
        assertArrayEquals(GameText.menuItems[0], Emulator.screen().menuItems);
        assertEquals(1, MenuScreen.state);
    }
}
