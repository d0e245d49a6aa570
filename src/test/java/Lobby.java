import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

/**
 * The stand-in lobby server from stubs/, started on the descriptor's SERVER_URL unless one
 * already answers there. Its log goes to target/lobby.log.
 */
public class Lobby {
    private static final File LOG = new File("target/lobby.log");
    private static Process process;

    public static synchronized String start() throws Exception {
        Properties descriptor = new Properties();
        try (FileInputStream in = new FileInputStream("src/main/jad/game.jad")) {
            descriptor.load(in);
        }
        String base = descriptor.getProperty("SERVER_URL");
        if (!answers(base)) {
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            process = new ProcessBuilder(java, "stubs/LobbyServer.java", String.valueOf(new URL(base).getPort()))
                    .redirectErrorStream(true).redirectOutput(LOG).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            Emulator.waitFor("the lobby stand-in", 60000, () -> answers(base));
        }
        return base;
    }

    /** The requests that the stand-in started here has logged, or null for one started elsewhere. */
    public static List<String> log() throws Exception {
        return process == null ? null : Files.readAllLines(LOG.toPath());
    }

    private static boolean answers(String base) {
        try {
            return ((HttpURLConnection) new URL(base).openConnection()).getResponseCode() > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
