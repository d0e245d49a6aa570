import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class StartTest {
    @Test
    public void splashRefusesTheLicenceAndEndsOnTheMenu() throws Exception {
        Lobby.start();
        SpyHunterMIDlet midlet = Emulator.start();
        // Emulator.start records a state only when it changes, so this is the exact splash order.
        assertEquals("[-3, -2, -1, 0]", Emulator.splashStates.toString());
        // The stand-in refuses the licence, once: no account entry.
        List<String> log = Lobby.log();
        if (log != null) {
            assertEquals(1, log.stream().filter(line -> line.startsWith("/licence")).count());
        }
        assertFalse(midlet.licensed);
        assertNull(midlet.checker);
        assertArrayEquals(GameText.menuItems[0], Emulator.screen().menuItems);
        assertEquals(1, MenuScreen.state);
    }
}
