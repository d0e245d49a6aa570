/*
 * A timer task that calls the wrapped Thread's run directly on the timer's own thread, so the
 * Thread object itself is never started.
 */
import java.util.TimerTask;

public class ThreadRunnerTask extends TimerTask {
   private Thread thread;

   public ThreadRunnerTask(Thread thread) {
      this.thread = thread;
   }

   public void run() {
      this.thread.run();
   }
}
