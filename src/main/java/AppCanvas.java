/*
 * A canvas that acts on two commands: OK picks MediaUtil.lives and back picks MediaUtil.stage as
 * the screen id. Each handled command stores that id in the shared static selectedScreen and
 * starts a new KeyPulseTask on its own thread. paint draws nothing.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class AppCanvas extends Canvas implements CommandListener {
   public static int selectedScreen;

   private AppCanvas() {
   }

   /**
    * Synchronized so that two commands can't interleave their writes to selectedScreen. Any other
    * command is ignored. An exception is printed and not rethrown.
    */
   public synchronized void commandAction(Command command, Displayable displayable) {
      try {
         if(command == MediaUtil.getOkCommand()) {
            this.startScreen(MediaUtil.lives);
         } else if(command == MediaUtil.getBackCommand()) {
            this.startScreen(MediaUtil.stage);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Every call starts a fresh thread, so repeated commands can leave several KeyPulseTask runs
    * alive at once.
    */
   public void startScreen(int screenId) {
      selectedScreen = screenId;
      KeyPulseTask keyPulseTask = new KeyPulseTask(this);
      new Thread(keyPulseTask).start();
   }

   public void paint(Graphics graphics) {
   }

   /**
    * The task argument is not stored. The call only delegates to the private no-argument
    * constructor.
    */
   public AppCanvas(ThreadRunnerTask task) {
      this();
   }
}
