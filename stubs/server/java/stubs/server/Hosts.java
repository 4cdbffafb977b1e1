package stubs.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The host names the app names, as stubs/hosts maps them to this machine. */
public final class Hosts {

    public static final List<String> ALL = read();

    private Hosts() {
    }

    private static List<String> read() {
        List<String> hosts = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(Paths.get("stubs/hosts"))) {
                String[] words = line.trim().split("\\s+");
                if (words.length > 1 && !line.trim().startsWith("#") && !words[1].equals("localhost")) {
                    hosts.add(words[1]);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return hosts;
    }
}
