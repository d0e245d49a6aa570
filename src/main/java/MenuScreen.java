/*
 * Runs a full-screen MIDP canvas as a state machine keyed on the static byte state. Negative
 * states and 0 are timed splash and notice pages, 1 is the main menu, 2 runs the game engine, and
 * higher values show help, credits, options, language, login, progress, name entry, high scores,
 * logout, about and a start prompt. paint dispatches on state to one draw method, then draws the
 * soft-key labels as a footer; startTimer schedules a RepaintTask every 80 ms. Key events are
 * remapped, then handled per state. Soft-key actions are chosen by comparing the stored label
 * strings with localized command labels, so the labels set while painting decide what each soft
 * key does. Network requests run on a separate thread, and the drawing code reads their progress
 * from the static loginStage.
 */
import java.util.Enumeration;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Input reaches this class through the GameCanvas key callbacks at the bottom, and drawing reaches
 * it through paint. Much of the state is public and static, so it is shared by every instance and
 * other classes can reach it without a reference.
 */
public class MenuScreen extends GameCanvas{

    public SpyHunterMIDlet midlet;
    public Game engine;
    public GraphicsUtil textRenderer;
    /**
     * Current screen: -3, -2 and -1 show three logo images, 0 the legal notice, 1 the main menu, 2
     * play, 3 help text, 4 languages, 5 credits, 6 options, 11 login form, 12 request progress, 13
     * name entry, 14 high scores, 15 logout, 16 drawAboutScreen, 100 drawStartPrompt.
     */
    public static byte state;
    public Image thqLogo;
    public Image midwayLogo;
    public Image logoImage;
    public Image fontImage;
    public Image splashImage;
    public Image alacreLogo;
    /**
     * Captured once in the constructor, so layout never follows a later size change.
     */
    public static int screenWidth;
    public static int screenHeight;
    // repaint timer
    public Timer timer;
    /**
     * Bitmap font that every screen draws with; it is created during the first splash state (-3),
     * before any other screen is drawn.
     */
    public static DefaultFont font2;
    // index of the currently selected menu item
    public int selected;
    /**
     * Held flags indexed by keyIndex, whose slots run from 0 to 21, hence 22 entries; they are
     * only updated while state is 2.
     */
    public static boolean[] keyDown = new boolean[22];
    /**
     * Set on the transition from up to down only; clearKeyPressed resets every entry.
     */
    public static boolean[] keyPressedOnce = new boolean[22];
    public int baseline;
    public int counter = 0;
    public long startTime = 0;
    /**
     * Reference time for the wait in drawNameEntry; it is reset whenever a login or registration
     * form is submitted.
     */
    public long startMillis;
    public static int speed = 30;
    public static int scrollSpeed = 0;
    public static int displayTime = 60;
    public static int creditCount = 0;
    private static int pendingAction = 0;
    private static int lastAction = 0;
    // game pause status
    public boolean paused;
    /**
     * Serves as both the footer text and the selector for handleSoftKey, which matches it against
     * commandLabels entries; an empty string matches none, so the key does nothing.
     */
    public static String leftSoftKey = "";
    public static String rightSoftKey = "";
    public byte pageIndex = 0;
    // used for list scrolling
    public int scrollY = 0;
    /**
     * Start of the current splash state; drawSplash measures elapsed time against it.
     */
    public long deadline;
    /**
     * Localized main-menu entries, with an account entry prepended at index 0 when licensed (see
     * buildMenuItems).
     */
    public String[] menuItems;
    /**
     * Name and password are edited one character at a time by cycling the last character, so they
     * hold at least " " once edited, never an empty string.
     */
    public String nameInput;
    public String passwordInput;
    /**
     * Starts as the same String as nameInput; every edit replaces the reference, so the two
     * diverge after the first change in name entry.
     */
    public String activeInput;
    /**
     * Request progress shared with the network code: startNetworkTask sets 0; 1 shows loading
     * dots; 2 and 3 select the two result messages on each progress screen.
     */
    public static int loginStage;
    /**
     * Number of dots drawn by drawLoadingDots; it grows by one per call and wraps.
     */
    public static byte dotCount;
    /**
     * Score entries as "nick:score" strings, split at the first colon by drawHighScores.
     */
    public Vector highScoreLines;
    /**
     * Chooses the logout label over "Register" for menu item 0 when the state is not restored.
     */
    public boolean isRegistering;
    // user mode may be "Login" (= log in existing player) or "Registration"
    // (= register new user & name)
    public String loginMode = "";
    // set when the canvas is hidden while playing without a left soft key
    public boolean needsRefresh;
    public SoundLoader soundLoader;
    /**
     * Row index into every per-language GameText table.
     */
    public static byte languageIndex = 0;
    // 'true' once the 'Alternate Login' option has been chosen on the login form
    public boolean triedLogin;
    /**
     * Two extra lines shown under the failure message of the progress screen.
     */
    public static String[] statusLines = null;
    public static boolean musicOn;
    public Font font;
    /**
     * Header text for the login, options and language screens, set just before those states are
     * entered.
     */
    public String title;
    /**
     * The key sequence (#, #, 1) that toggles cheatUnlocked while the jump
     * cheat is enabled.
     */
    public static int[] cheatCode = { KEY_POUND, KEY_POUND, KEY_NUM1 };
    /**
     * Number of cheatCode keys matched so far by consecutive releases.
     */
    public static int cheatIndex = 0;
    public static boolean cheatUnlocked = false;

    /**
     * Sets up the first splash state and the input fields, then starts repainting at once; drawing
     * works because paint dispatches to drawSplash first.
     */
    public MenuScreen(SpyHunterMIDlet midlet) {
        this.midlet = midlet;
        screenWidth = getWidth();
        screenHeight = getHeight();
        state = -3;
        startMillis = System.currentTimeMillis();
        // The first logo lasts about 4 s rather than 3: drawSplash advances when now - deadline >
        // 3000, and deadline starts 1000 ms after startMillis.
        deadline = startMillis + 1000;
        baseline = 66;
        speed = 15;
        musicOn = true;
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	textRenderer = new GraphicsUtil(screenWidth, screenHeight);
        // Seeds the login fields from the midlet's stored player name and tag.
        nameInput = midlet.playerName;
        passwordInput = midlet.playerTag;
	this.activeInput = nameInput;
	this.isRegistering = false;
        // display 2 blank lines of status
        statusLines = new String[ 2 ];
        statusLines[ 0 ] = "";
        statusLines[ 1 ] = "";
        // start the repaint timer
        startTimer();
    }

    /**
     * Runs when the canvas leaves the display. Play is paused only if no loading frame or game
     * message is pending and a left soft-key label exists; with an empty label it only sets
     * needsRefresh. The Resume soft key later clears that flag.
     */
    public void hideNotify() {
        if (state == 2 && !Globals.loading && !leftSoftKey.equals("") && !Game.messageActive) {
            paused = true;
            stopTimer();
            // Releases every held key so that no direction is still down when play resumes.
            for (int i = 0; i < keyDown.length; i++) {
                keyDown[i] = false;
            }
            // Swaps in the paused labels (Back and Resume) so the frame drawn by repaint shows
            // them.
            refreshSoftKeys();
            repaint();
            return;
        }
        if (state == 2 && !Globals.loading && leftSoftKey.equals("") && !Game.messageActive) {
            needsRefresh = true;
        }
        repaint();
    }

    /**
     * Draws the soft-key labels along the bottom edge. The label row starts font2.cellWidth + 4 px
     * above the bottom.
     */
    public void drawFooter(Graphics g) {
        if (state == 2) {
            g.setColor(0,0,0);
            // Only in state 2 is a black strip laid under the labels, because paint does not clear
            // the screen in that state.
            g.fillRect(0, screenHeight - font2.cellWidth - 4, screenWidth, font2.cellWidth + 4);
        }
        // Baseline 0 is the normal glyph style; menus set half the font image height for the
        // focused style.
        font2.baseline = 0;
        GraphicsUtil.drawText(font2, leftSoftKey, 2, screenHeight - font2.cellWidth - 4);
        // The right label is right-aligned by its length times font2.cellHeight plus 2 px; for a
        // 4-character label and a cellHeight of 8 it starts at screenWidth - 34.
        GraphicsUtil.drawText(font2, rightSoftKey, screenWidth - (rightSoftKey.length() * font2.cellHeight + 2), screenHeight - font2.cellWidth - 4);
    }

