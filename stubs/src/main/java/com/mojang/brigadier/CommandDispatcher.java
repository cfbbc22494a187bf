// Stand-in for Brigadier's CommandDispatcher, written for this project.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {

    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true);

    /** Adds a command to the root, merging it with a root literal of the same name. */
    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return root.getChild(node.getName(), true);
    }

    /** Runs a typed line (without a leading slash) and returns the command's result. */
    public int execute(String input, S source) throws CommandSyntaxException {
        String line = input.trim();
        if (line.isEmpty()) {
            throw new CommandSyntaxException("Incomplete command: nothing was typed");
        }
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        for (String word : line.split(" +")) {
            node = step(node, word, source, arguments);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Incomplete command: '" + line + "' needs more words");
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** Goes one word down, past the children that the source may not use, as if they were not there. */
    private CommandNode<S> step(CommandNode<S> node, String word, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        CommandNode<S> literal = node.getChild(word, true);
        if (literal != null && literal.canUse(source)) {
            return literal;
        }
        CommandSyntaxException failure = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (child.isLiteral() || !child.canUse(source)) {
                continue;
            }
            try {
                arguments.put(child.getName(), child.getType().parse(word));
                return child;
            } catch (CommandSyntaxException e) {
                if (failure == null) {
                    failure = e;
                }
            }
        }
        if (failure != null) {
            throw failure;
        }
        throw new CommandSyntaxException("Unknown command at '" + word + "'");
    }
}
