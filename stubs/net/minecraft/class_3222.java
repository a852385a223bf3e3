// Stand-in for the game's server player.
package net.minecraft;

import java.util.UUID;

public class class_3222 extends class_1309 {
    public class_3244 field_13987;
    private final UUID uuid = UUID.randomUUID();
    private final String name;

    /**
     * The game's constructor takes no ping.
     */
    public class_3222(String name, int ping) {
        this.name = name;
        field_13987 = new class_3244(ping);
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }
}
