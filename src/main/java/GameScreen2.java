/*
 * The player-controlled hunter, whose session state lives in public static fields that other
 * classes read and write; enemy steering reads charge, and killed enemies call addDistance.
 * startLevel resets that state and sets running, and clearSession stops the level. Each update
 * reads MenuScreen.keyDown to move charge, flying and scrolling, shifts a seven-slot trail of
 * marker sprites, calls super.update, and then spends oil, smoke or missile stock on pending
 * requests. steer turns charge, or flightCharge while flying, into vertical acceleration once 500
 * ms have elapsed. After a death, update respawns or ends the game once activeTicks passes 2000.
 */
import java.util.Random;

public class GameScreen2 extends Mover {
    private static final int chargeMax = FixedMath.toFixed(1);
    /**
     * One sixteenth of chargeMax, so sixteen charging updates take charge from 0 to full.
     */
    private static final int chargeStep = chargeMax >> 4;
    public static final int flightCharge = FixedMath.toFixed(2);
    // Range reported while flying.
    private static final int glideOffset = FixedMath.toFixed(18);

    private Sprite[] actors = new Sprite[7];    // trail sprites, shifted one slot per update

    public static boolean flying = false;
    public static int charge = 0;               // upward push, drains when not fed by input
    public static boolean paused = false;
    /**
     * Lives are granted when distance crosses 30000, 60000, 90000 or 120000.
     */
    public static int distance;
    public static int timeLeft;                  // countdown timer
    public static int elapsed;
    public static boolean scrolling;
    public static boolean started;
    public static boolean grounded;
    /**
     * Stock counts. Each successful drop, smoke or missile spends one unit, and markDead and
     * clearSession zero all three.
     */
    public static int oilLeft;
    public static int smokeLeft;
    public static int missilesLeft;
    /**
     * Set by keys in update and consumed only when stock is above zero and the hunter is not
     * falling.
     */
    public static boolean oilPending;
    public static boolean smokePending;
    public static boolean missilePending;
    public static boolean introActive = true;

    public MenuScreen game;

    public static boolean running;               // true when a level is active
    public static int phase;
    public static boolean jumpHeld;              // toggled by key 8
    public static byte lives;
    public static Random random = new Random();

    /**
     * Constructs the hunter sprite with an initial collision rect.
     */
    public GameScreen2() {
        super(new Rect(1, 0, 14, 20));

        // Empties every trail slot so the first update's shift has nothing to remove.
        for (int i = 0; i < actors.length; i++)
            actors[i] = null;
        flying = false;
        charge = 0;
        lives = 1;
    }

    public void remove() {
        super.remove();
    }

    /**
     * Initializes a new level session.
     */
    public void startLevel(int startX, int startY) {
        // Resetting elapsed restarts both the 500 ms hold in steer and the 2500 ms intro window.
        // startX and startY are stored directly as positions, so callers pass fixed-point values.
        introActive = true;
        phase = 1;
        elapsed = 0;
        flying = false;
        jumpHeld = false;
        started = false;
        charge = 0;
        falling = false;
        smokePending = missilePending = oilPending = false;
        velocity.originX = 0;
        velocity.originY = 0;
        acceleration.originX = 0;
        acceleration.originY = 0;
        position.originX = startX;
        position.originY = startY;
        running = true;
    }

    /**
     * Stops the level and resets session state.
     */
    public void clearSession() {
        // timeLeft is reset to 999, while distance, stock and phase return to zero.
        position.originY = FixedMath.toFixed(90);
        distance = 0;
        timeLeft = 999;
        grounded = false;
        scrolling = false;
        flying = false;
        oilLeft = smokeLeft = missilesLeft = 0;
        phase = 0;
        running = false;
    }

    /**
     * Adds distance while scrolling and the current tile is 0.
     *
     * @param amount distance to add
     */
    public static void scroll(int amount) {
        // Distance is added only while scrolling and while Mover.currentTile is 0.
        if (!scrolling || Mover.currentTile != 0) return;
        addDistance(amount);
    }

    /**
     * Adds distance, grants extra lives at thresholds.
     */
    public static void addDistance(int amount) {
        int newDistance = distance + amount;
        // Each threshold is checked against the value before and after the add. For example, 29900
        // plus 150 gives 30050 and one extra life. Because the tests are joined with or, an add
        // that spans two thresholds still grants one life, and nothing is granted past 120000.
        if ((distance < 30000 && newDistance >= 30000) || (distance < 60000 && newDistance >= 60000) || (distance < 90000 && newDistance >= 90000) || (distance < 120000 && newDistance >= 120000))
            lives++;
        distance = newDistance;
    }

