// Stand-in for the game's player network handler: the latency in ms.
package net.minecraft;

public record class_3244(int method_52405) {
}
