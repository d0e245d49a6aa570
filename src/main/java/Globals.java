/*
 * Shared static state for the MIDlet (display, screens, canvas, pause and sound flags), plus
 * translation of raw key codes into Canvas game actions. keyToAction uses either the platform's
 * own mapping or a fixed table with the platform as fallback, and it returns 999 when no action is
 * found.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class Globals
{  
   public static Hashtable cache = null;
   public static boolean running = true;
   public static MIDlet midlet = null;
   public static boolean visible = true;
   public static boolean focused = true;
   public static Displayable currentScreen = null;
   public static boolean paused = false;
   public static boolean fullScreen = false;
   public static Canvas canvas = null;
   
   private static long  startTime = 0;

   public static Hashtable resources = null;

   public static Displayable previousScreen = null;
   
   public static boolean soundOn = true;
   public static boolean vibrateOn = true;
   public static CanvasRouter screen = null;
   
   private static long lastFrameTime = 0;

   public static Displayable menuScreen = null;

   public static Marker scene = null;
   public static boolean loading = false;
   
   public static EventQueue stage = null;

   /** Display *********************************************/
   public static Display display;
   
   /**
    * Must run before anything reads display, which stays null until then.
    */
   public static void setDisplay(MIDlet midlet)
   {
      display = Display.getDisplay(midlet);
   }

   public static boolean active = true;

   public static boolean debug = false;
   
   public static boolean useGameAction = false;
      
   public static Boolean lastResult = null;
  
   /** Key to Action **********************************************************/
   
   public static int keyToAction(Canvas canvas, int key)
   {
      // Platform mapping only: any exception from getGameAction is logged and reported as 999.
      if(Globals.useGameAction == true)
      {
         try { return canvas.getGameAction(key); } 
         catch(Exception ex) { System.out.println("invalid getGameAction key"); return 999; }
      }
      else
      {
         // Searched in order and the first match wins. For example, key '5' (code 53) returns
         // Canvas.FIRE, while '1', '3' and '0' return 0 rather than falling through to
         // getGameAction.
         final int[][] keyActions = new int[][]
         {
            {-1, Canvas.UP}, {-4, Canvas.RIGHT}, {-2, Canvas.DOWN},
            {-3, Canvas.LEFT}, {-6, Canvas.LEFT}, {-7, Canvas.RIGHT},
            {-5, Canvas.FIRE}, {-10, Canvas.FIRE},
            
            {'1', 0}, {'2', Canvas.UP}, {'3', 0},
            {'4', Canvas.LEFT}, {'5', Canvas.FIRE}, {'6', Canvas.RIGHT},
            {'7', Canvas.GAME_A}, {'8', Canvas.DOWN}, {'9', Canvas.GAME_B},
            {'0', 0}, 
            
            {'*', Canvas.GAME_C}, {'#', Canvas.GAME_D}
         };
         
         // look for matching keycode
         for(int i = 0; i < keyActions.length; i++)
            if(keyActions[i][0] == key) return keyActions[i][1];
         
         // try to return game action
         try { return canvas.getGameAction(key); } catch(Exception ex) { }
         
         // Returned when neither the table nor getGameAction gives an answer, so callers must
         // treat 999 as "no action".
         return 999;
      }
   }
}
