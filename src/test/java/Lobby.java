import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The stand-in lobby server from stubs/, started on the descriptor's SERVER_URL unless one
 * already answers there. Its log goes to target/lobby.log.
 */
public class Lobby {
    private static Process process;

    public static synchronized String start(SpyHunterMIDlet midlet) throws Exception {
        String base = midlet.getAppProperty("SERVER_URL");
        if (!answers(base)) {
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            process = new ProcessBuilder(java, "stubs/LobbyServer.java", String.valueOf(new URL(base).getPort()))
                    .redirectErrorStream(true).redirectOutput(new File("target/lobby.log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            Emulator.waitFor("the lobby stand-in", 60000, () -> answers(base));
        }
        return base;
    }

    private static boolean answers(String base) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "licence").openConnection();
            return connection.getResponseCode() == 403;
        } catch (Exception e) {
            return false;
        }
    }
}
