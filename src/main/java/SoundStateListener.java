/**
 * Callback for SoundPlayer state changes, using SoundPlayer's codes: 0 playing, 1 stopped, 3
 * closed.
 */
public interface SoundStateListener
{
   public abstract void onSoundState(SoundPlayer sound, int state);
}
