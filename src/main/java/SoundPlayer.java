/*
 * Wraps one MMAPI Player built from an in-memory clip and lets only one SoundPlayer play at a
 * time, through the static lastPlayer. load sniffs the MIME type and realizes a new Player; play
 * rebuilds it if needed, stops and deallocates the previous player, applies the loop count and
 * starts; restart rewinds first. As a PlayerListener it turns MMAPI events into the numeric state
 * and forwards them to an optional SoundStateListener. play uses Manager.playTone instead of the
 * Player when tone is nonzero.
 */
import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class SoundPlayer implements PlayerListener
{
   public static Player lastPlayer;
   private Player player;
   private byte data[] = null;
   
   private int volume = 255;
   // 0 = playing, 1 = stopped, 3 = closed
   private int state = 3;
   private int loopCount = 1;
   
   private final int toneTable[][] = {{ 28, 21 }, {31, 23}, {33, 24}, {37, 26},
      {41, 28}, {44, 29}, {49, 31}, {55, 33}, {62, 35}, {65, 36}, {73, 38},
      {82, 40}, {87, 41}, {98, 43}, {110, 45}, {123, 47}, {131, 48}, {147, 50},
      {165, 52}, {175, 53}, {196, 55}, {220, 57}, {247, 59}, {262, 60}, {294, 62},
      {330, 64}, {349, 65}, {392, 67}, {440, 69}, {494, 71}, {523, 72}, {587, 74},
      {659, 76}, {698, 77}, {784, 79}, {880, 81}, {988, 83}, {1047, 84}, {1175, 86},
      {1319, 88}, {1397, 89}, {1568, 91}, {1760, 93}, {1976, 95}, {2093, 96},
      {2349, 98}, {2637, 100}, {2793, 101}, {3136, 103}, {3520, 105}, {3951, 107},
      {4186, 108}
   };
   
   /**
    * Nonzero switches play to a 100 ms Manager.playTone at toneVolume, bypassing the Player.
    */
   private int tone = 0;
   private int toneVolume;

   private SoundStateListener listener;
   
   /** Constructor ************************************************************/
   
   public SoundPlayer(byte[] data, int loopCount)
   { 
      load(data, loopCount); 
   }
   
   /** Create Player **********************************************************/
   
   private void createPlayer()
   {   
      try
      {
         // Type comes from header sniffing, which falls back to MIDI for unknown data.
         String mime = MediaUtil.getMimeType(data);
         ByteArrayInputStream bais = new ByteArrayInputStream(data);
         player = Manager.createPlayer(bais, mime);
         player.addPlayerListener(this);
         player.realize();
         // Creation uses a single loop; the requested loopCount is applied in play, before start.
         player.setLoopCount(1);
         // Any failure above is only printed and can leave player null, so play calls createPlayer
         // again before use.
         bais.close();
         
      } catch (Exception ex) { System.out.println(ex.toString()); } 
   }
   
   /** Load ******************************************************************/
   
   public void load(byte[] data, int loopCount) throws IllegalArgumentException
   {
      this.data = data;
      // A loopCount of 0 becomes -1, which MMAPI setLoopCount treats as looping indefinitely; for
      // example, load(data, 0) loops until stopped.
      this.loopCount = (loopCount == 0 ? -1 : loopCount);
      
      // A Player made by an earlier load is closed before it is replaced.
      if(player != null) player.close();
      createPlayer();
      // Set to stopped even if the Player could not be created.
      state = 1;
   }
   
   public synchronized void restart(int loopCount) throws IllegalArgumentException
   {
      try
      {
         if(player != null)
         {
            // Rewinds only when not already at the start, then replays from time 0.
            if(player.getMediaTime() != 0L) player.setMediaTime(0L);
         }
         
      } catch (MediaException ex) { System.out.println(ex.toString()); } 
        catch (Exception ex) { System.out.println(ex.toString()); } 
      
      this.loopCount = (loopCount == 0 ? -1 : loopCount);

      play();
   }
   
   /** Play ******************************************************************/
   
   public synchronized void play()
   {
      try
      {
         if (tone != 0)
            Manager.playTone(tone, toneVolume, 100);
         else
         {
            // make sure Player is created
            if (player == null) createPlayer();
            
            // if another player is playing then stop it to allow this one to play
            if (lastPlayer != null && lastPlayer != player)
            {
               if (lastPlayer.getState() != Player.CLOSED)
               {
                  lastPlayer.stop();
                  lastPlayer.deallocate();
               }

               // Prefetches this player only when it replaces another one.
               player.prefetch();
            }
           
            // set loop count if not already playing
            if (player.getState() != Player.STARTED && player.getState() != Player.CLOSED)
               player.setLoopCount(loopCount);
           
            // start Player if not closed
            if (player.getState() != Player.CLOSED)
               player.start();
           
            // set this Player as last playing
            lastPlayer = player;
            // Marks this sound as playing at once; the STARTED event will set the same value
            // again.
            state = 0;
         }
         
      } catch (MediaException ex) { System.out.println(ex.toString()); }
        catch (Exception ex) { System.out.println(ex.toString()); }
   }
   
   /** Player Update **********************************************************/
   
   public void playerUpdate(Player player, String event, Object eventData) 
   {
      // Events are compared by reference against the PlayerListener String constants.
      if(event == PlayerListener.STARTED)
      {
         state = 0;
      }
      else
         if(event == PlayerListener.STOPPED || event == PlayerListener.END_OF_MEDIA)
         {
            state = 1;
         }
         else
            if(event == PlayerListener.CLOSED)
            {
               state = 3;
            }

      // Called for every event, including unmatched ones, which pass on the state unchanged.
      if(listener != null)
         listener.onSoundState(this, state);
   }
}
