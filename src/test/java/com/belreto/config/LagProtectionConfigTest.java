/*
 * Loads a file that sets only minServerTPS, then a cut-off JSON, and checks that missing keys, and
 * every key of an unparseable file, fall back to 500 and 15.0.
 */
package com.belreto.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LagProtectionConfigTest {
    @Test
    void readsTheFileAndKeepsDefaultsForMissingKeysOrABrokenFile(@TempDir Path dir) throws Exception {
        Path path = Files.writeString(dir.resolve("lag_protection.json"), "{\"minServerTPS\": 18.5}");
        LagProtectionConfig partial = LagProtectionConfig.loadOrCreate(path);
        assertEquals(18.5D, partial.getMinServerTPS());
        assertEquals(500, partial.getMaxPlayerPing());

        // Parsing fails on this cut-off text, so its 100 is dropped too.
        LagProtectionConfig broken = LagProtectionConfig.loadOrCreate(Files.writeString(path, "{\"maxPlayerPing\": 100, "));
        assertEquals(500, broken.getMaxPlayerPing());
        assertEquals(15.0D, broken.getMinServerTPS());
    }
}
