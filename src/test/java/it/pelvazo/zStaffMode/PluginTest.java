package it.pelvazo.zStaffMode;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the plug-in through the stand-in server's loader, as the start command does, and plays its
 * input lines.
 */
abstract class PluginTest {

    @TempDir
    Path folder;
    Server server;
    zStaffMode plugin;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    /**
     * Loads the plug-in on a new server; config.yml stays in the same folder.
     */
    @BeforeEach
    void start() throws Exception {
        server = new Server(new PrintStream(output, true, StandardCharsets.UTF_8));
        plugin = (zStaffMode) server.load(getClass().getClassLoader(), folder.toFile());
    }

    /**
     * Returns what the lines printed.
     */
    String run(String... lines) {
        output.reset();
        for (String line : lines) {
            server.run(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    /**
     * Edits the plug-in's config.yml and reloads it through /zstaffmode reload.
     */
    void config(String from, String to) throws IOException {
        Path file = folder.resolve("zStaffMode/config.yml");
        Files.writeString(file, Files.readString(file).replace(from, to));
        run("console /zstaffmode reload");
    }

    static void has(String output, String... expected) {
        for (String text : expected) {
            assertTrue(output.contains(text), () -> "no \"" + text + "\" in:\n" + output);
        }
    }

    static void lacks(String output, String... unexpected) {
        for (String text : unexpected) {
            assertFalse(output.contains(text), () -> "\"" + text + "\" in:\n" + output);
        }
    }
}
