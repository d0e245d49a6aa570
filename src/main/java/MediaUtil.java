/*
 * Holds shared game settings, screen-size defaults and private caches, and guesses an audio MIME
 * type from a clip's leading bytes. getMimeType checks the first bytes against a fixed set of
 * header patterns in order, and some branches look further into the header. Any input it cannot
 * match is reported as MIDI, so SoundPlayer always gets a type to pass to Manager.createPlayer.
 * The handler and command getters return private fields that are null until something assigns
 * them.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public class MediaUtil
{
   public static GameCanvas handler = null;
   public static int mode = 4;
   public static int difficulty = 2;
   private static Command okCommand;
   public static Displayable mainScreen = null;
   public static boolean finished = false;
   private static Command backCommand;
   public static boolean paused = false;
   public static int lives = 2;
   public static boolean muted = false;
   public static boolean over = false;
   public static int maxCount = 3;
   public static int stage = 1;
   public static int screenHeight = 220;
   public static int margin = 5;
   public static int gap = 5;
   private static AppCanvas runner = new AppCanvas(null);
   public static int screenWidth = 176;
   private static GameCanvas currentHandler;
   public static boolean dirty = false;
   private static Hashtable imageCache = new Hashtable();
   private static Hashtable soundCache = new Hashtable();
   public static String message = "";


   /**
    * Reads fixed offsets without length checks: an empty array, or one shorter than an offset a
    * branch reads, throws ArrayIndexOutOfBoundsException.
    */
   public static String getMimeType(byte[]fileData)
   {
      // An 'R' header whose byte 8 is neither 'W' nor 'Q' falls through to the MIDI default at the
      // end.
      if(fileData[0] == 'R')
      {
         if(fileData[8] == 'W')
            return "audio/x-wav";
         if(fileData[8] == 'Q')
            return "audio/vnd.qcelp";
      }
      else if(fileData[0] == 'M' && fileData[1] == 'T')
      {
         return "audio/midi";
      }
      else if(fileData[0]=='#')
      {
         return "audio/amr";
      }
      else if (fileData[0]==(byte)0x4d && fileData[1]==(byte)0x4d)
      {
         // Byte 15 is read unsigned. For example, byte 15 = 5 reads bytes 21 to 23.
         int index=16+(fileData[15] & 0xFF);
         // The three-byte tag is read at an offset taken from the header, so it can lie beyond a
         // short array; if no tag matches, the default applies.
         if (fileData[index]==(byte)0x41 && fileData[index+1]==(byte)0x54 && fileData[index+2]==(byte)0x52)
         {
            return "audio/adpmc";
         }
         if (fileData[index]==(byte)0x4D && fileData[index+1]==(byte)0x54 && fileData[index+2]==(byte)0x52)
         {
            return "audio/adpmc";
         }
         if (fileData[index]==(byte)0x4D && fileData[index+1]==(byte)0x4D && fileData[index+2]==(byte)0x4D)
         {
            return "audio/smaf-phrase";        
         }
      }    

      else if (fileData[0]==(byte)0xFF)
         return "audio/mp3";

      // unable to identify media
      return "audio/midi";
   }
   
   public static Command getOkCommand()
   {
      return okCommand;
   }
   
   public static Command getBackCommand()
   {
      return backCommand;
   }

   
   public static GameCanvas getCurrentHandler()
   {
      return currentHandler;
   }
}
