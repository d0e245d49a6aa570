/*
 * A MIDlet whose constructor and lifecycle callbacks all do nothing.
 */
import javax.microedition.midlet.MIDlet;

public class EventQueueMIDlet extends MIDlet {

    public EventQueueMIDlet() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public void startApp() {
    }

    public void pauseApp() {
    }
}
