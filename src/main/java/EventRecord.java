/**
 * Holds one queued event. set overwrites every field at once, marks the record pending and stamps
 * the current time, so a reused slot keeps nothing from its previous event. EventQueue passes
 * keyCode -1, or null command and displayable, when an event lacks them.
 */
public class EventRecord {
  private byte code;
  private java.lang.Object target;
  private int keyCode;
  private javax.microedition.lcdui.Command command;
  private javax.microedition.lcdui.Displayable displayable;
  public long timeRegistered;
  public boolean pending = false;

  public java.lang.String toString() {
    return "Event code:\t" + code + "\n" + "timeRegistered:\t" + timeRegistered +
      "\n" + "Target:\t" + target + "\n" + "KeyCode:\t" + keyCode + "\n" + "Command:\t" +
      command + "\n" + "Displayable:\t" + displayable + "\n";
  }

  public void set(byte ev, java.lang.Object t, int keyCode, javax.microedition.lcdui.Command cmd, javax.microedition.lcdui.Displayable d) {
    code = ev;
    target = t;
    this.keyCode = keyCode;
    command = cmd;
    displayable = d;
    pending = true;
    timeRegistered = java.lang.System.currentTimeMillis();
  }
}
