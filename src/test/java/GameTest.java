/*
 * Plays the game in the shared emulated MIDlet, mixing key presses with direct writes to static
 * game state. It covers driving, deaths and lives, collision rules, weapons, the supply truck,
 * pausing, game over with score entry, sound and the cheat. Most tests begin with
 * Emulator.newGame, which waits for the launch truck to release the car. Collision and physics
 * checks call engine methods directly on sprites made in the test, with the game paused or with
 * remove called first. The @After hook clears the cheat, so one test's invincibility does not
 * carry into the next.
 */
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GameTest {
    private MenuScreen screen;

    @Before
    public void start() throws Exception {
        Emulator.start();
        screen = Emulator.screen();
    }

    @After
    public void cheatOff() {
        MenuScreen.cheatUnlocked = false;
    }

    /**
     * Whole pixels from a fixed-point value.
     */
    private static int px(int fixed) {
        return FixedMath.toInt(fixed);
    }

    @Test
    public void newGameLaunchesTheCarThatDrivesScoresAndMeetsEnemies() throws Exception {
        // At first only the launch truck (kind 0) exists and there is no car yet; phase 1 with one
        // car means the car has been launched.
        Emulator.open(0);
        assertEquals(2, MenuScreen.state);
        assertEquals(0, Emulator.find(Runner2.class).kind);
        assertEquals(0, Emulator.count(GameScreen2.class));
        Emulator.waitFor("launch", () -> GameScreen2.phase == 1 && Emulator.count(GameScreen2.class) == 1);
        // No deaths while the driving is measured.
        MenuScreen.cheatUnlocked = true;
        // Up is held for 2 s: the speed passes 5 px, and distance, camera and time all move.
        int time = GameScreen2.timeLeft;
        int camera = Game.cameraY;
        screen.keyPressed(-1);
        Thread.sleep(2000);
        int speed = Game.player.velocity.originY;
        assertTrue(speed > FixedMath.toFixed(5));
        assertTrue(GameScreen2.distance > 0);
        assertTrue(Game.cameraY > camera);
        assertTrue(GameScreen2.timeLeft < time);
        int x = Game.player.position.originX;
        // Key 4 steers left, so the x of the car falls.
        Emulator.hold('4', 600);
        assertTrue(Game.player.position.originX < x);
        screen.keyReleased(-1);
        // Down drains the charge, then the car slows; on a busy machine that takes more updates.
        screen.keyPressed(-2);
        Emulator.waitFor("braking", () -> Game.player.velocity.originY < speed);
        screen.keyReleased(-2);
        // An enemy car has appeared once the movers outnumber the player's car and the trucks
        // together.
        Emulator.waitFor("an enemy car", () -> Emulator.count(Mover.class) > Emulator.count(GameScreen2.class) + Emulator.count(Runner2.class));

        // Flying and crawling enemies and enemy cars may go 3 faster than the road's cap.
        for (Mover enemy : new Mover[] {new FlyingEnemy(), new Crawler(), new PlayerSprite2()}) {
            enemy.remove();
            // A speed of 30 px is clamped to the road's cap plus 3 px for each kind of enemy.
            enemy.velocity.originY = FixedMath.toFixed(30);
            enemy.applyPhysics();
            assertEquals(Mover.ceiling + FixedMath.toFixed(3), enemy.velocity.originY);
        }

        // A truck that stands still on its launch column goes on to the hover.
        Runner2 truck = new Runner2(0);
        truck.remove();
        // The truck is set to x = clipWidth, then steered once, then put back to state 0 and
        // steered again, after which it must be in state 1.
        truck.position.originX = FixedMath.toFixed(GraphicsUtil.clipWidth);
        truck.steer();
        truck.state = 0;
        truck.steer();
        assertEquals(1, truck.state);
    }

    @Test
    public void aDeathRelaunchesTheCarAndCostsALifeOnlyWhenTimeIsOut() throws Exception {
        Emulator.newGame();
        byte lives = GameScreen2.lives;
        // While time is left, the truck comes back, relaunches the car and no life is lost.
        Game.player.markDead();
        Emulator.waitFor("the truck back", () -> Emulator.count(GameScreen2.class) == 0 && Emulator.find(Runner2.class) != null);
        assertEquals(0, Emulator.find(Runner2.class).kind);
        Emulator.waitFor("relaunch", () -> Emulator.count(GameScreen2.class) == 1 && !Game.player.falling);
        assertEquals(lives, GameScreen2.lives);

        // With the time at 0, a death costs a life, so 2 lives become 1.
        GameScreen2.timeLeft = 0;
        GameScreen2.lives = 2;
        Game.player.markDead();
        Emulator.waitFor("the truck back", () -> Emulator.count(GameScreen2.class) == 0);
        // The pause gives the life loss time to apply after the car has left the road.
        Thread.sleep(200);
        assertEquals(1, GameScreen2.lives);
    }

    @Test
    public void collisionRules() throws Exception {
        Emulator.newGame();
        // The game is paused so the running loop does not move the sprites between direct collide
        // calls; the intro is switched off so the crash rules apply.
        Emulator.press(-6);
        assertTrue(screen.paused);
        Game game = screen.engine;
        GameScreen2 car = Game.player;
        GameScreen2.introActive = false;

        // A slow bump pushes the cars apart; a crash kills both.
        PlayerSprite2 enemy = new PlayerSprite2();
        // 4 px to the side and 3 px faster is a bump that only pushes; at 9 px faster the same
        // contact is a crash.
        enemy.position.originX = car.position.originX + FixedMath.toFixed(4);
        enemy.velocity.originY = car.velocity.originY + FixedMath.toFixed(3);
        int x = enemy.position.originX;
        game.collideMovers(car, enemy);
        assertFalse(car.falling || enemy.falling);
        assertTrue(enemy.position.originX > x);
        enemy.velocity.originY = car.velocity.originY + FixedMath.toFixed(9);
        game.collideMovers(car, enemy);
        assertTrue(car.falling && enemy.falling);

        // During the launch intro the car survives the crash.
        GameScreen2.introActive = true;
        PlayerSprite2 other = new PlayerSprite2();
        PlayerSprite2 third = new PlayerSprite2();
        third.velocity.originY = FixedMath.toFixed(10);
        GameScreen2 fresh = new GameScreen2();
        game.collideMovers(fresh, third);
        assertFalse(fresh.falling);
        assertTrue(third.falling);

        // An empty gunner slows a fast mover by a sixteenth and recharges.
        other.velocity.originY = FixedMath.toFixed(8);
        game.collideGunner(other, Game.gunner);
        // 8 px slowed by a sixteenth (8 >> 4 is 0.5 px) gives 7.5 px in fixed point.
        assertEquals(FixedMath.toFixed(8) - (FixedMath.toFixed(8) >> 4), other.velocity.originY);
        assertTrue(Game.gunner.hasEnergy());

        // A hostile car that meets the gun's marker dies and starts the message timer.
        game.collideMarker(other, new MarkerSprite());
        assertTrue(other.falling);
        assertEquals(2000, Game.messageTimer);
        // The timer is cleared so that the message does not run on into later checks.
        Game.messageTimer = 0;

        // A shootable car that slowly rams the player's from the side kills it and lives on.
        GameScreen2.introActive = false;
        TargetSprite rammer = new TargetSprite();
        // The rammer sits 12 px to the left of the fresh car, at the same speed.
        rammer.position.originX = fresh.position.originX - FixedMath.toFixed(12);
        game.collideMovers(rammer, fresh);
        assertTrue(fresh.falling);
        assertFalse(rammer.falling);
    }

    @Test
    public void weaponsSpendTheirStocksAndTheMissileHitsTheHelicopter() throws Exception {
        Emulator.newGame();
        // Every stock is set to 3 so that the amount each key spends shows up.
        GameScreen2.oilLeft = GameScreen2.smokeLeft = GameScreen2.missilesLeft = 3;
        // Key 9 drops oil (at least 5 Jumper sprites), key 7 smoke (one Blinker, stock 3 to 2),
        // and holding 5 fires the gun, which leaves markers.
        Emulator.press('9');
        assertTrue(Emulator.count(Jumper.class) >= 5);
        assertTrue(GameScreen2.oilLeft < 3);
        Emulator.press('7');
        assertEquals(1, Emulator.count(Blinker.class));
        assertEquals(2, GameScreen2.smokeLeft);
        screen.keyPressed('5');
        Thread.sleep(400);
        assertTrue(Emulator.count(MarkerSprite.class) > 0);
        screen.keyReleased('5');

        // The helicopter right ahead of the stopped car.
        Game.helicopter.position.originX = Game.player.position.originX;
        // The helicopter is 60 px ahead on the car's column, so the missile fired with key 1
        // reaches it.
        Game.helicopter.position.originY = Game.player.position.originY + FixedMath.toFixed(60);
        int distance = GameScreen2.distance;
        Emulator.press('1');
        assertEquals(2, GameScreen2.missilesLeft);
        Emulator.waitFor("the hit", () -> EnemySprite.attacking == 1);
        // A hit adds score to distance in steps of 700, so the gain is at least 700 and a multiple
        // of 700.
        assertTrue(GameScreen2.distance >= distance + 700);
        assertEquals(0, (GameScreen2.distance - distance) % 700);

        // A missile is drawn where it flies, not where the car is.
        Emulator.press(-6);
        Runner missile = new Runner();
        missile.remove();
        // Shifting x by 80 modulo 160 puts the missile away from the car's column.
        missile.position.originX = FixedMath.toFixed((px(Game.player.position.originX) + 80) % 160);
        missile.position.originY = FixedMath.toFixed(Game.cameraY + 100);
        // The missile is drawn into an offscreen frame. World y of cameraY + 100 maps to screen y
        // clipHeight - 100, and the pixel 2 px inside the sprite must be the missile's colour.
        Image frame = Image.createImage(GraphicsUtil.clipWidth, GraphicsUtil.clipHeight);
        GraphicsUtil.graphics = GraphicsUtil.defaultGraphics = frame.getGraphics();
        missile.render();
        int[] pixel = new int[1];
        frame.getRGB(pixel, 0, 1, px(missile.position.originX) + 2, GraphicsUtil.clipHeight - 100 + 2, 1, 1);
        assertEquals(0xFFDCDC00, pixel[0]);
    }

    private static Runner2 supplyTruck() {
        // Kind 0 is the launch truck; kinds 1 to 3 are supply trucks.
        return Emulator.find(Runner2.class, truck -> truck.kind > 0);
    }

    @Test
    public void theSupplyTruckComesAtTheLapAndAJumpIntoItRefillsAStock() throws Exception {
        Emulator.newGame();
        MenuScreen.cheatUnlocked = true;
        screen.keyPressed(-1);
        // The track is 242 rows of 24 pixels: a lap takes about 40 s at full speed.
        Emulator.waitFor("the supply truck", 60000, () -> supplyTruck() != null);
        Runner2 truck = supplyTruck();
        // The kind picks the stock in the array built below: 1 smoke, 2 oil, 3 missiles.
        assertTrue(truck.kind <= 3);
        // Completing the lap brings the truck and raises the level to 2.
        assertEquals(2, Game.level);
        long end = System.currentTimeMillis() + 20000;
        // Steer under the truck once it is just ahead of the car, and jump when it grabs.
        while (truck.state < 7 && System.currentTimeMillis() < end) {
            int dx = px(truck.position.originX) - px(Game.player.position.originX);
            int dy = px(truck.position.originY) - px(Game.player.position.originY);
            boolean ahead = truck.state == 5 && dy > 10 && dy < 60;
            screen.keyReleased(-3);
            screen.keyReleased(-4);
            if (ahead && dx < -3) {
                screen.keyPressed(-3);
            } else if (ahead && dx > 3) {
                screen.keyPressed(-4);
            } else if (truck.state == 6 && !GameScreen2.flying) {
                Emulator.press('3');
            }
            Thread.sleep(40);
        }
        screen.keyReleased(-1);
        assertEquals(7, truck.state);
        MenuScreen.cheatUnlocked = false;
        // Stocks are zeroed so the refill shows once the truck relaunches the car (state 3).
        GameScreen2.oilLeft = GameScreen2.smokeLeft = GameScreen2.missilesLeft = 0;
        Emulator.waitFor("the relaunch", () -> truck.state == 3);
        int[] stocks = {GameScreen2.smokeLeft, GameScreen2.oilLeft, GameScreen2.missilesLeft};
        assertTrue(stocks[truck.kind - 1] > 0);
    }

    @Test
    public void pauseResumeHideAndMenu() throws Exception {
        Emulator.newGame();
        // Pausing stops the timer and relabels the soft keys, and the time stays frozen while
        // paused.
        Emulator.press(-6);
        assertTrue(screen.paused);
        assertNull(screen.timer);
        assertEquals("Resume", MenuScreen.leftSoftKey);
        assertEquals("Menu", MenuScreen.rightSoftKey);
        int time = GameScreen2.timeLeft;
        Thread.sleep(400);
        assertEquals(time, GameScreen2.timeLeft);
        Emulator.press(-6);
        assertFalse(screen.paused);
        Emulator.waitFor("time running", () -> GameScreen2.timeLeft < time);

        // Hiding the canvas mid-game pauses it.
        Emulator.start().display.setCurrent(new Form("call"));
        Emulator.waitFor("pause", () -> screen.paused);
        Emulator.start().display.setCurrent(screen);
        // Menu from the pause goes to state 1 unpaused, resets resumeHeight to clipHeight and
        // restarts the timer.
        Emulator.press(-7);
        assertEquals(1, MenuScreen.state);
        assertFalse(screen.paused);
        assertEquals(GraphicsUtil.clipHeight, Game.resumeHeight);
        assertNotNull(screen.timer);
    }

    /** Kills the car with no time and no lives left: the game ends on its last frame. */
    private void gameOver(int distance) throws Exception {
        // Game over leaves the state at 2 with the message up and the timer stopped, and only Ok
        // is offered.
        Emulator.newGame();
        GameScreen2.distance = distance;
        GameScreen2.timeLeft = 0;
        GameScreen2.lives = 0;
        Game.player.markDead();
        Emulator.waitFor("game over", () -> Game.messageActive && screen.timer == null);
        assertEquals("Ok", MenuScreen.leftSoftKey);
        assertEquals("", MenuScreen.rightSoftKey);
        assertEquals(2, MenuScreen.state);
    }

    @Test
    public void gameOverOkLeadsToNameEntryAndUpdateSavesTheScore() throws Exception {
        SpyHunterMIDlet midlet = Emulator.start();
        // A score of 0 skips name entry and shows the table (state 14); 4321 leads to name entry
        // (state 13).
        gameOver(0);
        Emulator.press(-6);
        assertEquals(14, MenuScreen.state);
        assertNotNull(screen.timer);

        gameOver(4321);
        Emulator.press(-6);
        assertEquals(13, MenuScreen.state);
        assertEquals("Update", MenuScreen.leftSoftKey);
        assertNotNull(screen.timer);
        // Four arrow presses edit the blank input into A8, which Update saves as A8:4321 and shows
        // in the table.
        screen.activeInput = " ";
        Emulator.press(-1);
        Emulator.press(-4);
        Emulator.press(-2);
        Emulator.press(-2);
        assertEquals("A8", screen.activeInput);
        Emulator.press(-6);
        assertEquals(14, MenuScreen.state);
        assertTrue(midlet.loadHighScores().contains("A8:4321"));
        assertTrue(screen.highScoreLines.contains("A8:4321"));

        // A blank name is saved as it is.
        gameOver(1234);
        // Offline, a blank name is saved as it is, unlike the online save, which refuses it.
        Emulator.press(-6);
        screen.activeInput = " ";
        Emulator.press(-6);
        assertTrue(midlet.loadHighScores().contains(" :1234"));
    }

    @Test
    public void aCrashWithSoundOnPlaysThroughMmapi() throws Exception {
        assertNotNull(SoundLoader.hunterCrashSound);
        assertNotNull(SoundLoader.movementSound);
        Emulator.newGame();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is captured so that any error the player prints can be checked.
        System.setOut(new PrintStream(printed, true));
        try {
            // With music off, the crash prints nothing; with music on, it either creates a player
            // or prints an error.
            MenuScreen.musicOn = false;
            Game.player.markDead();
            Emulator.waitFor("relaunch", () -> Emulator.count(GameScreen2.class) == 1 && !Game.player.falling);
            assertEquals("", printed.toString());
            MenuScreen.musicOn = true;
            Game.player.markDead();
            Emulator.waitFor("the crash sound", () -> printed.size() > 0 || SoundPlayer.lastPlayer != null);
        } finally {
            System.setOut(out);
        }
        // Without an audio device MicroEmulator reports the missing line.
        assertTrue(SoundPlayer.lastPlayer != null || printed.toString().contains("line"));

        // A SMAF file whose first chunk is 128 bytes or more long is still told by its track tag.
        byte[] smaf = new byte[160];
        smaf[0] = smaf[1] = 'M';
        smaf[15] = (byte) 128;
        smaf[144] = 'A';
        smaf[145] = 'T';
        smaf[146] = 'R';
        assertEquals("audio/adpmc", MediaUtil.getMimeType(smaf));
    }

    @Test
    public void theCheatTogglesOnHashHashOne() throws Exception {
        // Emulator rewrote the descriptor with JumpCheat ON.
        assertTrue(SpyHunterMIDlet.jumpCheat);
        Emulator.newGame();
        // The keys #, #, 1 toggle the cheat on, which fills all stocks to 3 and makes markDead
        // leave the car alive.
        Emulator.press('#');
        Emulator.press('#');
        Emulator.press('1');
        assertTrue(MenuScreen.cheatUnlocked);
        Emulator.waitFor("full stocks", () -> GameScreen2.missilesLeft == 3 && GameScreen2.smokeLeft == 3 && GameScreen2.oilLeft == 3);
        Game.player.markDead();
        assertFalse(Game.player.falling);
        // A wrong key restarts the sequence.
        Emulator.press('#');
        Emulator.press('#');
        Emulator.press('#');
        Emulator.press('1');
        assertTrue(MenuScreen.cheatUnlocked);
        Emulator.press('#');
        Emulator.press('#');
        Emulator.press('1');
        assertFalse(MenuScreen.cheatUnlocked);
    }

    @Test
    public void extraLivesAtEachThirtyThousand() throws Exception {
        // 29900 + 99 = 29999 gives no life, and one more reaches 30000 for the second life. Adding
        // 60000 passes 60000 and 90000 but gains only one life. 119999 + 1 reaches 120000 for a
        // fourth, and 170000 gives none.
        Emulator.menu();
        GameScreen2.lives = 1;
        GameScreen2.distance = 29900;
        GameScreen2.addDistance(99);
        assertEquals(1, GameScreen2.lives);
        GameScreen2.addDistance(1);
        assertEquals(2, GameScreen2.lives);
        // One life a call, even across two marks, and none past 120000.
        GameScreen2.addDistance(60000);
        assertEquals(3, GameScreen2.lives);
        GameScreen2.distance = 119999;
        GameScreen2.addDistance(1);
        GameScreen2.addDistance(50000);
        assertEquals(4, GameScreen2.lives);
    }
}
