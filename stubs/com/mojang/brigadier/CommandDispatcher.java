// Stand-in for Brigadier's CommandDispatcher: keeps the registered trees and runs a line of words.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.*;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        // Returns an empty node here, where Brigadier builds and returns the registered literal
        // node.
        return new LiteralCommandNode<>();
    }

    // Each word takes the literal of that name, else the first argument.
    public int execute(String input, S source) {
        ArgumentBuilder<S, ?> node = null;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : input.trim().split(" +")) {
            List<ArgumentBuilder<S, ?>> nodes = node == null ? roots : node.children;
            node = nodes.stream().filter(n -> word.equals(n.name) || n.type != null)
                    .min(Comparator.comparing(n -> n.type != null))
                    .orElseThrow(() -> new IllegalArgumentException("Unknown command: " + input));
            arguments.put(node.name, word);
        }
        if (node.command == null) {
            throw new IllegalArgumentException("Incomplete command: " + input);
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
