/*
 * A timer task that, for type 1 only, sends a request through the LicenseCheck client using the
 * stored URL and user name. It passes either the response or any thrown error to LicenseCheck's
 * static handlers. Any other type does nothing, and delay, label, payload and headers are stored
 * but never read by run.
 */
import java.util.Hashtable;
import java.util.TimerTask;

public class NetworkRequestTask extends TimerTask {
   public int type;
   public long delay;
   public String label;
   public String userName = null;
   public String serverUrl = null;
   public Object payload = null;
   private Hashtable headers;
   private final LicenseCheck client;

   public NetworkRequestTask(LicenseCheck client, int type, String userName, String serverUrl, Object payload, long delay, String label, Hashtable headers) {
      this.client = client;
      this.type = type;
      this.userName = userName;
      this.serverUrl = serverUrl;
      this.payload = payload;
      this.delay = delay;
      this.label = label;
      this.headers = headers;
   }

   public void run() {
      if (this.type == 1) {
         try {
            String response = client.request(this.serverUrl, this.userName);
            LicenseCheck.handleResponse(client, response);
         } catch (Throwable error) {
            LicenseCheck.handleError(client, error);
         }
      }
   }
}
