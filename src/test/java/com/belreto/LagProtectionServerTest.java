/*
 * Starts the launcher as a child JVM with Steve at 40 ms and Alex at 900 ms ping, types commands
 * into its console, and checks the replies and the config file it writes.
 */
package com.belreto;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

class LagProtectionServerTest {
    @Test
    @Timeout(60)
    void protectsHighPingPlayersAndEveryoneWhileTheServerLags(@TempDir Path dir) throws Exception {
        Process server = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.Launch",
                "Steve:40", "Alex:900").directory(dir.toFile()).redirectErrorStream(true).start();
        BufferedReader output = server.inputReader();
        Writer console = server.outputWriter();
        while (!output.readLine().contains("Protecting your players")) {
        }

        console.write("gettps\ngetping steve\ngetping Nobody\n");
        console.flush();
        Thread.sleep(1500);
        // Alex's 900 ms is over the 500 ms default limit, so his 5 damage is expected to be
        // cancelled, leaving 20.0, while Steve drops to 15.0.
        console.write("damage Alex 5\ndamage Steve 5\ntick rate 10\n");
        console.flush();
        Thread.sleep(11000);
        console.write("gettps\ndamage Steve 5\n");
        // Closing stdin ends the server's console reader thread, which stops its loop, so
        // output.lines() can reach its end.
        console.close();

        List<String> answers = output.lines().filter(line -> !line.startsWith("[")).toList();
        assertEquals(List.of("Server TPS: 20.00", "Steve has 40 ms ping.", "Player not found!",
                "Alex has 20.0 health.", "Steve has 15.0 health."), answers.subList(0, 5));
        // substring(12) skips "Server TPS: " so the number can be parsed; the server has been
        // ticking at rate 10.
        assertTrue(Double.parseDouble(answers.get(5).substring(12)) < 15.0D, answers.get(5));
        // With TPS under 15.0, Steve's second hit is expected to be cancelled as well.
        assertEquals("Steve has 15.0 health.", answers.get(6));

        String config = Files.readString(dir.resolve("config/lag_protection.json"));
        assertTrue(config.contains("\"maxPlayerPing\": 500") && config.contains("\"minServerTPS\": 15.0"), config);
    }
}
