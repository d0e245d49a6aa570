/*
 * Runs the in-game part of the program. Each update() spawns enemies on a timer and moves every
 * sprite. It then bins the sprites into screen-row lists to test overlaps, follows the player with
 * the camera, and scrolls the track into two swapped frame buffers. render() draws that buffer,
 * the sprites by layer, the score, the timer and the HUD. World y grows toward the top of the
 * screen, and cameraY is the world y of the screen bottom. Track rows come from CodeTables.rows,
 * and tileRow names the row drawn last. State is static and shared with other screens, and
 * newGame() must run before update or render, because both use player and helicopter, which are
 * set there.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game {
    public static Image spriteSheet = null;
    public static Image bgTiles = null;
    public static Image flippedTiles = null;
    public static int tilesWidth;
    /**
     * Width of one track column in pixels. Each track row holds 15 of these, so the road area is
     * 180 pixels wide.
     */
    public static int tileWidth = 12;
    /**
     * Height of one track row in pixels. It sets the row pitch for drawTerrain, rowForY and
     * binSprites alike.
     */
    public static int rowHeight = 24;
    public static Image spareImage = null;
    /**
     * Two off-screen frames, used in turn. drawTerrain writes into frameBuffers[bufferIndex] and
     * starts from a copy of the other one.
     */
    public static Image[] frameBuffers = new Image[2];
    public static Graphics[] frameGraphics = new Graphics[2];
    public static DefaultFont font = null;
    public static String statusText = "";
    public static boolean messageShown = false;
    public static boolean messageActive = false;
    /**
     * Counts down by MenuScreen.displayTime each update. When it reaches zero or less, an enemy
     * may be spawned and the count is drawn again.
     */
    public static int spawnTimer;
    /**
     * While above zero, update skips GameScreen2.scroll and drawScore shows the no-points label
     * instead of the distance.
     */
    public static int messageTimer;
    public static Random random = new Random();
    public static int bufferIndex = 0;
    /**
     * Screen y of the bottom of the next track row to lay. It grows by scrollDelta each frame and
     * drops by rowHeight for every row drawn.
     */
    public static int scrollY = 0;
    public static int tileRow = 0;
    /**
     * Change in cameraY since last frame. drawTerrain shifts the old frame down by this much
     * before laying new rows.
     */
    public static int scrollDelta = 0;
    public static int cameraY = 0;
    public static int prevCameraY = 0;
    public static int spareCounter = 0;
    public static int spareValue = 0;
    public static boolean scrollArmed = false;
    public static boolean bonusTriggered = false;
    public static int initialDrift = FixedMath.toFixed(5);
    public static int startX;
    public static boolean firstFrame = true;
    public int offsetMode;
    public static int level = 1;
    /**
     * One list per screen row, rebuilt each frame by binSprites. Only sprites in the same list are
     * tested against each other.
     */
    public static ObjectList[] rowLists = null;
    public static boolean alertOn;
    public static ObjectList textBoxes = new ObjectList();
    public static TextBox hudBox = null;
    public static Rect spareRect = new Rect();
    public static Rect scoreBounds = new Rect();
    public static Rect timerBounds = new Rect();
    public static GameScreen2 player = null;
    public static ObjectList sprites = new ObjectList();
    public static Gunner gunner = null;
    public static EnemySprite helicopter = null;
    // Written by MenuScreen's Back when a game is left: the clip height then, and a count reset to 0.
    public static int resumeHeight;
    public static int resumeCount;
    public MenuScreen menu;

    public Game(MenuScreen menuScreen) {
        menu = menuScreen;
    }

    public static void loadAssets() {
        // Images and frame buffers are built only on the first call. Later calls keep them and
        // reset only the scroll state and row lists below.
        if (spriteSheet == null) {
            spriteSheet = GraphicsUtil.loadImage("sprites");
            bgTiles = GraphicsUtil.loadImage("bgtiles");
            // A mirrored copy, so tiles with a nonzero type in CodeTables.entries can be drawn
            // facing the other way.
            flippedTiles = GraphicsUtil.flipHorizontal(bgTiles);
            tilesWidth = GraphicsUtil.imageWidth(bgTiles);
            font = MenuScreen.font2;
            frameBuffers[0] = GraphicsUtil.createImage(GraphicsUtil.clipWidth, GraphicsUtil.clipHeight);
            frameBuffers[1] = GraphicsUtil.createImage(GraphicsUtil.clipWidth, GraphicsUtil.clipHeight);
            bufferIndex = 0;
            frameGraphics[0] = frameBuffers[0].getGraphics();
            frameGraphics[1] = frameBuffers[1].getGraphics();
            // Both buffers start black, so the first copy in drawTerrain brings in no stray
            // pixels.
            frameGraphics[0].setColor(0);
            frameGraphics[0].fillRect(0, 0, GraphicsUtil.clipWidth, GraphicsUtil.clipHeight);
            frameGraphics[1].setColor(0);
            frameGraphics[1].fillRect(0, 0, GraphicsUtil.clipWidth, GraphicsUtil.clipHeight);
        }

        // The first row is laid one row above the screen bottom, starting from track row 0.
        scrollY = GraphicsUtil.clipHeight - rowHeight;
        tileRow = 0;
        // Integer division drops any partial row: a clipHeight of 208 gives 8 lists.
        int rowCount = GraphicsUtil.clipHeight / rowHeight;
        rowLists = new ObjectList[rowCount];

        for (int row = 0; row < rowCount; ++row) {
            rowLists[row] = new ObjectList();
        }

    }

    public void resetSpawnTimer() {
        // Adds the remainder of a random int modulo 3000 to 1000. A draw of 4500 gives 1500, so
        // the timer becomes 2500.
        spawnTimer = 1000 + (Math.abs(random.nextInt()) % 3000);
    }

    public void update() {
        int playerCount = 0;
        // Each frame starts by clearing the one-shot key state.
        MenuScreen.clearKeyPressed();
        spawnTimer -= MenuScreen.displayTime;
        if (spawnTimer <= 0) {
            // Counts the sprites that report isPlayer(). New enemies are held back once ten or
            // more are on the track, but the timer is reset either way.
            ListNode node = sprites.getHead();

            while (node != null) {
                Sprite sprite = (Sprite) node.getValue();
                node = node.getNext();
                if (sprite.isPlayer()) {
                    ++playerCount;
                }
            }

            if (playerCount < 10) {
                spawnEnemy();
            }

            resetSpawnTimer();
        }

        // Order matters here. Sprites move first and are then binned for collisions. Only after
        // that does the camera follow the player, and the terrain scrolls by the resulting delta.
        updateSprites();
        binSprites();
        // Kept so scrollDelta below is the camera's change over this frame only.
        prevCameraY = cameraY;
        if (cameraY > 0) {
            scrollArmed = true;
        }

        updateCamera();
        // Once the camera has been positive, the frame on which cameraY drops below zero reuses
        // last frame's scrollDelta instead of the real change. A delta of 3 stays 3.
        if (scrollArmed && cameraY < 0) {
            scrollArmed = false;
            prevCameraY = cameraY - scrollDelta;
        }

        scrollDelta = cameraY - prevCameraY;
        scrollY += scrollDelta;
        drawTerrain();
        GameScreen2.reduceTime(1);
        messageTimer -= MenuScreen.displayTime;
        if (messageTimer <= 0) {
            messageTimer = 0;
            // Scrolling is skipped while the message window from triggerGameOver is open.
            // Otherwise it goes by the player's vertical speed in whole units.
            GameScreen2.scroll(FixedMath.toInt(player.velocity.originY));
        }

    }

    public void spawnEnemy() {
        Mover enemy = null;
        // Masking with 7 keeps the index in 0 to 7, even for a negative draw. Each level below has
        // its own mix of eight entries, and level 4 and up share the last one.
        int kind = Math.abs(random.nextInt()) & 7;
        if (level == 1) {
            switch(kind) {
                case 0:
                    enemy = new FlyingEnemy();
                    break;
                case 1:
                    enemy = new PlayerSprite2();
                    break;
                case 2:
                    enemy = new PlayerSprite2();
                    break;
                case 3:
                    enemy = new Crawler();
                    break;
                case 4:
                    enemy = new PatrolSprite();
                    break;
                case 5:
                    enemy = new ChaserSprite();
                    break;
                case 6:
                    enemy = new TargetSprite();
                    break;
                case 7:
                    enemy = new Crawler();
            }
        } else if (level == 2) {
            switch(kind) {
                case 0:
                    enemy = new FlyingEnemy();
                    break;
                case 1:
                    enemy = new PlayerSprite2();
                    break;
                case 2:
                    enemy = new ChaserSprite();
                    break;
                case 3:
                    enemy = new TargetSprite();
                    break;
                case 4:
                    enemy = new PatrolSprite();
                    break;
                case 5:
                    enemy = new ChaserSprite();
                    break;
                case 6:
                    enemy = new TargetSprite();
                    break;
                case 7:
                    enemy = new Crawler();
            }
        } else if (level == 3) {
            switch(kind) {
                case 0:
                    enemy = new PatrolSprite();
                    break;
                case 1:
                    enemy = new PlayerSprite2();
                    break;
                case 2:
                    enemy = new ChaserSprite();
                    break;
                case 3:
                    enemy = new TargetSprite();
                    break;
                case 4:
                    enemy = new PatrolSprite();
                    break;
                case 5:
                    enemy = new ChaserSprite();
                    break;
                case 6:
                    enemy = new TargetSprite();
                    break;
                case 7:
                    enemy = new Crawler();
            }
        } else if (level >= 4) {
            switch(kind) {
                case 0:
                    enemy = new ChaserSprite();
                    break;
                case 1:
                    enemy = new PlayerSprite2();
                    break;
                case 2:
                    enemy = new ChaserSprite();
                    break;
                case 3:
                    enemy = new TargetSprite();
                    break;
                case 4:
                    enemy = new PatrolSprite();
                    break;
                case 5:
                    enemy = new ChaserSprite();
                    break;
                case 6:
                    enemy = new TargetSprite();
                    break;
                case 7:
                    enemy = new TargetSprite();
            }
        }

        // Enter either just above or just below the visible area
        int entryOffset;
        if ((random.nextInt() & 1) == 0) {
            entryOffset = -Assets.tileSize << 1;
        } else {
            entryOffset = GraphicsUtil.clipHeight;
        }

        // Unary minus binds before the shift, so entryOffset is -2 × tileSize or clipHeight. The
        // first gives cameraY + clipHeight + 2 × tileSize, two tiles past the top edge; the second
        // gives cameraY, the bottom edge.
        enemy.position.originY = FixedMath.toFixed(GraphicsUtil.clipHeight - entryOffset + cameraY);
        // Finds the track row at the enemy's entry height, so it can be placed on the road there.
        int rowIndex = rowForY(FixedMath.toInt(enemy.position.originY)) % CodeTables.rows.length;
        byte[] row = CodeTables.rows[rowIndex];

        int column;
        // Stops at the first zero byte, which drawTerrain leaves undrawn, or at column 14 if none
        // is found before it.
        for (column = 0; column < 14 && row[column] != 0; ++column) {
        }

        // One column left of the first empty one, less half a tile. For example, a first empty
        // column of 6 gives 60 minus tileSize / 2, and the enemy then sits 35 pixels right of
        // that.
        int roadX = (column - 1) * tileWidth - (Assets.tileSize >> 1);
        enemy.position.originX = FixedMath.toFixed(roadX + 35);
        // A random 20 to 51, made negative half the time, so the enemy holds a line to the left or
        // right.
        enemy.sightOffset = (random.nextInt() & 31) + 20;
        if ((random.nextInt() & 1) == 0) {
            enemy.sightOffset = -enemy.sightOffset;
        }

        enemy.velocity.originX = 0;
        enemy.velocity.originY = Mover.ceiling;
    }

    public static int rowForY(int y) {
        int row;
        // Maps a world y to a track row, counted back from tileRow one row per rowHeight pixels
        // below the screen top, then wraps it into 0 to rows.length - 1. A y of cameraY +
        // clipHeight gives tileRow itself. Division truncates toward zero.
        for(row = tileRow - (GraphicsUtil.clipHeight - y + cameraY) / rowHeight; row < 0; row += CodeTables.rows.length) {
        }

        // Pulls a row past the end back into range, so the result is always a valid index into
        // CodeTables.rows.
        for(; row >= CodeTables.rows.length; row -= CodeTables.rows.length) {
        }

        return row;
    }

    public void updateSprites() {
        ListNode node = sprites.getHead();

        while (node != null) {
            Sprite sprite = (Sprite) node.getValue();
            node = node.getNext();
            sprite.update();
        }

        // The helicopter is updated by its own call as well as through the list walk above.
        helicopter.update();
    }

    public void spawnRunner() {
        int kind = 0;
        boolean found = false;
        // With all three stocks above zero, any of the three supply kinds may come. Otherwise the
        // loop below draws again until it lands on a kind whose stock is 0, and at least one such
        // kind exists in that case.
        if (GameScreen2.smokeLeft > 0 && GameScreen2.oilLeft > 0 && GameScreen2.missilesLeft > 0) {
            found = true;
            kind = Math.abs(random.nextInt()) % 3;
        }

        // Otherwise pick a supply whose stock is empty
        while (!found) {
            kind = Math.abs(random.nextInt()) % 3;
            switch (kind) {
                case 0:
                    found = GameScreen2.smokeLeft == 0;
                    break;
                case 1:
                    found = GameScreen2.oilLeft == 0;
                    break;
                default:
                    found = GameScreen2.missilesLeft == 0;
            }
        }

        // Kinds 0 to 2 map to Runner2 kinds 1 to 3, smoke, oil and missiles. Kind 0 is the one
        // spawnPlayer uses for the player.
        Runner2 runner = new Runner2(kind + 1);
        int entryOffset = -Assets.tileSize << 1;
        // Same entry height as an enemy entering from the top, two tiles above the visible area.
        runner.position.originY = FixedMath.toFixed(GraphicsUtil.clipHeight - entryOffset + cameraY);
        int rowIndex = rowForY(FixedMath.toInt(runner.position.originY)) % CodeTables.rows.length;
        byte[] row = CodeTables.rows[rowIndex];

        int column;
        for(column = 0; column < 14 && row[column] != 0; ++column) {
        }

        int roadX = (column - 1) * tileWidth - (Assets.tileSize >> 1);
        // Unlike spawnEnemy, no extra 35-pixel shift is added, so the runner sits at the road
        // edge.
        runner.position.originX = FixedMath.toFixed(roadX);
        // Lights the truck indicator in drawHud.
        alertOn = true;
        runner.sightOffset = (random.nextInt() & 31) + 20;
        if ((random.nextInt() & 1) == 0) {
            runner.sightOffset = -runner.sightOffset;
        }

        runner.velocity.originX = 0;
        runner.velocity.originY = Mover.ceiling;
    }

    public void drawTerrain() {
        // Swaps buffers. The frame drawn last becomes the source, and the other becomes the one
        // drawn into.
        bufferIndex = 1 - bufferIndex;
        GraphicsUtil.setGraphics(frameGraphics[bufferIndex]);
        GraphicsUtil.graphics.setClip(0, 0, GraphicsUtil.clipWidth, GraphicsUtil.clipHeight);
        // Copying the old frame down by scrollDelta keeps every row already laid. Only the band
        // exposed at the top needs new tiles.
        GraphicsUtil.drawImage(frameBuffers[1 - bufferIndex], 0, scrollDelta);
        GraphicsUtil.setColor(4210752);
        // Clears the band above scrollY across the 15 columns, where the shifted copy left stale
        // pixels, before tiles go over it.
        frameGraphics[bufferIndex].fillRect(0, 0, 15 * tileWidth, scrollY);

        // Lays rows upward from scrollY, each rowHeight tall, advancing tileRow, until a row
        // reaches the top edge.
        while (scrollY > 0) {
            // Wrap around the track and move on to the next level
            if (tileRow >= CodeTables.rows.length) {
                ++level;
                tileRow -= CodeTables.rows.length;
                // Sprites and camera move back by the whole track length, rowHeight times
                // rows.length (100 rows give 2400 pixels). Positions stay in the same range, and
                // rowForY still finds the same rows.
                int trackLength = FixedMath.toFixed(rowHeight * CodeTables.rows.length);
                ListNode node = sprites.getHead();

                while (node != null) {
                    Sprite sprite = (Sprite) node.getValue();
                    node = node.getNext();
                    sprite.position.originY -= trackLength;
                }

                cameraY -= FixedMath.toInt(trackLength);
                spawnRunner();
            }

            byte[] row = CodeTables.rows[tileRow];
            TilePlacement[] entries = CodeTables.entries;

            for(int column = 0; column < 15; ++column) {
                int tile = row[column];
                if (tile < 0) {
                    // Track bytes are signed in Java. Adding 256 turns them into indexes 0 to 255,
                    // so -1 reads as 255.
                    tile += 256;
                }

                if (tile > 0) {
                    Point source = entries[tile].position;
                    if (entries[tile].type == 0) {
                        // Tile 0 is left blank. Each other tile is copied from the tile sheet at
                        // the source position listed in CodeTables.entries.
                        GraphicsUtil.drawClipped(bgTiles, column * tileWidth, scrollY - rowHeight, source.originX, source.originY, tileWidth, rowHeight);
                    } else {
                        // In the mirrored sheet, a tile that started at x sits at tilesWidth -
                        // tileWidth - x. With a 120-pixel sheet, a source x of 24 reads from 84.
                        GraphicsUtil.drawClipped(flippedTiles, column * tileWidth, scrollY - rowHeight, tilesWidth - tileWidth - source.originX, source.originY, tileWidth, rowHeight);
                    }
                }
            }

            scrollY -= rowHeight;
            ++tileRow;
        }

        GraphicsUtil.setGraphics(null);
        // The loop has gone one row past the top. Stepping back leaves scrollY in 1 to rowHeight
        // and tileRow on the topmost row drawn, so next frame redraws that partly visible row and
        // continues above it.
        scrollY += rowHeight;
        --tileRow;

        while (tileRow < 0) {
            tileRow += CodeTables.rows.length;
        }

    }

    public void render() {
        // Subtraction binds before the shift, so this centres the 15 columns: a 240-pixel clip
        // gives (240 - 180) / 2 = 30.
        int offsetX = GraphicsUtil.clipWidth - tileWidth * 15 >> 1;
        GraphicsUtil.graphics.translate(offsetX, 0);
        // The draw order sets what overlaps what: terrain first, then sprites, text boxes, score,
        // timer, helicopter and HUD. The bottom text strip and the pause and game-over labels are
        // drawn last, outside the translation.
        drawBackground();
        drawLayers();
        drawTextBoxes();
        drawScore();
        drawTimer();
        helicopter.draw();
        drawHud();
        GraphicsUtil.graphics.translate(-offsetX, 0);
        GraphicsUtil.drawFromRect(spriteSheet, 0, GraphicsUtil.clipHeight - 12, Assets.textBox, 0);
        if (menu.paused) {
            GraphicsUtil.drawTextCentered(MenuScreen.font2, GameText.pausedLabels[MenuScreen.languageIndex], 110);
        }
        if (messageActive) {
            showMessage();
        }

    }

    public void drawBackground() {
        GraphicsUtil.drawImage(frameBuffers[bufferIndex], 0, 0);
    }

    public void drawLayers() {
        // Sprites are drawn in passes by their type, 0 to 2, so higher types cover lower ones. A
        // sprite of any other type is not drawn here.
        for(int layer = 0; layer < 3; ++layer) {
            drawLayer(layer);
        }

    }

    public void drawLayer(int layer) {
        ListNode node = sprites.getHead();

        while (node != null) {
            Sprite sprite = (Sprite) node.getValue();
            node = node.getNext();
            if (sprite.type == layer) {
                sprite.render();
            }
        }

    }

    public void drawTextBoxes() {
        ListNode node = textBoxes.getHead();

        while (node != null) {
            TextBox box = (TextBox) node.getValue();
            node = node.getNext();
            box.draw();
        }

    }

    public void drawScore() {
        font.baseline = SpyHunterMIDlet.instance.screen.fontImage.getHeight() >> 1;
        if (messageTimer <= 0) {
            int right = 70;
            int distance;
            if (player == null) {
                distance = 0;
            } else {
                distance = GameScreen2.distance;
            }

            String text = String.valueOf(distance);
            // Right-aligns at x 70 by width in font cells. With 6-pixel cells, "1234" is 24 wide
            // and starts at 46.
            int width = text.length() * font.cellSize.originX;
            scoreBounds.x = right - width;
            scoreBounds.y = 0;
            scoreBounds.width = width;
            scoreBounds.height = font.cellSize.originY;
            GraphicsUtil.drawText(font, text, scoreBounds.x, scoreBounds.y);
        } else {
            GraphicsUtil.drawText(font, GameText.noPointsLabels[MenuScreen.languageIndex], 30, 0);
        }

    }

    public void drawTimer() {
        String text = null;
        int right = 155;
        byte lives = GameScreen2.lives;
        // While time is left, the count is shown. After that, one backslash character is drawn per
        // life, 0 to 5, right-aligned at x 155.
        if (GameScreen2.timeLeft > 0) {
            int timeLeft;
            if (player == null) {
                timeLeft = 0;
            } else {
                timeLeft = GameScreen2.timeLeft;
            }

            text = String.valueOf(timeLeft);
        } else {
            switch (lives) {
                case 0:
                    text = "";
                    break;
                case 1:
                    text = "\\";
                    break;
                case 2:
                    text = "\\\\";
                    break;
                case 3:
                    text = "\\\\\\";
                    break;
                case 4:
                    text = "\\\\\\\\";
                    break;
                case 5:
                    text = "\\\\\\\\\\";
            }
        }

        int width = text.length() * font.cellSize.originX;
        timerBounds.x = right - width;
        timerBounds.y = 0;
        timerBounds.width = width;
        timerBounds.height = font.cellSize.originY;
        font.baseline = SpyHunterMIDlet.instance.screen.fontImage.getHeight() >> 1;
        GraphicsUtil.drawText(font, text, timerBounds.x, timerBounds.y);
    }

    public static void newGame() {
        messageActive = false;
        // Order matters. loadAssets resets tileRow used by rowForY, player must exist before
        // updateCamera, and spawnPlayer needs gunner, helicopter and cameraY.
        loadAssets();
        player = new GameScreen2();
        player.game = SpyHunterMIDlet.instance.screen;
        player.clearSession();
        updateCamera();
        gunner = new Gunner();
        gunner.nextPhase();
        helicopter = new EnemySprite();
        messageShown = false;
        spawnPlayer();
        level = 1;
        GameScreen2.jumpHeld = false;
    }

    public static void updateCamera() {
        if (firstFrame) {
            // Only while firstFrame is true, which this method then clears, is the player's
            // starting y saved in startX for checkBumped.
            startX = FixedMath.toInt(player.position.originY);
        }

        // Puts the player halfway up the area left after the banner and 14 more pixels. For
        // example, a clip of 208 and a banner of 20 give 87, so a player at y 500 gives cameraY
        // 413.
        cameraY = FixedMath.toInt(player.position.originY) - (GraphicsUtil.clipHeight - Assets.bannerRect.height - 14) / 2;
        firstFrame = false;
    }

    public static void spawnPlayer() {
        // Clears all sprites and text boxes, then puts helicopter and gunner back at the head.
        sprites.clear();
        textBoxes.clear();
        System.gc();
        sprites.add(helicopter);
        sprites.add(gunner);
        helicopter.reposition();
        Runner2 runner = new Runner2(0);
        // The player starts at cameraY, the bottom edge, moving at 5.
        runner.position.originY = FixedMath.toFixed(cameraY);
        // The row at the player's height, read from the right. It stops at the last zero byte
        // before column 0.
        byte[] row = CodeTables.rows[rowForY(FixedMath.toInt(player.position.originY))];

        int column;
        for(column = 14; row[column] != 0 && column > 0; --column) {
        }

        // One column right of that empty column, less half a tile. The start point is then shifted
        // 45 pixels left of that.
        int roadX = (column + 1) * tileWidth - (Assets.tileSize >> 1);
        runner.position.originX = FixedMath.toFixed(roadX - 45);
        runner.sightOffset = 0;
        runner.velocity.originY = FixedMath.toFixed(5);
        // Clears any message window, so scrolling and the distance score run at once.
        messageTimer = 0;
        alertOn = true;
    }

    /**
     * Ends the run when time and lives are out. render() then puts the label of showMessage over
     * the last frame.
     */
    public static void gameOver() {
        messageActive = true;
    }

    public static void showMessage() {
        // Draws the label and sets the soft keys only on the first call after newGame clears
        // messageShown. Later calls from render do nothing.
        if (!messageShown) {
            messageShown = true;
            messageActive = true;
            String text = GameText.gameOverLabels[MenuScreen.languageIndex];
            font.baseline = SpyHunterMIDlet.instance.screen.fontImage.getHeight() >> 1;
            GraphicsUtil.drawTextCentered(font, text, 100);
            MenuScreen.rightSoftKey = "";
            // The left soft key takes entry 6 of the command labels, and the right one is blanked.
            MenuScreen.leftSoftKey = GameText.commandLabels[MenuScreen.languageIndex][6];
        }

    }

    public void binSprites() {
        for(int row = 0; row < rowLists.length; ++row) {
            rowLists[row].clear();
        }

        ListNode node = sprites.getHead();

        // Each sprite goes into its screen row and the one below it
        while (node != null) {
            Sprite sprite = (Sprite) node.getValue();
            node = node.getNext();
            // Falling or inactive sprites are left out of every row list, so nothing collides with
            // them.
            if (!sprite.falling && sprite.active) {
                // y grows toward the top. A y of cameraY + clipHeight gives row 0, and a y of
                // cameraY gives clipHeight / rowHeight, which is clamped to the last list.
                int row = (GraphicsUtil.clipHeight - (FixedMath.toInt(sprite.position.originY) - cameraY)) / rowHeight;
                if (row < 0) {
                    row = 0;
                }

                if (row >= rowLists.length) {
                    row = rowLists.length - 1;
                }

                // Each sprite also goes into the next list. Two sprites in neighbouring rows then
                // still meet in one list, as long as the next list exists.
                rowLists[row].add(sprite);
                row++;
                if (row < rowLists.length) {
                    rowLists[row].add(sprite);
                }
            }
        }

        for(int row = 0; row < rowLists.length; ++row) {
            checkRow(rowLists[row]);
        }

    }

    public void checkRow(ObjectList list) {
        // Each unordered pair in the list is tested once, since the inner walk starts after the
        // outer node.
        for(ListNode node = list.getHead(); node != null; node = node.getNext()) {
            Sprite sprite = (Sprite)node.getValue();
            if (!sprite.falling) {
                int x = FixedMath.toInt(sprite.position.originX);
                int y = FixedMath.toInt(sprite.position.originY);
                int width = sprite.bounds.width;
                int height = sprite.bounds.height;

                for(ListNode otherNode = node.getNext(); otherNode != null; otherNode = otherNode.getNext()) {
                    Sprite other = (Sprite)otherNode.getValue();
                    if (!other.falling) {
                        int otherX = FixedMath.toInt(other.position.originX);
                        int otherY = FixedMath.toInt(other.position.originY);
                        int otherWidth = other.bounds.width;
                        // A box spans x to x + width, and y - height up to y. Touching edges
                        // count. For example, y 100 with height 20 spans 80 to 100, and it meets y
                        // 85 with height 10, which spans 75 to 85.
                        if (y >= otherY - other.bounds.height && otherY >= y - height && x <= otherX + otherWidth && otherX <= x + width) {
                            collide(sprite, other);
                        }
                    }
                }
            }
        }

    }

    public void collide(Sprite first, Sprite second) {
        // Two pickups, or two blocking sprites, never interact. After that, the first matching
        // pair below wins, in either order, and each cast relies on the kind that the matching
        // test reports.
        if (first.isPickup() && second.isPickup()) {
            return;
        }

        if (first.isBlocking() && second.isBlocking()) {
            return;
        }

        if (first.isPlayer() && second.isSolid()) {
            collideRunner((Mover)first, (Runner2)second);
        } else if (second.isPlayer() && first.isSolid()) {
            collideRunner((Mover)second, (Runner2)first);
        } else if (first.isPlayer() && second.isPlayer()) {
            collideMovers((Mover)first, (Mover)second);
        } else if (first.isPlayer() && second.isEnemy()) {
            collideGunner((Mover)first, (Gunner)second);
        } else if (second.isPlayer() && first.isEnemy()) {
            collideGunner((Mover)second, (Gunner)first);
        } else if (first.isPlayer() && second.isHurtable()) {
            collideMarker((Mover)first, (MarkerSprite)second);
        } else if (second.isPlayer() && first.isHurtable()) {
            collideMarker((Mover)second, (MarkerSprite)first);
        } else if (first.isPlayer() && second.isBlocking()) {
            collideJumper((Mover)first, (Jumper)second);
        } else if (second.isPlayer() && first.isBlocking()) {
            collideJumper((Mover)second, (Jumper)first);
        } else if (first.isPlayer() && second.isPickup()) {
            collideBlinker((Mover)first, (Blinker)second);
        } else if (second.isPlayer() && first.isPickup()) {
            collideBlinker((Mover)second, (Blinker)first);
        } else if (first.isPlayer() && second.isAirborne()) {
            collidePlayer((Mover)first, (PlayerSprite)second);
        } else if (second.isPlayer() && first.isAirborne()) {
            collidePlayer((Mover)second, (PlayerSprite)first);
        } else if (first.isStatic() && second.isSwimming()) {
            collideEnemyRunner((EnemySprite)first, (Runner)second);
        } else if (second.isStatic() && first.isSwimming()) {
            collideEnemyRunner((EnemySprite)second, (Runner)first);
        }
    }

    public void collideRunner(Mover mover, Runner2 runner) {
        // Measured before the pushes below, so the crash test uses the speeds at impact.
        int speedDiff = Math.abs(mover.velocity.originY - runner.velocity.originY);
        if (mover.position.originX < runner.position.originX) {
            // The mover is shoved 2 units away sideways unless it is destroyable. The runner is
            // shoved 1 unit the other way unless its state is 1 or 2.
            if (!mover.isDestroyable()) {
                mover.position.originX -= FixedMath.toFixed(2);
                mover.velocity.originX -= FixedMath.toFixed(2);
            }

            if (runner.state != 1 && runner.state != 2) {
                runner.position.originX += FixedMath.toFixed(1);
                runner.velocity.originX += FixedMath.toFixed(1);
            }
        } else {
            if (!mover.isDestroyable()) {
                mover.position.originX += FixedMath.toFixed(2);
                mover.velocity.originX += FixedMath.toFixed(2);
            }

            if (runner.state != 1 && runner.state != 2) {
                runner.position.originX -= FixedMath.toFixed(1);
                runner.velocity.originX -= FixedMath.toFixed(1);
            }
        }

        // Vertically the mover is always shoved 2 units apart. The runner moves only when its
        // state is not 1 or 2.
        if (mover.position.originY < runner.position.originY) {
            mover.position.originY -= FixedMath.toFixed(2);
            mover.velocity.originY -= FixedMath.toFixed(2);
            if (runner.state != 1 && runner.state != 2) {
                runner.position.originY += FixedMath.toFixed(2);
                runner.velocity.originY += FixedMath.toFixed(2);
            }
        } else {
            mover.position.originY += FixedMath.toFixed(2);
            mover.velocity.originY += FixedMath.toFixed(2);
            if (runner.state != 1 && runner.state != 2) {
                runner.position.originY -= FixedMath.toFixed(2);
                runner.velocity.originY -= FixedMath.toFixed(2);
            }
        }

        // A closing speed above 8 is a crash. For example, speeds of 12 and 3 differ by 9. A
        // destroyable mover takes the runner with it; otherwise checkBumped runs on the runner
        // before only the mover is marked dead.
        if (speedDiff > FixedMath.toFixed(8)) {
            if (mover.isDestroyable()) {
                mover.markDead();
                runner.markDead();
            } else {
                checkBumped(runner);
                mover.markDead();
            }
        }

    }

    public void collideMovers(Mover first, Mover second) {
        int speedDiff = Math.abs(first.velocity.originY - second.velocity.originY);
        // Both movers are pushed 2 units apart on each axis, each away from the other.
        if (first.position.originX < second.position.originX) {
            first.position.originX -= FixedMath.toFixed(2);
            first.velocity.originX -= FixedMath.toFixed(2);
            second.position.originX += FixedMath.toFixed(2);
            second.velocity.originX += FixedMath.toFixed(2);
        } else {
            first.position.originX += FixedMath.toFixed(2);
            first.velocity.originX += FixedMath.toFixed(2);
            second.position.originX -= FixedMath.toFixed(2);
            second.velocity.originX -= FixedMath.toFixed(2);
        }

        if (first.position.originY < second.position.originY) {
            first.position.originY -= FixedMath.toFixed(2);
            first.velocity.originY -= FixedMath.toFixed(2);
            second.position.originY += FixedMath.toFixed(2);
            second.velocity.originY += FixedMath.toFixed(2);
        } else {
            first.position.originY += FixedMath.toFixed(2);
            first.velocity.originY += FixedMath.toFixed(2);
            second.position.originY -= FixedMath.toFixed(2);
            second.velocity.originY -= FixedMath.toFixed(2);
        }

        int crashSpeed = FixedMath.toFixed(8);
        // Above crashSpeed, a destroyable mover survives only while GameScreen2.introActive holds,
        // and the other always dies. Each mover that dies is nulled, so the side-hit rules below
        // pass over it.
        if (speedDiff > crashSpeed) {
            if (first.isDestroyable()) {
                if (!GameScreen2.introActive) {
                    first.markDead();
                    first = null;
                }

                second.markDead();
                second = null;
            } else if (second.isDestroyable()) {
                if (!GameScreen2.introActive) {
                    second.markDead();
                    second = null;
                }

                first.markDead();
                first = null;
            } else {
                checkBumped(first);
                first.markDead();
                checkBumped(second);
                second.markDead();
                first = null;
                second = null;
            }
        }

        // A side hit, where the boxes are further apart in x than in y, from a shootable mover on
        // a destroyable one kills the destroyable one unless the intro is active. At crashSpeed or
        // more, the shooter dies too.
        if (first != null && second != null && first.isShootable() && second.isDestroyable() && isHorizontal(first, second)) {
            if (speedDiff < crashSpeed) {
                if (!GameScreen2.introActive) {
                    second.markDead();
                    second = null;
                }
            } else {
                if (!GameScreen2.introActive) {
                    second.markDead();
                    second = null;
                }

                first.markDead();
                first = null;
            }
        }

        if (first != null && second != null && second.isShootable() && first.isDestroyable() && isHorizontal(first, second)) {
            if (speedDiff < crashSpeed) {
                if (!GameScreen2.introActive) {
                    first.markDead();
                }
            } else {
                if (!GameScreen2.introActive) {
                    first.markDead();
                }

                second.markDead();
            }
        }

    }

    public void collideGunner(Mover mover, Gunner gunner) {
        // Speeds under 5 whole units leave no effect.
        if (FixedMath.toInt(mover.velocity.originY) < 5) {
            return;
        }

        // Only acts when the gunner's energy is out. The hit then refills it, so repeat contacts
        // do nothing until the energy runs out again.
        if (!gunner.hasEnergy()) {
            if ((random.nextInt() & 1) == 0) {
                mover.position.originX += FixedMath.toFixed(5);
            } else {
                mover.position.originX -= FixedMath.toFixed(5);
            }

            // Cuts the speed by one sixteenth: 160 becomes 150.
            mover.velocity.originY -= mover.velocity.originY >> 4;
            if (mover.isDestroyable() && MenuScreen.musicOn) {
                SoundLoader.movementSound.restart(1);
            }

            gunner.refillEnergy();
        }
    }

    public void collideMarker(Mover mover, MarkerSprite marker) {
        // The player itself passes through markers untouched.
        if (mover == player) {
            return;
        }

        // These kinds open the message window of triggerGameOver.
        if (mover.isFlying() || mover.isCollectable() || mover.isSolid() || mover.isHostile()) {
            triggerGameOver();
        }

        // The mover dies and sets the shared bump flag, unless it is solid or jumping. In that
        // case the marker is removed instead.
        if (!mover.isSolid() && !mover.isJumping()) {
            Mover.bumped = true;
            mover.markDead();
        } else {
            marker.remove();
        }
    }

    public void collideJumper(Mover mover, Jumper jumper) {
        if (!mover.isDestroyable()) {
            if ((random.nextInt() & 1) == 1) {
                mover.sightOffset = 0;
            } else {
                // Sends the mover's line to the far left or the far right at random.
                mover.sightOffset = GraphicsUtil.clipWidth;
            }
        }

    }

    public void collideBlinker(Mover mover, Blinker blinker) {
        if (!mover.isDestroyable()) {
            // Mode 2 is for movers that are neither jumping, shootable nor movable, and mode 1 for
            // all others. Both pass 100 to setOffset.
            if (!mover.isJumping() && !mover.isShootable() && !mover.isMovable()) {
                this.offsetMode = 2;
            } else {
                this.offsetMode = 1;
            }

            mover.setOffset(100, this.offsetMode);
        }

    }

    public void collidePlayer(Mover mover, PlayerSprite player) {
        if (!mover.isSolid()) {
            // Any non-solid mover hit by an airborne sprite dies and sets both shared flags.
            PlayerSprite.exploded = true;
            Mover.bumped = true;
            mover.markDead();
        }

    }

    public void collideEnemyRunner(EnemySprite enemy, Runner runner) {
        bonusTriggered = true;
        // Adds 700 to the distance that drawScore shows.
        GameScreen2.addDistance(700);
        if (MenuScreen.musicOn) {
            SoundLoader.hunterCrashSound.restart(1);
        }

    }

    public static void triggerGameOver() {
        // Opens a 2000-unit window, counted down by displayTime in update. While it lasts,
        // scrolling stops and no points are shown.
        messageTimer = 2000;
    }

    public boolean isHorizontal(Mover first, Mover second) {
        Rect firstBox = first.getHitBox();
        Rect secondBox = second.getHitBox();
        // True when the hit boxes are further apart in x than in y. For example, dx 10 and dy 4
        // gives true, while equal gaps give false.
        return Math.abs(firstBox.x - secondBox.x) > Math.abs(firstBox.y - secondBox.y);
    }

    public void checkBumped(Mover mover) {
        // Sets the shared bump flag when the mover is near the player. A mover ahead can be up to
        // clipHeight - rowHeight - startX away, and one behind up to rowHeight. For example, 10
        // pixels behind with rowHeight 24 sets it.
        if (FixedMath.toInt(mover.position.originY) > FixedMath.toInt(player.position.originY)) {
            if (FixedMath.toInt(mover.position.originY) - FixedMath.toInt(player.position.originY) <= GraphicsUtil.clipHeight - rowHeight - startX) {
                Mover.bumped = true;
            }
        } else if (FixedMath.toInt(player.position.originY) - FixedMath.toInt(mover.position.originY) <= rowHeight) {
            Mover.bumped = true;
        }

    }

    public void drawHud() {
        GraphicsUtil.setColor(0);
        Graphics graphics = GraphicsUtil.graphics;
        // The HUD strip sits tileSize + 10 above the screen bottom. Each indicator below picks its
        // On or Off rectangle from the matching state.
        graphics.fillRect(0, MenuScreen.screenHeight - Assets.tileSize - 10, MenuScreen.screenWidth, Assets.bannerRect.height);
        // The banner is drawn first, and each indicator is then drawn over it at the x of its own
        // sprite-sheet rectangle.
        GraphicsUtil.drawFromRect(spriteSheet, 0, MenuScreen.screenHeight - Assets.tileSize - 10, Assets.bannerRect, 0);
        if (GameScreen2.smokeLeft > 0) {
            GraphicsUtil.drawFromRect(spriteSheet, Assets.smokeOnRect.x, MenuScreen.screenHeight - Assets.tileSize - 10, Assets.smokeOnRect, 0);
        } else {
            GraphicsUtil.drawFromRect(spriteSheet, Assets.smokeOffRect.x, MenuScreen.screenHeight - Assets.tileSize - 10, Assets.smokeOffRect, 0);
        }

        if (alertOn) {
            GraphicsUtil.drawFromRect(spriteSheet, Assets.truckOnRect.x, MenuScreen.screenHeight - Assets.tileSize - 10, Assets.truckOnRect, 0);
        } else {
            GraphicsUtil.drawFromRect(spriteSheet, Assets.truckOffRect.x, MenuScreen.screenHeight - Assets.tileSize - 10, Assets.truckOffRect, 0);
        }

        if (GameScreen2.missilesLeft > 0) {
            GraphicsUtil.drawFromRect(spriteSheet, Assets.missileOnRect.x, MenuScreen.screenHeight - Assets.tileSize - 10, Assets.missileOnRect, 0);
        } else {
            GraphicsUtil.drawFromRect(spriteSheet, Assets.missileOffRect.x, MenuScreen.screenHeight - Assets.tileSize - 10, Assets.missileOffRect, 0);
        }

        if (GameScreen2.oilLeft > 0) {
            GraphicsUtil.drawFromRect(spriteSheet, Assets.oilOnRect.x, MenuScreen.screenHeight - Assets.tileSize - 10, Assets.oilOnRect, 0);
        } else {
            GraphicsUtil.drawFromRect(spriteSheet, Assets.oilOffRect.x, MenuScreen.screenHeight - Assets.tileSize - 10, Assets.oilOffRect, 0);
        }

        if (GameScreen2.jumpHeld) {
            GraphicsUtil.drawFromRect(spriteSheet, Assets.jumpOnRect.x, MenuScreen.screenHeight - Assets.tileSize - 10, Assets.jumpOnRect, 0);
        } else {
            GraphicsUtil.drawFromRect(spriteSheet, Assets.jumpOffRect.x, MenuScreen.screenHeight - Assets.tileSize - 10, Assets.jumpOffRect, 0);
        }

    }
}
