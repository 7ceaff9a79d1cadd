package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier's CommandDispatcher: a tree of literal and argument nodes, walked word by word. */
public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Returns the builder and appends a repeated name as a new root; Brigadier returns a built
     * node and merges repeated names.
     */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        return command;
    }

    /** Runs a command line (without the slash); a node the source may not use is as good as absent. */
    public int execute(String input, S source) throws CommandSyntaxException {
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : input.trim().split("\\s+")) {
            ArgumentBuilder<S, ?> next = null;
            // The first usable child in registration order wins, where Brigadier tries a matching
            // literal before any argument.
            for (ArgumentBuilder<S, ?> child : children) {
                if (child.getRequirement().test(source) && child.accepts(word)) {
                    next = child;
                    break;
                }
            }
            if (next == null) {
                for (ArgumentBuilder<S, ?> child : children) {
                    if (child.getRequirement().test(source) && child.argumentName() != null) {
                        child.parseInto(word, arguments);
                    }
                }
                throw new CommandSyntaxException(node == null ? "Unknown command: " + word : "Incorrect argument for command: " + word);
            }
            next.parseInto(word, arguments);
            node = next;
            children = next.getArguments();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
