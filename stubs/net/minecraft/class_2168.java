// Stand-in for the game's command source: the console, which prints what it is sent.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public record class_2168(MinecraftServer method_9211) {
    public void method_45068(class_2561 message) {
        System.out.println(message.getString());
    }
}
