import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Starts the suite once per test JVM in MicroEmulator, in-process, and walks the splash to the
 * main menu. The descriptor is the shipped one with the jump cheat switched on.
 */
public class Emulator {
    public static final List<Byte> splashStates = new ArrayList<>();
    private static SpyHunterMIDlet midlet;

    public static synchronized SpyHunterMIDlet start() throws Exception {
        if (midlet == null) {
            File jad = new File("target/test.jad");
            String text = new String(Files.readAllBytes(new File("src/main/jad/game.jad").toPath()), StandardCharsets.UTF_8);
            Files.write(jad.toPath(), text.replace("JumpCheat: OFF", "JumpCheat: ON").getBytes(StandardCharsets.UTF_8));
            org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad", jad.getPath(), "SpyHunterMIDlet"});
            midlet = SpyHunterMIDlet.instance;
            long end = System.currentTimeMillis() + 30000;
            while (MenuScreen.state < 1 && System.currentTimeMillis() < end) {
                if (splashStates.isEmpty() || splashStates.get(splashStates.size() - 1) != MenuScreen.state) {
                    splashStates.add(MenuScreen.state);
                }
                // Each splash step lasts 3 s from deadline; moving it back shortens the wait.
                midlet.screen.deadline -= 300;
                Thread.sleep(20);
            }
            waitFor("main menu", () -> MenuScreen.state == 1 && midlet.screen.menuItems != null);
        }
        return midlet;
    }

    public static MenuScreen screen() {
        return midlet.screen;
    }

    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public static void press(int key) throws InterruptedException {
        midlet.screen.keyPressed(key);
        Thread.sleep(100);
        midlet.screen.keyReleased(key);
        Thread.sleep(100);
    }

    /** Main menu from any state, with the first entry selected and the repaint timer running. */
    public static void menu() throws InterruptedException {
        MenuScreen screen = midlet.screen;
        screen.paused = false;
        MenuScreen.state = 1;
        screen.selected = 0;
        if (screen.timer == null) {
            screen.startTimer();
        }
        waitFor("menu labels", () -> MenuScreen.leftSoftKey.equals(GameText.commandLabels[MenuScreen.languageIndex][0]));
    }

    /** Opens the main menu entry at index. */
    public static void open(int index) throws InterruptedException {
        menu();
        midlet.screen.selected = index;
        press(-5);
    }
}
