/*
 * Holds the two protection thresholds and stores them as pretty-printed JSON. loadOrCreate writes
 * the defaults when the file is missing; otherwise it overrides only the keys present in the file.
 * save writes both keys back.
 */
package com.belreto.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class LagProtectionConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private int maxPlayerPing = 500;
    private double minServerTPS = 15.0D;

    public int getMaxPlayerPing() {
        return maxPlayerPing;
    }

    public double getMinServerTPS() {
        return minServerTPS;
    }

    public static LagProtectionConfig loadOrCreate(Path path) {
        LagProtectionConfig config = new LagProtectionConfig();

        try {
            if (Files.notExists(path)) {
                // The directory must exist before save opens its writer, which matters on a fresh
                // install.
                Files.createDirectories(path.getParent());
                config.save(path);
                return config;
            }

            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                // A missing key keeps its default, so a file containing only {"minServerTPS": 18}
                // leaves maxPlayerPing at 500.
                if (json.has("maxPlayerPing")) {
                    config.maxPlayerPing = json.get("maxPlayerPing").getAsInt();
                }
                if (json.has("minServerTPS")) {
                    config.minServerTPS = json.get("minServerTPS").getAsDouble();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return config;
    }

    public void save(Path path) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("maxPlayerPing", maxPlayerPing);
        json.addProperty("minServerTPS", minServerTPS);

        try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            GSON.toJson(json, writer);
        }
    }
}
