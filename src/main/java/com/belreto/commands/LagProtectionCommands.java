/*
 * Registers two commands through the Fabric command callback. getping finds an online player by
 * name and reports LagProtectionState.getPing. gettps reports LagProtectionState.getTPS to two
 * decimals. Each handler replies to the command source and returns 1, except getping returns 0
 * when no player matches.
 */
package com.belreto.commands;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.belreto.LagProtectionState;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class LagProtectionCommands {
    private LagProtectionCommands() {
    }

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(class_2170.method_9247("getping")
                    .then(class_2170.method_9244("player", StringArgumentType.word())
                            .executes(context -> {
                                String name = StringArgumentType.getString(context, "player");
                                return executeGetPing(context.getSource(), name);
                            })));

            dispatcher.register(class_2170.method_9247("gettps")
                    .executes(context -> executeGetTps(context.getSource())));
        });
    }

    private static int executeGetPing(class_2168 source, String playerName) {
        class_3222 player = findPlayer(source, playerName);
        if (player == null) {
            source.method_45068(class_2561.method_43470("Player not found!"));
            return 0;
        }

        // Ping is read live, not from the high-ping cache, so it can differ from what the last
        // damage check used.
        int ping = LagProtectionState.getPing(player);
        source.method_45068(class_2561.method_43470(player.method_5477().getString() + " has " + ping + " ms ping."));
        return 1;
    }

    private static int executeGetTps(class_2168 source) {
        double tps = LagProtectionState.getTPS();
        // Until 100 ticks have been recorded for the current server, this prints 20.00.
        source.method_45068(class_2561.method_43470(String.format("Server TPS: %.2f", tps)));
        return 1;
    }

    private static class_3222 findPlayer(class_2168 source, String name) {
        for (class_3222 player : source.method_9211().method_3760().method_14571()) {
            // Matching ignores case and stops at the first hit, so "steve" finds "Steve".
            if (player.method_5477().getString().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }
}
