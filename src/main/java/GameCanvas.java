/*
 * A full-screen MIDP canvas that paints nothing and passes injected key codes to the Canvas
 * keyPressed and keyReleased callbacks.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends Canvas {
    public void paint(Graphics graphics) {
    }

    public GameCanvas() {
        setFullScreenMode(true);
    }

    public void pressKey(int i) {
        keyPressed(i);
    }

    public void releaseKey(int i) {
        keyReleased(i);
    }
}
