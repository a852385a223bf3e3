/*
 * Shared static state that decides whether player damage is cancelled. onServerTick stores one
 * timestamp per tick in a 100-slot ring, rebuilds the high-ping UUID set every 20 ticks, and
 * recomputes the laggy flag by comparing getTPS with the config minimum; shouldCancelPlayerDamage
 * combines the flag and the set. Most methods synchronize on the class, so ticks, commands and
 * damage checks see a consistent ring and set.
 */
package com.belreto;

import com.belreto.config.LagProtectionConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class LagProtectionState {
    /**
     * System.nanoTime stamps indexed by tickCount modulo 100.
     */
    private static final long[] TICK_TIMES = new long[100];
    private static final Set<UUID> HIGH_PING_PLAYERS = new HashSet<>();

    private static LagProtectionConfig config = new LagProtectionConfig();
    private static MinecraftServer lastServer;

    private static int tickCount = 0;
    private static long serverTickCount = 0;
    /**
     * volatile because isLaggyServer reads it without synchronization.
     */
    private static volatile boolean laggyServer = false;

    private LagProtectionState() {
    }

    public static void initialize(LagProtectionConfig loadedConfig) {
        config = loadedConfig;
    }

    public static LagProtectionConfig config() {
        return config;
    }

    public static synchronized void onServerTick(MinecraftServer server) {
        long now = System.nanoTime();
        // Another world's server starts the ring again.
        if (server != lastServer) {
            lastServer = server;
            // getTPS then returns 20 until 100 new ticks refill the ring, so stamps from the old
            // server are never mixed in.
            tickCount = 0;
        }
        TICK_TIMES[tickCount % TICK_TIMES.length] = now;
        tickCount++;
        serverTickCount++;

        if (serverTickCount % 20L == 0L) {
            refreshPingCache(server);
        }

        laggyServer = getTPS() < config.getMinServerTPS();
    }

    public static synchronized void refreshPingCache(MinecraftServer server) {
        // Rebuilt from scratch, so players who left or whose ping dropped fall out at the next
        // refresh.
        HIGH_PING_PLAYERS.clear();

        for (class_3222 player : server.method_3760().method_14571()) {
            if (getPing(player) > config.getMaxPlayerPing()) {
                HIGH_PING_PLAYERS.add(player.method_5667());
            }
        }
    }

    public static synchronized int getPing(class_3222 player) {
        try {
            return player.field_13987.method_52405();
        } catch (Throwable ignored) {
            return 0;
        }
    }

    public static synchronized boolean isHighPing(class_3222 player) {
        return HIGH_PING_PLAYERS.contains(player.method_5667());
    }

    public static boolean isLaggyServer() {
        return laggyServer;
    }

    // Ticks per second across the sampled ring buffer, capped at 20.
    public static synchronized double getTPS() {
        if (tickCount < TICK_TIMES.length) {
            return 20.0D;
        }

        // Once the ring is full, this slot holds the oldest stamp and the previous slot the
        // newest, and the 100 stamps span 99 intervals; for example, 99 intervals over 6.6 s give
        // 15.0, equal to the default minimum, so the server is not flagged.
        int oldestIndex = tickCount % TICK_TIMES.length;
        int newestIndex = (tickCount - 1) % TICK_TIMES.length;

        long elapsed = TICK_TIMES[newestIndex] - TICK_TIMES[oldestIndex];
        if (elapsed <= 0L) {
            return 20.0D;
        }

        double seconds = elapsed / 1_000_000_000.0D;
        return Math.min(20.0D, (TICK_TIMES.length - 1) / seconds);
    }

    public static synchronized List<UUID> snapshotHighPingPlayers() {
        return new ArrayList<>(HIGH_PING_PLAYERS);
    }

    public static synchronized boolean shouldCancelPlayerDamage(class_3222 player) {
        return laggyServer || HIGH_PING_PLAYERS.contains(player.method_5667());
    }
}
