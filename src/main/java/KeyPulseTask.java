/**
 * Runnable that simulates a 200 ms soft-key tap on the handler returned by
 * MediaUtil.getCurrentHandler. When AppCanvas.selectedScreen is 1 it sets MediaUtil.paused and
 * taps key -6; when it is 2 it sets MediaUtil.over and taps key -7; any other value does nothing.
 * Thread.sleep blocks whichever thread runs it for the length of the tap.
 */
public class KeyPulseTask implements Runnable
{
   private final AppCanvas runner;
   
   /** Constructor ************************************************************/
   
   public KeyPulseTask(AppCanvas runner)
   {
      this.runner = runner;
   }

   
   /** Run *******************************************************************/

   // simulates a short soft key press on the current handler
   public void run()
   {
      GameCanvas cv = MediaUtil.getCurrentHandler();
      
      if (AppCanvas.selectedScreen == 1)
      {
         MediaUtil.paused = true;
         cv.pressKey(-6);
         
         try { Thread.sleep(200); } 
         catch (InterruptedException e) { e.printStackTrace(); }
         
         cv.releaseKey(-6);
      }
      
      else if(AppCanvas.selectedScreen == 2)
      {
         MediaUtil.over = true;
         cv.pressKey(-7);
         
         try { Thread.sleep(200); } 
         catch (InterruptedException e) { e.printStackTrace(); }
         
         cv.releaseKey(-7);
      }
   }   
}
