package com.belreto.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LagProtectionConfigTest {
    @TempDir
    Path dir;

    private LagProtectionConfig load(String json) throws Exception {
        Path path = dir.resolve("lag_protection.json");
        Files.writeString(path, json);
        return LagProtectionConfig.loadOrCreate(path);
    }

    @Test
    void readsKeysAndKeepsDefaultsForMissingOrBrokenOnes() throws Exception {
        LagProtectionConfig full = load("{\"maxPlayerPing\": 250, \"minServerTPS\": 18.5}");
        assertEquals(250, full.getMaxPlayerPing());
        assertEquals(18.5D, full.getMinServerTPS());

        LagProtectionConfig partial = load("{\"maxPlayerPing\": 100}");
        assertEquals(100, partial.getMaxPlayerPing());
        assertEquals(15.0D, partial.getMinServerTPS());

        LagProtectionConfig broken = load("[not json");
        assertEquals(500, broken.getMaxPlayerPing());
        assertEquals(15.0D, broken.getMinServerTPS());
    }
}