    /**
     * When licensed, prepends an account entry, so localized entry k sits at index k + 1. That is
     * why the language handlers select 3 when licensed and 2 otherwise: both land on localized
     * entry 2.
     */
    public void buildMenuItems() {
        if (midlet.licensed) {
            // The length comes from language row 0, so every language row is expected to have the
            // same number of entries.
            menuItems = new String[GameText.menuItems[0].length + 1];
            if (midlet.restored) {
                menuItems[0] = "Login";
            } else if (isRegistering) {
                menuItems[0] = GameText.logoutMessages[3];
            } else {
                menuItems[0] = "Register";
            }
            // Copies the current language row in after the account entry.
            System.arraycopy(GameText.menuItems[languageIndex], 0, menuItems, 1, GameText.menuItems[0].length);
        } else {
            // Unlicensed, menuItems is the GameText row array itself, not a copy.
            menuItems = GameText.menuItems[languageIndex];
        }
    }

    /**
     * Advances the splash sequence -3, -2, -1, 0 and then into the main menu. Images load lazily
     * on first draw. Any exception, such as a missing resource, is swallowed and the timing below
     * still advances the state.
     */
    public void drawSplash(Graphics g) {
        // Milliseconds since the current splash state began; it is negative during the first
        // second of state -3 (see the constructor).
        long time = System.currentTimeMillis() - deadline;
        try {
            switch (state) {
                case -1:
                    // alacre logo
                    if (alacreLogo == null) {
                        alacreLogo = Image.createImage("/alacre_60.png");
                    }
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    g.drawImage(alacreLogo, (screenWidth - alacreLogo.getWidth()) / 2, (screenHeight - alacreLogo.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
                    break;
                case -3:
                    // thq logo
                    if (fontImage == null) {
                        fontImage = Image.createImage("/menufont_60.png");
                        font2 = new DefaultFont(fontImage);
                        font2.buildGlyphs();
                    }
                    if (thqLogo == null) {
                        thqLogo = Image.createImage("/thqlogo_60.png");
                    }
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    g.drawImage(thqLogo, (screenWidth - thqLogo.getWidth()) / 2, (screenHeight - thqLogo.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
                    break;
                case -2:
                    // midway logo
                    if (midwayLogo == null) {
                        midwayLogo = Image.createImage("/midwaylogo_60.png");
                    }
                    // The license check is started at most once, during the second logo, while
                    // checker is still null and no refusal has cleared licensed.
                    if (midlet.checker == null && midlet.licensed) {
                        midlet.checkLicense();
                    }
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    g.drawImage(midwayLogo, (screenWidth - midwayLogo.getWidth()) / 2, (screenHeight - midwayLogo.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
                    break;
                case 0:
                    // Drops the logo references so their memory can be reclaimed once the notice
                    // pages show.
                    thqLogo = null;
                    midwayLogo = null;
                    logoImage = null;
                    alacreLogo = null;
                    // The notice has two pages of 3 s each, timed from the deadline reset made on
                    // entering state 0: 0 to 2999 ms shows page 0, 3000 to 5999 ms page 1, and
                    // from 6000 ms the menu state is entered.
                    if (time < 3000) {
                        drawCreditLines(0);
                        break;
                    } else if (time < 6000) {
                        drawCreditLines(1);
                        break;
                    }
                    // go to main menu
                    state++;
                    // The engine, sound loader and splash image are created once, here, before the
                    // menu draws; every later screen draws splashImage.
                    if (engine == null) {
                        engine = new Game(this);
                    }
                    if (soundLoader == null) {
                        soundLoader = new SoundLoader();
                    }
                    if (splashImage == null) {
                        splashImage = Image.createImage("/splash_60.png");
                    }
                    break;
                default:
            }
        } catch (Exception e) {
        }
        // Only negative states advance here, each after 3 s, and deadline restarts so the next
        // state is timed from now; state 0 advances through its own branch above.
        if (state < 0 && time > 3000) {
            state++;
            deadline = System.currentTimeMillis();
        }
    }

    /**
     * Display one page of the legal notice, centered vertically.
     * 
     * @param lineIx - index of the notice page (0 or 1)
     */
    public void drawCreditLines(int lineIx) {
        // Lines are spaced by the font cell's originY, and the block is centered vertically.
        GraphicsUtil.fillScreen(0);
        int lineHeight = font2.getCellSize().originY;
        // Example: 5 lines of height 10 on a 160 px screen start at (160 - 50) >> 1 = 55.
        int y = (screenHeight - GameText.legalNotice[lineIx].length * lineHeight) >> 1;
        // Non-US regions draw the alternative notice text.
        if ("US".equals(SpyHunterMIDlet.legalRegion)) {
            for (int i = 0; i < GameText.legalNotice[lineIx].length; i++) {
                GraphicsUtil.drawTextCentered(font2, GameText.legalNotice[lineIx][i], y);
                y += lineHeight;
            }
        } else {
            for (int i = 0; i < GameText.legalNoticeAlt[lineIx].length; i++) {
                GraphicsUtil.drawTextCentered(font2, GameText.legalNoticeAlt[lineIx][i], y);
                y += lineHeight;
            }
        }
    }

    public void clampHelpScroll() {
        // Lines are drawn at twice the cell height, so the scroll limit is total text height minus
        // screen height minus 24, never below 0; 30 lines of height 8 on a 160 px screen allow 480
        // - 160 - 24 = 296.
        int h = Math.max(0, (GameText.helpTexts[languageIndex].length * 2 * font2.getCellSize().originY - screenHeight) - 24);
        if (scrollY < 0) {
            scrollY = 0;
        }
        if (scrollY > h) {
            scrollY = h;
        }
    }

    /**
     * Draw the scrolling text page of state 3.
     * 
     * @param g - the graphics context
     */
    public void drawHelp(Graphics g) {
        GraphicsUtil.fillScreen(0);
        // Text starts above the top by the scroll offset; each line advances by two cell heights.
        int pos = -scrollY;
        Point dimensions = font2.getCellSize();
        font2.baseline = fontImage.getHeight() >> 1;
        for (int i = 0; i < GameText.helpTexts[languageIndex].length; i++) {
            if (GameText.helpTexts[languageIndex][i].length() > 0) {
                // A line starting with '-' is pulled up by one cell height so it sits closer to
                // the line above.
                if (GameText.helpTexts[languageIndex][i].charAt(0) == '-') {
                    pos -= dimensions.originY;
                }
            }
            // replace the version placeholder with the MIDlet's version
            if (GameText.helpTexts[languageIndex][i].endsWith("2.1")) {
                // The GameText entry itself is overwritten with the app's version, so later frames
                // see the replaced text.
                GameText.helpTexts[languageIndex][i] =
                        GameText.helpTexts[languageIndex][i].substring(0, 
                        GameText.helpTexts[languageIndex][i].indexOf("2.1")) + this.midlet.getAppProperty(
                        "MIDlet-Version");
            }
            GraphicsUtil.drawTextCentered(font2, GameText.helpTexts[languageIndex][i], pos);
            pos += dimensions.originY << 1;
        }
        // Covers the bottom band before the arrows are drawn on it in white.
        g.fillRect(0, screenHeight - 16, screenWidth, 17);
        g.setColor(255, 255, 255);
        // The down arrow's limit uses a fixed estimate of 12 px per line minus 32, not the clamp
        // limit.
        if (scrollY == 0 || scrollY < (GameText.helpTexts[languageIndex].length * 12) - 32) {
            // draw the scroll arrows
            for (int i = 0; i < 4; i++) {
                // Each of 4 rows is 2i px wide and centered 10 px left of the middle, growing
                // upward, which forms a downward-pointing triangle.
                g.drawLine((screenWidth >> 1) - 10 + i, screenHeight - 4 - i, (screenWidth >> 1) - 10 - i, screenHeight - 4 - i);
            }
        }
        // The up arrow shows whenever the text is scrolled at all.
        if (scrollY > 0 || scrollY == GameText.helpTexts[languageIndex].length * 12) {
            for (int i = 0; i < 4; i++) {
                // Rows widen downward around the screen center, forming an upward-pointing
                // triangle.
                g.drawLine((screenWidth >> 1) + i, screenHeight - 7 + i, (screenWidth >> 1) - i, screenHeight - 7 + i);
            }
        }
    }

    /**
     * Same limit as clampHelpScroll, for aboutCredits with a 20 px margin.
     */
    public void clampScrollList() {
        // Example: 25 lines of height 8 on a 160 px screen give 400 - 160 - 20 = 220.
        int h = Math.max(0, (GameText.aboutCredits[languageIndex].length * 2 * font2.getCellSize().originY - screenHeight) - 20);
        if (scrollY < 0) {
            scrollY = 0;
        }
        if (scrollY > h) {
            scrollY = h;
        }
    }

    public void drawScrollList(Graphics g) {
        GraphicsUtil.fillScreen(0);
        int pos = -scrollY;
        Point dimensions = font2.getCellSize();
        font2.baseline = fontImage.getHeight() >> 1;
        // Same layout as drawHelp for the credits text, without the version substitution.
        for (int i = 0; i < GameText.aboutCredits[languageIndex].length; i++) {
            if (GameText.aboutCredits[languageIndex][i].length() > 0) {
                if (GameText.aboutCredits[languageIndex][i].charAt(0) == '-') {
                    pos -= dimensions.originY;
                }
            }
            GraphicsUtil.drawTextCentered(font2, GameText.aboutCredits[languageIndex][i], pos);
            pos += dimensions.originY << 1;
        }
        g.fillRect(0, screenHeight - 17, screenWidth, 17);
        g.setColor(255, 255, 255);
        // The arrow limits here use 12 px and 10 px per line.
        if (scrollY == 0 || scrollY < GameText.aboutCredits[languageIndex].length * 12) {
            // draw the scroll arrows
            for (int i = 0; i < 4; i++) {
                g.drawLine((screenWidth >> 1) - 10 + i, screenHeight - 4 - i, (screenWidth >> 1) - 10 - i, screenHeight - 4 - i);
            }
        }
        if (scrollY > 0 || scrollY == GameText.aboutCredits[languageIndex].length * 10) {
            for (int i = 0; i < 4; i++) {
                g.drawLine((screenWidth >> 1) + i, screenHeight - 7 + i, (screenWidth >> 1) - i, screenHeight - 7 + i);
            }
        }
    }

    public void drawMainMenu(Graphics g) {
        // The splash image is centered at the top; menu rows start screenHeight / 64 px below it.
        int mapX = (screenWidth - splashImage.getWidth()) >> 1;
        int mapY = 0;
        g.drawImage(splashImage, mapX, mapY, Graphics.TOP | Graphics.LEFT);
        Point dimensions = font2.getCellSize();
        // menu area: starting 'y' coordinate
        int starty = (mapY + splashImage.getHeight()) + (screenHeight >> 6);
        // True for 200 ms, then false for 200 ms, so the selected row blinks between the focused
        // and normal styles.
        boolean showFocus = ((System.currentTimeMillis() / 200) & 1) == 0;
        for (int i = 0; i < menuItems.length; i++) {
            if (showFocus && i == selected) {
                font2.baseline = fontImage.getHeight() >> 1;
            } else {
                font2.baseline = 0;
            }
            // menu item
            GraphicsUtil.drawTextCentered(font2, menuItems[i], starty);
            // Rows are spaced two cell heights apart. No clearing is done here because paint
            // already blacked out the screen.
            starty += dimensions.originY << 1;
        }
    }

    /**
     * Mask the password string with '-', leaving the last character visible
     * if it is focused.
     * 
     * @return the masked password
     */
    private String maskPassword() {
        // Example: "AB7" gives "--7" while the password field is focused and "---" otherwise. The
        // caller draws it only when the password is not empty, since the last character is read.
        StringBuffer masked = new StringBuffer(passwordInput.length());
        for (int i = 0; i < passwordInput.length() - 1; i++) {
            masked.append('-');
        }
        if (selected == 1) {
            masked.append(passwordInput.charAt(passwordInput.length() - 1));
        } else if (passwordInput.length() == 1 && passwordInput.charAt(0) == ' ') {
            // An untouched field holding just the placeholder space stays blank rather than
            // showing '-'.
            masked.append(' ');
        } else {
            masked.append('-');
        }
        return masked.toString();
    }

    /**
     * Draw the login form.
     * 
     * @param g - the graphics context
     */
    public void drawLoginForm(Graphics g) {
        GraphicsUtil.fillScreen(0);
        Point cell = font2.getCellSize();
        int mapX = (screenWidth - splashImage.getWidth()) >> 1;
        int mapY = 0;
        g.drawImage(splashImage, mapX, mapY, Graphics.TOP | Graphics.LEFT);
        // 'y' starting position for the menu area
        int starty = (mapY + splashImage.getHeight()) + (mapY << 1);
        int startx = 0;
        // Blinks with a 500 ms half-period, in the opposite phase to the menu screens.
        boolean showFocus = ((System.currentTimeMillis() / 500) & 1) != 0;
        g.setColor(0,153,153);
        g.setFont(font);
        starty += cell.originY;
        GraphicsUtil.drawTextCentered(font2, title, starty);
        starty += cell.originY * 3;
        startx = 0;
        GraphicsUtil.drawText(font2, GameText.highScoreMessages[languageIndex][4], startx, starty);
        // The field begins one cell before the end of the label's length; if fewer than 8 cells
        // remain on the row, the field wraps to the next row at x = 0.
        startx = (GameText.highScoreMessages[languageIndex][4].length()-1) * cell.originX;
        if (screenWidth - startx < cell.originX * 8) {
            starty += cell.originY << 1;
            startx = 0;
        }
        if (nameInput.length() > 0) {
            // The cell behind the last character, the one UP and DOWN change, is filled with 255,
            // which is pure blue as an RGB int, while focused.
            if (showFocus && selected == 0) {
                g.setColor(255);
                g.fillRect(startx + ((nameInput.length() - 1) * cell.originX), starty, cell.originX, cell.originY);
            }
            g.setColor(0x000000);
            GraphicsUtil.drawText(font2, nameInput, startx, starty);
        }
        starty += cell.originY << 1;
        startx = 0;
        g.setColor(0,153,153);
        GraphicsUtil.drawText(font2, GameText.highScoreMessages[languageIndex][5], startx, starty);
        startx = (GameText.highScoreMessages[languageIndex][5].length()-1) * cell.originX;
        if (passwordInput.length() > 0) {
            if (showFocus && selected == 1) {
                g.setColor(255);
                g.fillRect(startx + ((passwordInput.length() - 1) * cell.originX), starty, cell.originX, cell.originY);
            }
            GraphicsUtil.drawText(font2, maskPassword(), startx, starty);
        }
        // Until "Alternate Login" has been chosen, the options are Login and Alternate Login;
        // after that they are "new user" and Login. Indices 2 and 3 are the two options.
        if (menuItems[0].equals("Login") && !triedLogin) {
            // display the 'login' / 'alternate login' menu options
            startx = 0;
            starty += cell.originY << 1;
            if (selected == 2) {
                // select 'login' option
                if (showFocus) {
                    g.setColor(255);
                    g.fillRect(startx, starty, font.stringWidth("Login") + 15, font.getHeight());
                }
            } else if (selected == 3) {
                // select 'alternate login' option
                if (showFocus) {
                    g.setColor(255);
                    // The highlight for the second option is drawn two cell heights lower,
                    // matching where that option is drawn below.
                    g.fillRect(startx, starty + (cell.originY << 1), font.stringWidth("Alternate Login") + 45, font.getHeight());
                }
            }
            g.setColor(0,153,153);
            GraphicsUtil.drawText(font2, "Login", startx, starty);
            startx = 0;
            starty += cell.originY << 1;
            GraphicsUtil.drawText(font2, "Alternate Login", startx, starty);
        } else {
            // display the 'new user' / 'login' menu options
            startx = 0;
            starty += cell.originY << 1;
            if (selected == 2) {
                // select 'new user' option
                if (showFocus) {
                    g.setColor(255);
                    g.fillRect(startx, starty, font.stringWidth("new user") + 20, font.getHeight());
                }
            } else if (selected == 3) {
                // select 'login' option
                if (showFocus) {
                    g.setColor(255);
                    g.fillRect(startx, starty + (cell.originY << 1), font.stringWidth("Login") + 15, font.getHeight());
                }
            }
            g.setColor(0,153,153);
            GraphicsUtil.drawText(font2, "new user", startx, starty);
            startx = 0;
            starty += cell.originY << 1;
            GraphicsUtil.drawText(font2, "Login", startx, starty);
    }
        // In the text fields the left key reads label 6, which handleSoftKey treats as Next; on
        // the options it reads label 0, Select.
        if (selected < 2) {
            leftSoftKey = GameText.commandLabels[languageIndex][6];
        } else {
            leftSoftKey = GameText.commandLabels[languageIndex][0];
        }
        rightSoftKey = GameText.commandLabels[languageIndex][1];
    }

    public void drawRegistrationForm(Graphics g) {
        // Shows the progress and result of a login or registration request, chosen by loginMode
        // and loginStage.
        GraphicsUtil.fillScreen(0);
        Point cell = font2.getCellSize();
        int mapX = (screenWidth - splashImage.getWidth()) >> 1;
        int mapY = 2;
        g.drawImage(splashImage, mapX, mapY, Graphics.TOP | Graphics.LEFT);
        int starty = (mapY + splashImage.getHeight()) + (mapY << 1);
        int startx = 0;
        g.setColor(0,153,153);
        // A mode that is neither "Login" nor "Registration" draws no header.
        if (loginMode.equals("Login")) {
            // header message
            GraphicsUtil.drawTextCentered(font2, "Login", starty);
            if (loginStage == 1) {
                starty += cell.originY << 1;
                for (int j = 0; j < 3; j++) {
                    GraphicsUtil.drawTextCentered(font2, GameText.loggingInMessages[j], starty);
                    starty += cell.originY << 1;
                }
            }
        } else if (loginMode.equals("Registration")) {
            GraphicsUtil.drawTextCentered(font2, GameText.loginMessages[2], starty);
            if (loginStage == 1) {
                starty += cell.originY << 1;
                for (int j = 0; j < 3; j++) {
                    GraphicsUtil.drawTextCentered(font2, GameText.registeringMessages[j], starty);
                    starty += cell.originY << 1;
                }
            }
        }
        starty += cell.originY << 1;
        startx = 0;
        // The dots are drawn 35 px above this final position, nearer the header.
        starty += 20;
        startx += cell.originX;
        if (loginStage == 1) {
            // animated dots while the request is running
            drawLoadingDots(g, starty - 35);
        } else if (loginStage == 2) {
            if (loginMode.equals("Registration")) {
                GraphicsUtil.drawTextCentered(font2, GameText.loginMessages[3], starty);
            } else if (loginMode.equals("Login")) {
                GraphicsUtil.drawTextCentered(font2, GameText.loginMessages[0], starty);
            }
            // use the 'logout' menu item to allow user to login as a different player
            menuItems[0] = GameText.logoutMessages[3];
            // After success, menu item 0 becomes the logout entry. The left key gets label 7,
            // which handleSoftKey answers by starting a new game; the right key becomes Back.
            leftSoftKey = GameText.commandLabels[languageIndex][7];
            rightSoftKey = GameText.commandLabels[languageIndex][1];
        } else if (loginStage == 3) {
            if (loginMode.equals("Login")) {
                GraphicsUtil.drawTextCentered(font2, GameText.loginMessages[1], starty);
            } else if (loginMode.equals("Registration")) {
                GraphicsUtil.drawTextCentered(font2, GameText.loginMessages[4], starty);
            }
            // status lines
            starty += cell.originY << 1;
            // Shows every statusLines entry under the failure message.
            for (int j = 0; j < statusLines.length; j++) {
                GraphicsUtil.drawTextCentered(font2, statusLines[j], starty);
                starty += cell.originY << 1;
            }
            leftSoftKey = GameText.commandLabels[languageIndex][7];
            rightSoftKey = GameText.commandLabels[languageIndex][1];
        }
    }

    /**
     * The name-entry screen after a qualifying score: prompts, then the editable activeInput, then
     * the request state. The last character's cell blinks unless a request is running.
     */
    public void drawNameEntry(Graphics g) {
        GraphicsUtil.fillScreen(0);
        int mapX = (screenWidth - splashImage.getWidth()) >> 1;
        int mapY = 2;
        g.drawImage(splashImage, mapX, mapY, Graphics.TOP | Graphics.LEFT);
        int starty = 0;
        starty = (mapY + splashImage.getHeight()) + (mapY << 1);
        int startx = 0;
        Point cell = font2.getCellSize();
        font2.baseline = 0;
        GraphicsUtil.drawTextCentered(font2, GameText.highScoreMessages[languageIndex][0], starty);
        starty += cell.originY << 1;
        GraphicsUtil.drawTextCentered(font2, GameText.highScoreMessages[languageIndex][1], starty);
        starty += cell.originY << 2;
        font2.baseline = 0;
        GraphicsUtil.drawTextCentered(font2, GameText.highScoreMessages[languageIndex][2], starty);
        starty += cell.originY << 2;
        startx = 0;
        GraphicsUtil.drawText(font2, GameText.highScoreMessages[languageIndex][3], mapX, starty);
        boolean showFocus = ((System.currentTimeMillis() / 500) & 1) != 0;
        // draw the 'typed' nick
        startx = mapX + ((GameText.highScoreMessages[languageIndex][3].length() * cell.originX) - 6);
        if (activeInput.length() > 0) {
            // The highlight is hidden while loginStage is 1, matching handleKey, which ignores
            // edits in that stage.
            if (showFocus && loginStage != 1) {
                // draw the 'focused' glyph in inverse
                g.setColor(255);
                g.fillRect(startx + ((activeInput.length() - 1) * cell.originX), starty, cell.originX, cell.originY);
            }
            GraphicsUtil.drawText(font2, activeInput, startx, starty);
        }
        startx = mapX;
        starty += cell.originY << 1;
        startx += cell.originX;
        if (loginStage == 1) {
            // clear status text
            leftSoftKey = "";
            rightSoftKey = "";
            drawLoadingDots(g, starty);
        } else if (loginStage == 3 || loginStage == 2) {
            if (loginStage == 3) {
                GraphicsUtil.drawTextCentered(font2, GameText.highScoreMessages[languageIndex][6], starty);
            } else {
                GraphicsUtil.drawTextCentered(font2, GameText.highScoreMessages[languageIndex][7], starty);
            }
            // The shift binds after the subtraction, so elapsed ms is divided by 256 and taken mod
            // 16. This is 0 during the first 256 ms of every 4096 ms cycle; for example, 4100 ms
            // gives 16 % 16 = 0, which switches to the high scores.
            int mapIx = (int) Math.abs(System.currentTimeMillis() - startMillis >> 8) % 16;
            // switch to the high scores once the elapsed time wraps around
            if (mapIx == 0) {
                midlet.loadHighScores();
                state = 14;
            }
        }
    }

    /**
     * Draws the title, a 10-row grid ending 17 px above the bottom with a column divider at
     * two-thirds of the width, and one entry per row.
     */
    public void drawHighScores(Graphics g) {
        GraphicsUtil.fillScreen(0);
        int startx = 0;
        int starty = 2;
        Point cell = font2.getCellSize();
        font2.baseline = 0;
        startx = (screenWidth >> 1) - (((GameText.menuItems[languageIndex][1].length() * cell.originX) >> 1));
        GraphicsUtil.drawText(font2, GameText.menuItems[languageIndex][1], startx, starty);
        starty += cell.originY;
        int top = starty;
        int x = 4 + cell.originX;
        int y = starty;
        g.setColor(73, 73, 73);
        g.drawRect(2, y, screenWidth - 4, screenHeight - y - 17);
        for (int i = 0; i < 9; i++) {
            // Row height is (screenHeight - top - 17) / 10; for a 160 px screen and top 10 this is
            // 13 px.
            y += (screenHeight - top - 17) / 10;
            g.drawLine(2, y, screenWidth - 4, y);
        }
        g.drawLine(screenWidth - (screenWidth / 3), top, screenWidth - (screenWidth / 3), screenHeight - 17);
        starty += 5;
        if (highScoreLines != null) {
            Enumeration lines = highScoreLines.elements();
            while (lines.hasMoreElements()) {
                String current = (String) lines.nextElement();
                // A line without ':' makes substring throw, and paint's catch then ends that
                // frame.
                String nick = current.substring(0, current.indexOf(":"));
                String score = current.substring(current.indexOf(":") + 1);
                GraphicsUtil.drawText(font2, nick, 5, starty);
                GraphicsUtil.drawText(font2, score, (screenWidth - (screenWidth / 3)) + 2, starty);
                starty += (screenHeight - top - 17) / 10;
            }
        }
    }

    /**
     * Shows the logout request state: a message with dots while running, then one of two result
     * messages with only the Back key.
     */
    public void drawConfirmation(Graphics g) {
        GraphicsUtil.fillScreen(0);
        Point cell = font2.getCellSize();
        int mapX = (screenWidth - splashImage.getWidth()) >> 1;
        int mapY = 2;
        g.drawImage(splashImage, mapX, mapY, Graphics.TOP | Graphics.LEFT);
        int startx = mapX;
        startx += cell.originX;
        int starty = mapY;
        starty += (splashImage.getHeight() + (starty << 1));
        // use the right soft key to go back to the main menu
        switch (loginStage) {
            case 1:
                GraphicsUtil.drawTextCentered(font2, GameText.logoutMessages[0], starty + 20);
                drawLoadingDots(g, starty + 30);
                break;
            case 2:
            case 3:
                if (loginStage == 2) {
                    GraphicsUtil.drawTextCentered(font2, GameText.logoutMessages[1], starty + 20);
                    // On one result the account entry goes back to "Login", so the main menu
                    // offers login again.
                    menuItems[0] = "Login";
                } else {
                    GraphicsUtil.drawTextCentered(font2, GameText.logoutMessages[2], starty + 20);
                }
                leftSoftKey = "";
                rightSoftKey = GameText.commandLabels[languageIndex][1];
                break;
        }
    }

    /**
     * Option 0 shows the music state with an on or off label. Option 1, the language list, is
     * drawn only when localized, and handleKey moves the selection only in that case.
     */
    public void drawSettingsMenu(Graphics g) {
        GraphicsUtil.fillScreen(0);
        int mapX = (screenWidth - splashImage.getWidth()) >> 1;
        int mapY = 0;
        g.drawImage(splashImage, mapX, mapY, Graphics.TOP | Graphics.LEFT);
        Point cell = font2.getCellSize();
        // menu area: starting 'y' coordinate
        int starty = (mapY + splashImage.getHeight()) + (screenHeight >> 4);
        // Same 200 ms blink as the main menu.
        boolean showFocus = ((System.currentTimeMillis() / 200) & 1) == 0;
        GraphicsUtil.drawTextCentered(font2, title, starty);
        starty += cell.originY * 3;
        for (int i = 0; i < GameText.optionNames[0].length; i++) {
            if (showFocus && i == selected) {
                font2.baseline = fontImage.getHeight() >> 1;
            } else {
                font2.baseline = 0;
            }
            String item = GameText.optionNames[languageIndex][i];
            if (i == 0) {
                if (musicOn) {
                    GraphicsUtil.drawTextCentered(font2, item + " " + GameText.onLabels[languageIndex], starty);
                } else {
                    GraphicsUtil.drawTextCentered(font2, item + " " + GameText.offLabels[languageIndex], starty);
                }
            } else if (i == 1) {
                if (SpyHunterMIDlet.localized) {
                    GraphicsUtil.drawTextCentered(font2, item, starty);
                }
            }
            starty += cell.originY << 1;
        }
    }

    /**
     * Lists all language names; the index of the chosen entry becomes languageIndex.
     */
    public void drawLanguageList(Graphics g) {
        GraphicsUtil.fillScreen(0);
        int mapX = (screenWidth - splashImage.getWidth()) >> 1;
        int mapY = 0;
        g.drawImage(splashImage, mapX, mapY, Graphics.TOP | Graphics.LEFT);
        Point cell = font2.getCellSize();
        int starty = (mapY + splashImage.getHeight()) + cell.originY;
        GraphicsUtil.drawTextCentered(font2, title, starty);
        starty += cell.originY * 3;
        boolean showFocus = ((System.currentTimeMillis() / 200) & 1) == 0;
        for (int i = 0; i < GameText.languageNames.length; i++) {
            if (showFocus && i == selected) {
                font2.baseline = fontImage.getHeight() >> 1;
            } else {
                font2.baseline = 0;
            }
            String item = GameText.languageNames[i];
            GraphicsUtil.drawTextCentered(font2, item, starty);
            starty += cell.originY << 1;
        }
    }

    /**
     * Draws four lines from levelCompleteMessages, each 20 px below the previous; the increment
     * comes first, so the first line sits 20 px down.
     */
    public void drawAboutScreen(Graphics g) {
        GraphicsUtil.fillScreen(0);
        int mapX = (screenWidth - splashImage.getWidth()) >> 1;
        int mapY = 0;
        g.drawImage(splashImage, mapX, mapY, Graphics.TOP | Graphics.LEFT);
        Point cell = font2.getCellSize();
        int starty = (mapY + splashImage.getHeight()) + (screenHeight >> 4);
        for (int j = 0; j < 4; j++) {
            GraphicsUtil.drawTextCentered(font2, GameText.levelCompleteMessages[languageIndex][j], starty += 20);
        }
    }

    /**
     * Shown in state 100, entered from the main menu. Its soft keys are label 9, which returns to
     * the menu, and label 8, which quits.
     */
    public void drawStartPrompt(Graphics g) {
        int mapX = (screenWidth - splashImage.getWidth()) >> 1;
        int mapY = 0;
        g.drawImage(splashImage, mapX, mapY, Graphics.TOP | Graphics.LEFT);
        int starty = (mapY + splashImage.getHeight()) + (screenHeight >> 6);
        // The prompt sits a quarter of the way down the space left under the image.
        starty += (screenHeight - starty) / 4;
        font2.baseline = fontImage.getHeight() >> 1;
        GraphicsUtil.drawTextCentered(font2, GameText.commandLabels[languageIndex][4], starty);
    }

    public void loadHighScores() {
        highScoreLines = this.midlet.loadHighScores();
    }

    /**
     * Reuses a live Timer or creates one and schedules a repaint task with no delay every 80 ms.
     * Callers check for a null timer before calling, so one task runs at a time.
     */
    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new RepaintTask(this), 0, 80);
    }

    public void stopTimer() {
        if (timer != null) {
            // A cancelled Timer cannot take new tasks, so it is dropped and startTimer builds a
            // fresh one.
            timer.cancel();
        }
        timer = null;
    }

    /**
     * Draws one frame: clear, pick the screen by state, set labels, then draw the footer.
     * Exceptions are swallowed, so a failing frame just stops early.
     */
    public void paint(Graphics g) {
        try {
            // repaint main menu
            if (state != 2) {
                // State 2 is left uncleared; the engine draws the play view.
                g.setColor(0,0,0);
                g.fillRect(0, 0, screenWidth, screenHeight);
            }
            // The renderer is created once, from the first Graphics seen; the current context is
            // published to GraphicsUtil every frame.
            if (GraphicsUtil.renderer == null) {
                GraphicsUtil.renderer = RendererFactory.createRenderer(g);
            }
            GraphicsUtil.graphics = g;
            GraphicsUtil.defaultGraphics = g;
            // The loading flag is consumed: one frame draws only the footer and clears it.
            if (Globals.loading) {
                // only draw the footer while loading
                Globals.loading = false;
                drawFooter(g);
            } else {
                switch (state) {
                    case -3:
                    case -2:
                    case -1:
                    case 0:
                        drawSplash(g);
                        // Labels are set after drawing but before drawFooter in the same frame, so
                        // they show at once. States 4, 6, 11, 12, 13 and 16 keep labels set
                        // elsewhere.
                        rightSoftKey = GameText.commandLabels[languageIndex][4];
                        break;
                    case 1:
                        drawMainMenu(g);
                        leftSoftKey = GameText.commandLabels[languageIndex][0];
                        rightSoftKey = GameText.commandLabels[languageIndex][4];
                        break;
                    case 2:
                        // A paused game is still rendered each frame, but its state is not
                        // advanced.
                        if (!paused) {
                            engine.update();
                        }
                        engine.render();
                        break;
                    case 3:
                        drawHelp(g);
                        leftSoftKey = "";
                        rightSoftKey = GameText.commandLabels[languageIndex][1];
                        break;
                    case 4:
                        drawLanguageList(g);
                        break;
                    case 5:
                        drawScrollList(g);
                        leftSoftKey = "";
                        rightSoftKey = GameText.commandLabels[languageIndex][1];
                        break;
                    case 6:
                        drawSettingsMenu(g);
                        break;
                    case 11:
                        drawLoginForm(g);
                        break;
                    case 12:
                        drawRegistrationForm(g);
                        break;
                    case 13:
                        drawNameEntry(g);
                        break;
                    case 14:
                        drawHighScores(g);
                        leftSoftKey = "";
                        rightSoftKey = GameText.commandLabels[languageIndex][1];
                        break;
                    case 15:
                        drawConfirmation(g);
                        leftSoftKey = "";
                        break;
                    case 16:
                        drawAboutScreen(g);
                        break;
                    case 100:
                        drawStartPrompt(g);
                        leftSoftKey = GameText.commandLabels[languageIndex][9];
                        rightSoftKey = GameText.commandLabels[languageIndex][8];
                        break;
                }
            }
            // The footer is drawn last so it sits on top of every screen.
            drawFooter(g);
        } catch (Exception e) {
        }
    }

    /**
     * Auto-repeat applies only to the main menu and the two scrolling pages, replaying the key as
     * a fresh press; remapping again leaves the code unchanged because -10 is not remapped.
     */
    public void handleRepeat(int action) {

        // main menu and scrolling text
        if ((state == 1) || (state == 5)
                || (state == 3)) {
            keyPressed(action);
        }
    }

    /**
     * Releases matter only during play, where they clear the held flag and feed the cheat
     * sequence.
     */
    public void handleRelease(int action) {
        if (state == 2) {
            markKeyUp(action);
        }
    }

    /**
     * Processes a key press for the current state. Soft keys are handled first in every state;
     * other keys are ignored while state is 0 or below.
     */
    public void handleKey(int keyCode) {
        int action = Globals.keyToAction(this, keyCode);
        // the soft keys are handled by handleSoftKey
        if (keyCode == -6 || keyCode == -7) {
            handleSoftKey(keyCode);
            return;
        }
        // Keys other than soft keys are ignored on the splash and notice pages.
        if (state <= 0) {
            return;
        }
        if (state == 1) {
            if (action == DOWN || keyCode == KEY_NUM8) {
                // Selection wraps both ways: with 6 items, DOWN from 5 gives 0, and UP from 0
                // gives (0 + 5) % 6 = 5.
                selected = (selected + 1) % menuItems.length;
            } else if (action == UP || keyCode == KEY_NUM2) {
                selected = (selected + (menuItems.length - 1)) % menuItems.length;
            } else if (action == FIRE) {
                rightSoftKey = "";
                leftSoftKey = "";
                activateMenuItem();
            }
        } else if (state == 2) {
            // In play the key code itself is recorded, not the game action.
            markKeyDown(keyCode);
        } else if (state == 4) {
            if (action == UP) {
                selected = (selected + (GameText.languageNames.length - 1)) % GameText.languageNames.length;
            } else if (action == DOWN) {
                selected = (selected + 1) % GameText.languageNames.length;
            } else if (action == FIRE) {
                state = 1;
                languageIndex = (byte) selected;
                // The menu is rebuilt in the new language before the selection is placed on the
                // same entry both layouts share; the choice is saved.
                buildMenuItems();
                if (midlet.licensed) {
                    selected = 3;
                } else {
                    selected = 2;
                }
                midlet.saveSettings(true);
            }
        } else if (state == 6) {
            // Without localization only option 0 is visible, so UP and DOWN are ignored.
            if (action == UP && SpyHunterMIDlet.localized) {
                selected = (selected + (GameText.optionNames[0].length - 1)) % GameText.optionNames[0].length;
            } else if (action == DOWN && SpyHunterMIDlet.localized) {
                selected = (selected + 1) % GameText.optionNames[0].length;
            } else if (action == FIRE) {
                if (selected == 0) {
                    if (musicOn) {
                        musicOn = false;
                    } else {
                        musicOn = true;
                    }
                    midlet.saveSettings(true);
                } else {
                    state = 4;
                    title = GameText.optionNames[languageIndex][1];
                    selected = languageIndex;
                    leftSoftKey = GameText.commandLabels[languageIndex][0];
                    rightSoftKey = GameText.commandLabels[languageIndex][1];
                }
            }
        } else if (state == 13 && loginStage != 1) {
            // UP and DOWN cycle the last character. LEFT deletes it but keeps " " as a minimum.
            // RIGHT appends a space slot only while the length is under 8.
            int idx = activeInput.length();
            if (action == UP) {
                if (idx > 0) {
                    char last[] = activeInput.toCharArray();
                    last[idx - 1] = nextCharacter(last[idx - 1]);
                    activeInput = new String(last);
                }
            } else if (action == DOWN) {
                if (idx > 0) {
                    char last[] = activeInput.toCharArray();
                    last[idx - 1] = previousCharacter(last[idx - 1]);
                    activeInput = new String(last);
                }
            } else if (action == LEFT) {
                if (activeInput.length() > 1) {
                    activeInput = activeInput.substring(0, activeInput.length() - 1);
                } else {
                    activeInput = " ";
                }
            } else if (action == RIGHT) {
                // The trim drops a trailing placeholder first, so "AB " stays "AB "; a new slot
                // opens only after the space has been changed to a letter.
                if (activeInput.length() < 8) {
                    activeInput = activeInput.trim();
                    activeInput = activeInput + " ";
                }
            }
        } else if (state == 11) {
            // In the text fields, UP and DOWN cycle the last character; on the options, DOWN moves
            // from 2 to 3 and UP steps back, from 2 into the password field.
            if (action == DOWN) {
                if (selected == 0) {
                    int idx = nameInput.length();
                    if (idx > 0) {
                        char last[] = nameInput.toCharArray();
                        last[idx - 1] = previousCharacter(last[idx - 1]);
                        nameInput = new String(last);
                    }
                } else if (selected == 1) {
                    int idx = passwordInput.length();
                    if (idx > 0) {
                        char last[] = passwordInput.toCharArray();
                        last[idx - 1] = previousCharacter(last[idx - 1]);
                        passwordInput = new String(last);
                    }
                } else if (selected == 2) {
                    // move to the second option
                    selected = 3;
                }
            } else if (action == UP) {
                if (selected == 0) {
                    int idx = nameInput.length();
                    if (idx > 0) {
                        char last[] = nameInput.toCharArray();
                        last[idx - 1] = nextCharacter(last[idx - 1]);
                        nameInput = new String(last);
                    }
                } else if (selected == 1) {
                    int idx = passwordInput.length();
                    if (idx > 0) {
                        char last[] = passwordInput.toCharArray();
                        last[idx - 1] = nextCharacter(last[idx - 1]);
                        passwordInput = new String(last);
                    }
                } else if (selected > 1) {
                    selected--;
                }
            } else if (action == LEFT) {
                if (selected == 0) {
                    if (nameInput.length() > 1) {
                        nameInput = nameInput.substring(0, nameInput.length() - 1);
                    } else {
                        nameInput = " ";
                    }
                } else if (selected == 1) {
                    // Deleting the only password character resets it to " " and moves focus back
                    // to the name.
                    if (passwordInput.length() > 1) {
                        passwordInput = passwordInput.substring(0, passwordInput.length() - 1);
                    } else {
                        passwordInput = " ";
                        // return to nick selection
                        selected = 0;
                    }
                }
            } else if (action == RIGHT) {
                if (selected == 0) {
                    if (nameInput.length() < 8) {
                        nameInput = nameInput.trim();
                        nameInput = nameInput + " ";
                    }
                } else if (selected == 1) {
                    if (passwordInput.length() < 8) {
                        passwordInput = passwordInput.trim();
                        passwordInput = passwordInput + " ";
                    }
                }
            }
        } else if (state == 3 || state == 5) {
            // Scrolls 16 px per key, then clamps to that page's own limit.
            if (action == UP) {
                scrollY -= 16;
            } else if (action == DOWN) {
                scrollY += 16;
            }
            if (state == 3) {
                clampHelpScroll();
            } else {
                clampScrollList();
            }
        }
    }

    /**
     * The row holds up to screenWidth / cellWidth - 2 dots; for 128 px and 6 px cells that is 19.
     * Each call draws the current count, then grows it by one, wrapping to 0 past the limit.
     */
    public void drawLoadingDots(Graphics g, int y) {
        Point dims = font2.getCellSize();
        int dotX = screenWidth / dims.originX;
        dotX -= 2;
        String letter = "";
        for (int i = 0; i < dotCount; i++) {
            letter = letter + ".";
        }
        GraphicsUtil.drawText(font2, letter, dims.originX, y);
        // grow the row of dots, restarting when it fills the width
        dotCount++;
        if (dotCount > dotX) {
            dotCount = 0;
        }
    }

    /**
     * Resets loginStage, then runs the request on its own thread only when licensed; otherwise the
     * stage stays 0. Task codes used here: 1 registration, 2 login, 3 score submit, 4 logout.
     */
    public void startNetworkTask(int task) {
        loginStage = 0;
        if (midlet.licensed) {
            new ServerRequestThread(this, task).start();
        }
    }

    /**
     * Cycles the characters A to Z, then 0 to 9, then back to A; a space starts at A. Examples:
     * 'Z' gives '0', '9' gives 'A', and 'C' gives 'D'. Lowercase 'z' also goes to '0', and other
     * characters step by one code point.
     */
    public static char nextCharacter(char current) {
        // advance to next character in set {'A'-'Z'|'0'-'9'}
        if (current == 'Z' || current == 'z') {
            return '0';
        }
        if (current == '9') {
            return 'A';
        } else if (current == ' ') {
            // a space starts at 'A'
            return 'A';
        }
        return (char) (current + 1);
    }

    /**
     * Mirror of nextCharacter: 'A' gives '9', '0' gives 'Z', a space gives '9', and other
     * characters step back one code point.
     */
    public static char previousCharacter(char current) {
        // step back to previous character in set {'Z'-'A'|'9'-'0'}
        if (current == 'A' || current == 'a') {
            return '9';
        }
        if (current == '0') {
            return 'Z';
        } else if (current == ' ') {
            // a space starts at '9'
            return '9';
        }
        return (char) (current - 1);
    }

    /**
     * Only acts during play when not loading: running shows label 2 (Pause); paused shows Back (1)
     * and Resume (3).
     */
    public void refreshSoftKeys() {
        if (!Globals.loading && state == 2) {
            if (!paused) {
                rightSoftKey = "";
                leftSoftKey = GameText.commandLabels[languageIndex][2];
            } else {
                rightSoftKey = GameText.commandLabels[languageIndex][1];
                leftSoftKey = GameText.commandLabels[languageIndex][3];
            }
        }
    }    

    /**
     * Performs the action named by the current label of the pressed soft key, -6 for left and -7
     * for right. The first matching label wins, so the same key means different things on
     * different screens.
     */
    public void handleSoftKey(int keyCode) {
        if (keyCode == -6) {
            // *left soft key*
            if (leftSoftKey.equals(GameText.commandLabels[languageIndex][9])) {
                // back to the main menu
                state = 1;
                // Restarts repainting if a pause had stopped the timer.
                if (timer == null) {
                    startTimer();
                }
            } else if (leftSoftKey.equals(GameText.commandLabels[languageIndex][2])) {
                // Pause
                stopTimer();
                // The timer is already stopped, so a single repaint shows the paused labels.
                paused = true;
                refreshSoftKeys();
                repaint();
            } else if (leftSoftKey.equals(GameText.commandLabels[languageIndex][0])) {
                // Select
                if (state == 1) {
                    rightSoftKey = "";
                    leftSoftKey = "";
                    activateMenuItem();
                } else if (state == 6) {
                    if (selected == 0) {
                        if (musicOn) {
                            musicOn = false;
                        } else {
                            musicOn = true;
                        }
                        midlet.saveSettings(true);
                    } else {
                        state = 4;
                        title = GameText.optionNames[languageIndex][1];
                        selected = languageIndex;
                        leftSoftKey = GameText.commandLabels[languageIndex][0];
                        rightSoftKey = GameText.commandLabels[languageIndex][1];
                    }
                } else if (state == 4) {
                    state = 1;
                    languageIndex = (byte) selected;
                    buildMenuItems();
                    if (midlet.licensed) {
                        selected = 3;
                    } else {
                        selected = 2;
                    }
                    midlet.saveSettings(true);
                } else if (state == 11 && nameInput.trim().length() > 0) {
                    if (selected == 0) {
                        // go to the password field
                        selected = 1;
                    } else if (passwordInput.trim().length() > 0) {
                        // Submit
                        if (menuItems[0].equals("Login") && !triedLogin) {
                            // Option 2 sends the login; the other option switches to the new-user
                            // and login choices and clears both fields.
                            if (selected == 2) {
                                // send login request to server
                                loginMode = "Login";
                                startNetworkTask(2);
                            } else {
                                // 'back' to account selection
                                selected = 0;
                                // show the 'new user' / 'login' options from now on
                                triedLogin = true;
                                // clear input fields
                                nameInput = " ";
                                passwordInput = " ";
                            }
                        } else if (selected == 2) {
                            // On the later layout, option 2 ("new user") registers and the other
                            // option logs in.
                            startNetworkTask(1);
                            loginMode = "Registration";
                        } else {
                            // send login request to server
                            loginMode = "Login";
                            startNetworkTask(2);
                        }
                        rightSoftKey = "";
                        leftSoftKey = "";
                        // Restarts the reference time that drawNameEntry measures its wait from.
                        startMillis = System.currentTimeMillis();
                    }
                }
            } else if (leftSoftKey.equals(GameText.commandLabels[languageIndex][3])) {
                // Resume
                paused = false;
                needsRefresh = false;
                refreshSoftKeys();
                startTimer();
            } else if (leftSoftKey.equals(GameText.commandLabels[languageIndex][6])) {
                // Next
                if (state == 11) {
                    // Next refuses to leave a field that holds only the placeholder space.
                    if (selected == 0 && nameInput.equals(" ")) {
                        return;
                    }
                    if (selected == 1 && passwordInput.equals(" ")) {
                        return;
                    }
                    selected++;
                } else if (state == 2 || state == 16) {
                    // At the end of play (a game message showing), a positive distance that
                    // qualifies goes to name entry with Save and Back; otherwise the score table
                    // is shown.
                    if (Game.messageActive) {
                        loginStage = 0;
                        if (timer == null) {
                            startTimer();
                        }
                        // check if new high score is reached
                        if (GameScreen2.distance > 0 && midlet.isHighScore(GameScreen2.distance)) {
                            state = 13;
                            leftSoftKey = GameText.commandLabels[languageIndex][5];
                            rightSoftKey = GameText.commandLabels[languageIndex][1];
                            return;
                        }
                        state = 14;
                        loadHighScores();
                    }
                }
            } else if (leftSoftKey.equals(GameText.commandLabels[languageIndex][7])) {
                try {
                    // Label 7 is offered after a login or registration result and starts a new
                    // game.
                    state = 2;
                    refreshSoftKeys();
                    Game.newGame();
                    // start playing
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println(e);
                }
            } else if (leftSoftKey.equals(GameText.commandLabels[languageIndex][5])) {
                // Save
                if (this.midlet.licensed && this.midlet.restored && isRegistering) {
                    // A licensed, restored registering player submits the score over the network;
                    // otherwise the name and distance are stored locally and the table is shown.
                    startNetworkTask(3);
                } else {
                    // activeInput is added as typed, so any trailing space slot is included.
                    if (activeInput != null) {
                        this.midlet.addHighScore(activeInput, GameScreen2.distance);
                    }
                    loadHighScores();
                    state = 14;
                }
            }
        } else if (keyCode == -7) {
            // *right soft key*
            if ((rightSoftKey.equals(GameText.commandLabels[languageIndex][4])
                    && state == 1)) {
                // In the main menu the right key opens the state 100 prompt rather than quitting
                // at once.
                state = 100;
                if (timer == null) {
                    startTimer();
                }
            } else if ((rightSoftKey.equals(GameText.commandLabels[languageIndex][4])
                    && state < 1)
                    || rightSoftKey.equals(GameText.commandLabels[languageIndex][8])) {
                // quit the application
                midlet.quit();
            } else if (rightSoftKey.equals(GameText.commandLabels[languageIndex][1])) {
                // Back
                if (state == 2) {
                    // Leaving play through Back copies the clip height to Game and unpauses, so
                    // the next game updates again.
                    Game.resumeHeight = GraphicsUtil.clipHeight;
                    Game.resumeCount = 0;
                    paused = false;
                    selected = 0;
                } else if (state == 4 || state == 6) {
                    selected = 0;
                    // Returning from options or languages restores the label that leads from the
                    // menu to the state 100 prompt.
                    rightSoftKey = GameText.commandLabels[languageIndex][4];
                } else if (state == 3
                        || state == 5
                        || state == 11
                        || (state == 12 && loginStage != 1)
                        || state == 13
                        || state == 14
                        || state == 15
                        || state == 16) {
                    // The progress screen keeps its selection while a request is running, but the
                    // state still returns to the main menu below.
                    selected = 0;
                }
                // Every Back ends in the main menu, and repainting restarts if it was stopped.
                state = 1;
                if (timer == null) {
                    startTimer();
                }
            }
        }
    }

    /**
     * Clears every one-shot flag; markKeyDown sets one again only on a fresh press.
     */
    public static void clearKeyPressed() {
        for (int i = 0; i < keyPressedOnce.length; i++) {
            keyPressedOnce[i] = false;
        }
    }

    public static void markKeyDown(int keyCode) {
        int i = keyIndex(keyCode);
        // A second down event with no release in between does not set the one-shot flag again.
        if (!keyDown[i]) {
            keyPressedOnce[i] = true;
        }
        keyDown[i] = true;
    }

    /**
     * Tracks the cheat sequence on releases: a release that matches the next cheatCode key
     * advances it, and any other release, or any release with the cheat off, resets it. For #, #,
     * #, 1 the third # resets and the 1 then fails to match index 0, so nothing toggles.
     */
    public static void markKeyUp(int keyCode) {
        if (SpyHunterMIDlet.jumpCheat && keyCode == cheatCode[cheatIndex]) {
            if (++cheatIndex == cheatCode.length) {
                cheatUnlocked = !cheatUnlocked;
                cheatIndex = 0;
            }
        } else {
            cheatIndex = 0;
        }
        final int i = keyIndex(keyCode);
        keyDown[i] = false;
    }

    /**
     * Maps key codes to slots 1 to 21; any other code shares slot 0. Code -5 arrives already
     * remapped to -10 (slot 17) when it comes through keyPressed.
     */
    public static int keyIndex(int keyCode) {
        switch (keyCode) {
            case KEY_NUM1:
                return 6;
            case KEY_NUM2:
                return 7;
            case KEY_NUM3:
                return 8;
            case KEY_NUM4:
                return 9;
            case KEY_NUM5:
                return 10;
            case KEY_NUM6:
                return 11;
            case KEY_NUM7:
                return 12;
            case KEY_NUM8:
                return 13;
            case KEY_NUM9:
                return 14;
            case KEY_NUM0:
                return 5;
            case KEY_POUND:
                return 15;
            case KEY_STAR:
                return 16;
            case -11:
                return 18;
            case -10:
                return 17;
            case -3:
                return 1;
            case -4:
                return 2;
            case -1:
                return 3;
            case -2:
                return 4;
            case -7:
                return 20;
            case -6:
                return 19;
            case -5:
                return 21;
        }
        return 0;
    }

    /**
     * Finds the chosen item by text, not by index, so the account entry that buildMenuItems may
     * prepend does not shift the meaning of the other items.
     */
    public void activateMenuItem() {
        // login operation: selected menu 'items'
        if (menuItems[selected].equals("Register")
                || menuItems[selected].equals("Login")
                || menuItems[selected].equals(GameText.logoutMessages[3])) {
            // The logout entry opens state 15 and sends logout task 4 with both soft keys blank;
            // Register and Login open the form with a matching title.
            if (menuItems[selected].equals(GameText.logoutMessages[3])) {
                // logout
                state = 15;
                startNetworkTask(4);
                leftSoftKey = "";
                rightSoftKey = "";
            } else {
                // login / registration
                state = 11;
                loginStage = 0;
                if (menuItems[selected].equals("Register")) {
                    title = "Register";
                } else {
                    title = "Login";
                }
            }
        } else if (menuItems[selected].equals(GameText.menuItems[languageIndex][0])) {
            // Main Menu: start new game
            try {
                // State is set to 2 before the new game starts, and the play labels are applied
                // afterward.
                state = 2;
                Game.newGame();
                refreshSoftKeys();
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println(e);
            }
        } else if (menuItems[selected].equals(GameText.menuItems[languageIndex][1])) {
            // Main Menu: high scores
            state = 14;
            loadHighScores();
        } else if (menuItems[selected].equals(GameText.menuItems[languageIndex][2])) {
            // Main Menu: options
            title = GameText.menuItems[languageIndex][2];
            state = 6;
            selected = 0;
            leftSoftKey = GameText.commandLabels[languageIndex][0];
            rightSoftKey = GameText.commandLabels[languageIndex][1];
        } else if (menuItems[selected].equals(GameText.menuItems[languageIndex][3])) {
            // Main Menu: scrolling text page (state 3)
            state = 3;
            // Both scrolling pages start at the top.
            scrollY = 0;
        } else if (menuItems[selected].equals(GameText.menuItems[languageIndex][4])) {
            // Main Menu: scrolling text page (state 5)
            state = 5;
            scrollY = 0;
        }
    }

    /**
     * Redraws the play view when the canvas returns to the screen during a game.
     */
    public void showNotify() {
        if (state == 2 && engine != null) {
            engine.render();
        }
    }

    /**
     * Each key callback passes the code through mapKeyCode before handling it.
     */
    public void keyPressed(int keyCode) {
        handleKey(mapKeyCode(keyCode));
    }

    public void keyReleased(int keyCode) {
        handleRelease(mapKeyCode(keyCode));
    }

    public void keyRepeated(int i) {
        handleRepeat(mapKeyCode(i));
    }

    /**
     * Only -5 is rewritten, to -10; every other code passes through unchanged.
     */
    public int mapKeyCode(int keyCode) {
        switch (keyCode) {
            case -5:
                keyCode = -10;
                break;
        }
        return keyCode;
    }
}
