/*
 * A timer task that repaints the MenuScreen. In state 2 it adds the milliseconds since the last
 * run to startTime and repaints only when at least one baseline interval has built up. Every other
 * state repaints on each run.
 */
import java.util.TimerTask;

public class RepaintTask extends TimerTask {
   public MenuScreen game;

   public RepaintTask(MenuScreen game) {
      this.game = game;
   }

   public void run() {
      if(MenuScreen.state == 2) {
         long now = System.currentTimeMillis();
         int delta = (int)(now - this.game.startMillis);
         this.game.startTime += delta;
         this.game.startMillis = now;
         // counter is the whole number of intervals, and the remainder is carried forward. With
         // baseline 40 and startTime 95, counter is 2 and 15 remains.
         this.game.counter = (int)(this.game.startTime / this.game.baseline);
         this.game.startTime -= this.game.counter * this.game.baseline;
         if(this.game.counter > 0) {
            this.game.repaint();
         }
      } else {
         this.game.repaint();
      }

   }
}
