// Stand-in for the outside shell helper (shell.ShellExecutor): runs a command as a real process.
package shell;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class ShellExecutor {

    private ShellExecutor() {
    }

    /**
     * Runs the command and returns its standard output, trimmed; null when it printed nothing.
     * A command that cannot be started throws IOException.
     */
    public static String execute(String command) throws IOException, InterruptedException {
        Process process = Runtime.getRuntime().exec(command);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            in.transferTo(out);
        }
        process.waitFor();
        String text = out.toString(StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? null : text;
    }
}
