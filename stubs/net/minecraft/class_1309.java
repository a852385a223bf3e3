// Stand-in for the game's living entity: damage lowers its health.
package net.minecraft;

public abstract class class_1309 {
    public float health = 20.0F;

    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        health -= amount;
        return true;
    }
}