    /**
     * Reduces time remaining.
     */
    public static void reduceTime(int amount) {
        // There is no lower clamp, so timeLeft 1 minus 5 leaves -4.
        if (timeLeft > 0 && running)
            timeLeft -= amount;
    }

    public void update() {
        // With the cheat on, all three stocks are refilled to 3 every update.
        if (MenuScreen.cheatUnlocked)
            oilLeft = smokeLeft = missilesLeft = 3;
        elapsed += MenuScreen.displayTime;
        // Post-death cleanup & restart routing.
        if (falling && activeTicks > 2000) {
            if (timeLeft <= 0 && lives <= 0) {
                Game.gameOver();
                game.stopTimer();
            } else {
                Game.spawnPlayer();
                if (timeLeft <= 0) lives--;
            }
        }
        if (elapsed > 2500)
            introActive = false;
        // Drop the oldest trail sprite to make room for a new one.
        if (actors[actors.length - 1] != null)
            actors[actors.length - 1].remove();
        // Shifting from the top down moves each sprite one slot older without overwriting one that
        // is still unmoved.
        for (int i = actors.length - 1; i >= 1; i--)
            actors[i] = actors[i - 1];
        actors[0] = null;
        // Key 10 puts a new marker at the head of the trail, lined up horizontally with the
        // hunter, unless the hunter is falling.
        boolean qPressed = MenuScreen.keyDown[10];
        if (qPressed && !falling) {
            actors[0] = new MarkerSprite();
            actors[0].position.originX = position.originX;
        }

        // At most one request is taken per update, checked in the order 14, 12, 6. Keys 12 and 6
        // are cleared, so each press fires once. Key 14 is not cleared, so holding it keeps an
        // oil drop pending.
        if (MenuScreen.keyDown[14])
            oilPending = true;
        else if (MenuScreen.keyDown[12]) {
            smokePending = true;
            MenuScreen.keyDown[12] = false;
        } else if (MenuScreen.keyDown[6]) {
            missilePending = true;
            MenuScreen.keyDown[6] = false;
        }
        // Key 8 is cleared, so each press toggles jumpHeld once. A press at exactly chargeMax
        // starts flight. A second press ends flight and turns scrolling on.
        if (MenuScreen.keyDown[8]) {
            MenuScreen.keyDown[8] = false;
            if (!jumpHeld) {
                jumpHeld = true;
                if (charge == chargeMax) {
                    flying = true;
                    charge = flightCharge;
                    scrolling = true;
                } else if (charge < chargeMax)
                    flying = false;
            } else {
                jumpHeld = false;
                flying = false;
                scrolling = true;
                if (charge > chargeMax)
                    charge = chargeMax;
            }
        }
        // Charging only builds while jump is not held, at one chargeStep per update.
        if ((MenuScreen.keyDown[3] || MenuScreen.keyDown[7]) && !jumpHeld) {
            scrolling = true;
            charge += chargeStep;
        }
        // Release key or no-fly decay path, both drain charge.
        if (MenuScreen.keyDown[4] || MenuScreen.keyDown[13] || (jumpHeld && !flying)) {
            charge -= chargeStep;
            if (!falling) grounded = false;
            // The drain also stops as soon as vertical acceleration is zero or below.
            if (charge <= 0 || acceleration.originY <= 0) {
                charge = 0;
                scrolling = false;
            }
        }
        // These clamps keep charge within 0 to chargeMax at the end of every update. This includes
        // the flightCharge set by key 8, since flight itself is driven by the flying flag in
        // steer.
        if (charge > chargeMax) charge = chargeMax;
        if (charge <= 0) {
            charge = 0;
            scrolling = false;
        }
        super.update();
        // Position trailing actors above the hunter in a vertical stack.
        int trailY = position.originY + FixedMath.toFixed(Assets.tileSize);
        for (int i = 0; i < actors.length; i++) {
            if (actors[i] != null)
                actors[i].position.originY = trailY;
            trailY += FixedMath.toFixed(Assets.tileSize);
        }
        // While falling no stock is spent, and pending requests wait for the respawn.
        if (falling) return;
        // A request made with no stock left stays pending; the same holds for smoke and missiles
        // below.
        if ((oilLeft > 0) && (oilPending)) {
            // One stock unit releases five oil sprites just below the hunter. nextInt can be
            // negative, so xOffset ranges from -2 to 2.
            for (int i = 0; i < 5; i++) {
                Sprite oil = new Jumper();
                int xOffset = Game.random.nextInt() % 3;
                oil.position.originX = position.originX + FixedMath.toFixed(xOffset);
                oil.position.originY = position.originY - FixedMath.toFixed(Assets.tileSize + 5);
                oil.velocity.originY = 0;
            }
            oilLeft--;
            oilPending = false;
        }

        if ((smokeLeft > 0) && (smokePending)) {
            // Smoke appears 16 units left of and 25 below the hunter and keeps the hunter's
            // vertical speed.
            Sprite smoke = new Blinker();
            smoke.position.originX = position.originX - FixedMath.toFixed(16);
            smoke.position.originY = position.originY - FixedMath.toFixed(25);
            smoke.velocity.originX = 0;
            smoke.velocity.originY = velocity.originY;
            smokeLeft--;
            smokePending = false;
        }

        if ((missilesLeft > 0) && (missilePending)) {
            Sprite missile = new Runner();
            missile.position.originX = position.originX;
            missile.position.originY = position.originY + FixedMath.toFixed(Assets.tileSize);
            // The missile starts one tile above the hunter, faster upward by toFixed(5).
            missile.velocity.originY = velocity.originY + FixedMath.toFixed(5);
            missilesLeft--;
            missilePending = false;
        }
    }

