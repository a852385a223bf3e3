// Stand-in for the game's mutable text: a plain string.
package net.minecraft;

public record class_5250(String getString) implements class_2561 {
}
