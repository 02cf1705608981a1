package com.solvetix.worldregen;

import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The stand-in server of stubs/ started as an admin starts it, in a server folder whose plugins/ holds
 * target/WorldRegen.jar, and typed at through its console.
 */
class ServerConsole implements AutoCloseable
{
    private final Process process;
    private final Writer console;
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
    final List<String> start;

    /** A new server folder with the plug-in's jar in plugins/ and the given files (name, then content). */
    static Path folder(String... files) throws IOException
    {
        Path dir = Files.createTempDirectory("server");
        Files.createDirectories(dir.resolve("plugins"));
        // Resolved against the working directory, so the plug-in jar must be built before the
        // tests run.
        Files.copy(new File("target/WorldRegen.jar").toPath(), dir.resolve("plugins/WorldRegen.jar"));
        // files come in name, content pairs, so an odd count leaves the last name without content
        // and throws.
        for (int i = 0; i < files.length; i += 2)
        {
            Files.createDirectories(dir.resolve(files[i]).getParent());
            Files.write(dir.resolve(files[i]), files[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        return dir;
    }

    ServerConsole(Path dir, String version) throws Exception
    {
        // Runs with the tests' own JVM. The server folder is the working directory, so plugins/
        // and server.properties resolve there.
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-jar", new File("stubs/target/server.jar").getAbsolutePath(), version)
            .directory(dir.toFile()).redirectErrorStream(true).start();
        console = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        // The queue is unbounded and the reader is a daemon, so a server that never ends cannot
        // keep the test JVM alive.
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).lines().forEach(lines::add));
        reader.setDaemon(true);
        reader.start();
        // Holds every start line up to Done!, for tests to check the start-up log.
        start = await("Done!");
    }

    void send(String... commands) throws IOException
    {
        // All commands are written before any reply is read; each needs its own newline.
        for (String command : commands) console.write(command + "\n");
        console.flush();
    }

    /** The lines logged from the last call on, up to the first that holds the text. */
    List<String> await(String text) throws InterruptedException
    {
        List<String> read = new ArrayList<>();
        // The 20 seconds apply per line, not to the whole wait. Lines after the match stay queued
        // for the next call.
        for (String line; (line = lines.poll(20, TimeUnit.SECONDS)) != null; )
        {
            read.add(line);
            if (line.contains(text)) return read;
        }
        // fail always throws; the return is never reached.
        fail("No '" + text + "' in " + read);
        return read;
    }

    /** Fails unless each text ends one of the lines, in this order. */
    static void assertLogged(List<String> lines, String... texts)
    {
        int found = 0;
        for (String line : lines)
        {
            // Each line can satisfy at most one text, so a text expected twice needs two matching
            // lines.
            if (found < texts.length && line.endsWith(texts[found])) found++;
        }
        // Names the first text not found in order.
        if (found < texts.length) fail("No '" + texts[found] + "' in order in " + lines);
    }

    @Override
    public void close() throws Exception
    {
        // The server gets 10 seconds to stop before it is killed.
        send("stop");
        if (!process.waitFor(10, TimeUnit.SECONDS)) process.destroyForcibly();
    }
}
