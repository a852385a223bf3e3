// Stand-in for the game's server: its players and its tick, which the mod's mixin ends.
package net.minecraft.server;

import java.util.function.BooleanSupplier;

import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3324 playerManager;

    public MinecraftServer(class_3324 playerManager) {
        this.playerManager = playerManager;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public void method_3748(BooleanSupplier shouldKeepTicking) {
    }
}
