import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Client of the licence and lobby server. Its base URL is the SERVER_URL descriptor property.
 * Every call is one HTTP GET that names the user; the answer is plain text, and high score tables
 * come as one name:score line per entry.
 */
public class LicenseCheck {
   private final SpyHunterMIDlet midlet;
   private final boolean verbose;
   // Settled by handleResponse or handleError.
   private boolean valid = false;

   public LicenseCheck(SpyHunterMIDlet midlet, boolean verbose) {
      this.midlet = midlet;
      this.verbose = verbose;
   }

   /**
    * Asks the server for a licence for the player's name; only the answer OK grants it.
    */
   public boolean verify() {
      new NetworkRequestTask(this, 1, midlet.playerName, url("licence"), null, 0L, "licence", null).run();
      return valid;
   }

   public static void handleResponse(LicenseCheck client, String response) {
      client.valid = "OK".equals(response);
   }

   public static void handleError(LicenseCheck client, Throwable error) {
      client.valid = false;
      if (client.verbose) {
         System.out.println("licence: " + error);
      }
   }

   /**
    * Any answer other than HTTP 200 throws, as does a server that cannot be reached.
    */
   public String request(String url, String userName) throws IOException {
      HttpConnection connection = null;
      InputStream input = null;
      try {
         connection = (HttpConnection) Connector.open(url + (url.indexOf('?') < 0 ? "?" : "&") + "user=" + encode(userName));
         connection.setRequestMethod(HttpConnection.GET);
         int status = connection.getResponseCode();
         if (verbose) {
            System.out.println(url + " " + status);
         }
         if (status != HttpConnection.HTTP_OK) {
            throw new IOException("HTTP " + status);
         }
         input = connection.openInputStream();
         StringBuffer text = new StringBuffer();
         int ch;
         while ((ch = input.read()) != -1) {
            text.append((char) ch);
         }
         return text.toString().trim();
      } finally {
         if (input != null) {
            input.close();
         }
         if (connection != null) {
            connection.close();
         }
      }
   }

   /**
    * The profile's "hs" entry is the game's high score table.
    */
   public Hashtable fetchProfile(String name, String gameId, String gameVersion) throws IOException {
      Hashtable profile = new Hashtable();
      profile.put("hs", lines(request(url("profile?game=" + encode(gameId) + "&version=" + encode(gameVersion)), name)));
      return profile;
   }

   public boolean register(String name, String password) throws IOException {
      return "OK".equals(request(url("register?password=" + encode(password)), name));
   }

   public boolean login(String name, String password) throws IOException {
      return "OK".equals(request(url("login?password=" + encode(password)), name));
   }

   /**
    * Returns the game's table after the score is entered.
    */
   public Vector submitScore(String gameId, int score, String name) throws IOException {
      return lines(request(url("submit?game=" + encode(gameId) + "&score=" + score), name));
   }

   public void postScore(String gameId, String name, int mode, int level, int score, long time) throws IOException {
      request(url("post?game=" + encode(gameId) + "&mode=" + mode + "&level=" + level + "&score=" + score + "&time=" + time), name);
   }

   private String url(String path) {
      return midlet.getAppProperty("SERVER_URL") + path;
   }

   private static Vector lines(String text) {
      Vector result = new Vector();
      int start = 0;
      while (start < text.length()) {
         int end = text.indexOf('\n', start);
         if (end < 0) {
            end = text.length();
         }
         String line = text.substring(start, end).trim();
         if (line.length() > 0) {
            result.addElement(line);
         }
         start = end + 1;
      }
      return result;
   }

   /**
    * Percent-encodes everything but ASCII letters and digits.
    */
   private static String encode(String text) {
      StringBuffer result = new StringBuffer();
      for (int i = 0; i < text.length(); i++) {
         char c = text.charAt(i);
         if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')) {
            result.append(c);
         } else {
            result.append('%').append(Integer.toHexString(0x100 | (c & 0xff)).substring(1));
         }
      }
      return result.toString();
   }
}