    public boolean isFlying2() {
        return flying;
    }

    public void render() {
        // paused flips on every render call, so it alternates from frame to frame.
        paused = !paused;
        super.render();
    }

    public void steer() {
        // Hold back physics until enough time has elapsed.
        if (elapsed < 500) {
            charge = 0;
            scrolling = false;
        } else if (!falling) {
            if (flying) {
                // Flight pushes by the constant flightCharge, whatever charge holds.
                acceleration.originY += flightCharge;
                scrolling = true;
            } else {
                acceleration.originY += charge;
                if (charge > 0) scrolling = true;
            }
            // Horizontal steering.
            if (MenuScreen.keyDown[1] || MenuScreen.keyDown[9])
                acceleration.originX -= Mover.jitterX;
            else if (MenuScreen.keyDown[2] || MenuScreen.keyDown[11])
                acceleration.originX += Mover.jitterX;
        }
    }

    public void markDead() {
        // With the cheat on, death is ignored entirely.
        if (MenuScreen.cheatUnlocked)
            return;
        // Clearing deathStartTime on a death in phase 1 makes drawDeath restart its animation
        // clock. phase then counts the deaths from there.
        if (phase == 1) deathStartTime = 0;
        phase++;
        grounded = true;
        charge = 0;
        scrolling = false;
        started = true;
        // bumped asks drawDeath to play the crash sound once.
        Mover.bumped = true;
        oilLeft = smokeLeft = missilesLeft = 0;
        super.markDead();
    }

    public Point getIdleFrame() {
        return Assets.frame0;
    }

    public Point getWalkFrame() {
        return Assets.frame1;
    }

    public int getRange() {
        // While flying, the range is the fixed glideOffset instead of the inherited one.
        if (flying) return glideOffset;
        return super.getRange();
    }

    public boolean isDestroyable() {
        return true;
    }

    /**
     * Replaces the inherited checkBounds with a method that does nothing.
     */
    public void checkBounds() {
    }

    /**
     * Animates death through five frames, 200 ms each.
     */
    public void drawDeath() {
        // The first call stamps the start time, plays the crash sound if one was requested and
        // music is on, and restarts activeTicks, which update later compares against 2000.
        if (deathStartTime == 0) {
            deathStartTime = System.currentTimeMillis();
            if (Mover.bumped && MenuScreen.musicOn)
                SoundLoader.hunterCrashSound.restart(1);
            Mover.bumped = false;
            activeTicks = 0;
        }
        // Frames advance every 200 ms and hold on frame 4. At 650 ms the index is 3, and from 800
        // ms on it stays at 4.
        int frameIndex = (int) (System.currentTimeMillis() - deathStartTime) / 200;
        if (frameIndex > 4) frameIndex = 4;
        Point jumpFrame = Assets.jumpFrames[frameIndex];
        int screenX = FixedMath.toInt(position.originX);
        // Screen y is flipped from world y and offset by the camera.
        int screenY = GraphicsUtil.clipHeight - FixedMath.toInt(position.originY) + Game.cameraY;
        GraphicsUtil.drawTransformed(Game.spriteSheet, screenX, screenY, jumpFrame.originX, jumpFrame.originY, Assets.tileSize, Assets.tileSize, 0);
    }
}
