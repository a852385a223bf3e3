// Stand-in for Brigadier's ArgumentBuilder: a command node, a literal when it has no type.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Brigadier, name and type sit here as public fields.
 */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final String name;
    public final ArgumentType<?> type;
    public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    public Command<S> command;

    ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    public T then(ArgumentBuilder<S, ?> argument) {
        children.add(argument);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }
}
