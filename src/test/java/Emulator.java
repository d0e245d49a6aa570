import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.assertTrue;

/**
 * Starts the suite once per test JVM in MicroEmulator, in-process, and walks the splash to the
 * main menu. The descriptor is the shipped one with the jump cheat switched on.
 */
public class Emulator {
    public static final List<Byte> splashStates = new ArrayList<>();
    private static SpyHunterMIDlet midlet;

    /** Starts the MIDlet and leaves it on its first splash screen. */
    public static synchronized SpyHunterMIDlet launch() throws Exception {
        if (midlet == null) {
            File jad = new File("target/test.jad");
            String text = new String(Files.readAllBytes(new File("src/main/jad/game.jad").toPath()), StandardCharsets.UTF_8);
            Files.write(jad.toPath(), text.replace("JumpCheat: OFF", "JumpCheat: ON").getBytes(StandardCharsets.UTF_8));
            org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad", jad.getPath(), "SpyHunterMIDlet"});
            midlet = SpyHunterMIDlet.instance;
            waitFor("the first splash", () -> midlet.screen.fontImage != null);
        }
        return midlet;
    }

    public static synchronized SpyHunterMIDlet start() throws Exception {
        if (MenuScreen.state < 1) {
            launch();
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

    /** A new game from the main menu, its car launched by the supply truck. */
    public static void newGame() throws InterruptedException {
        open(0);
        waitFor("launch", () -> MenuScreen.state == 2 && GameScreen2.phase == 1 && count(GameScreen2.class) == 1);
    }

    public static int count(Class<?> kind) {
        int found = 0;
        for (ListNode node = Game.sprites.getHead(); node != null; node = node.getNext()) {
            if (kind.isInstance(node.getValue())) {
                found++;
            }
        }
        return found;
    }

    public static <T> T find(Class<T> kind) {
        return find(kind, sprite -> true);
    }

    public static <T> T find(Class<T> kind, Predicate<T> which) {
        for (ListNode node = Game.sprites.getHead(); node != null; node = node.getNext()) {
            if (kind.isInstance(node.getValue()) && which.test(kind.cast(node.getValue()))) {
                return kind.cast(node.getValue());
            }
        }
        return null;
    }

    public static void hold(int key, long millis) throws InterruptedException {
        midlet.screen.keyPressed(key);
        Thread.sleep(millis);
        midlet.screen.keyReleased(key);
    }

    public static MenuScreen screen() {
        return midlet.screen;
    }

    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        waitFor(what, 20000, condition);
    }

    public static void waitFor(String what, long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public static void press(int key) throws InterruptedException {
        hold(key, 100);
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
