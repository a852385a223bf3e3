// Stand-in for the game's dedicated server: players from the arguments as name:ping, commands, and
// a tick loop that runs the console's lines; the mod's mixin ends each tick.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.*;
import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.*;

import static com.mojang.brigadier.arguments.StringArgumentType.*;
import static net.minecraft.class_2170.*;

public record MinecraftServer(class_3324 method_3760) {
    private static int rate = 20;

    /**
     * Empty here; the game's tick advances the worlds and players.
     */
    public void method_3748(BooleanSupplier shouldKeepTicking) {
    }

    public static void main(String[] args) throws InterruptedException {
        Map<String, class_3222> players = new HashMap<>();
        for (String arg : args) {
            String[] player = arg.split(":");
            players.put(player[0], new class_3222(player[0], Integer.parseInt(player[1])));
        }
        MinecraftServer server = new MinecraftServer(new class_3324(List.copyOf(players.values())));
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.listeners.forEach(callback -> callback.register(dispatcher, null, class_5364.DEDICATED));
        dispatcher.register(method_9247("damage").then(method_9244("player", word()).then(method_9244("amount", word()).executes(context -> {
            class_3222 player = players.get(getString(context, "player"));
            player.method_64397(new class_3218(), new class_1282(), Float.parseFloat(getString(context, "amount")));
            context.getSource().method_45068(class_2561.method_43470(getString(context, "player") + " has " + player.health + " health."));
            return 1;
        }))));
        dispatcher.register(method_9247("tick").then(method_9247("rate").then(method_9244("rate", word())
                .executes(context -> rate = Integer.parseInt(getString(context, "rate"))))));

        // The console is read on a thread of its own; its end stops the server.
        Queue<String> lines = new ConcurrentLinkedQueue<>();
        Thread console = new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add));
        console.start();
        for (long next = System.nanoTime(); console.isAlive() || !lines.isEmpty(); next += 1_000_000_000L / rate) {
            for (String line; (line = lines.poll()) != null; ) {
                try {
                    dispatcher.execute(line, new class_2168(server));
                } catch (RuntimeException ex) {
                    System.out.println(ex.getMessage());
                }
            }
            server.method_3748(() -> true);
            Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1_000_000));
        }
    }
}
