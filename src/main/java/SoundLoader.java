/**
 * Loads the game's sound clips into static players when constructed, so every instance overwrites
 * the same shared fields. loadSound reads a lower-cased resource name plus ".wav" from the
 * classpath root fully into memory, one byte at a time. It builds a SoundPlayer with those bytes
 * and 5, then calls load with the same arguments. Any exception, including the null stream from a
 * missing resource, is printed and yields null. Both streams are closed in finally.
 */
public class SoundLoader {
  public static SoundPlayer machineGunSound;
  public static SoundPlayer hunterCrashSound;
  public static SoundPlayer movementSound;

  public SoundLoader() {
    machineGunSound = loadSound("machnegun");
    hunterCrashSound = loadSound("hunter_crash");
    movementSound = loadSound("movement");
  }

  public SoundPlayer loadSound(java.lang.String soundName) {
    SoundPlayer sound = null;
    java.io.ByteArrayOutputStream stream = new java.io.ByteArrayOutputStream();
    java.io.InputStream input = null;
    try {
      input = getClass().getResourceAsStream("/" + soundName.toLowerCase() + ".wav");
      int ch;
      while ((ch = input.read()) != -1) {
        stream.write(ch);
      }
      byte[] data = stream.toByteArray();
      stream.flush();
      sound = new SoundPlayer(data, 5);
      sound.load(data, 5);
    }
    catch (java.lang.Exception e) {
      e.printStackTrace();
    }
    finally {
      try {
        stream.close();
        stream = null;
        if (input != null) {
          input.close();
        }
        input = null;
      }
      catch (java.io.IOException ignore) {}
    }
    return sound;
  }
}
