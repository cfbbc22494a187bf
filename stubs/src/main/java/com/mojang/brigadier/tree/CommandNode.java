// Stand-in for Brigadier's CommandNode, written for this project.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

public class CommandNode<S> {

    private final String name;
    private final ArgumentType<?> type;
    private Command<S> command;
    private final Predicate<S> requirement;
    private final List<CommandNode<S>> children = new ArrayList<>();

    /** A literal node when {@code type} is null, otherwise an argument node. */
    public CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.requirement = requirement;
    }

    public String getName() {
        return name;
    }

    public ArgumentType<?> getType() {
        return type;
    }

    public boolean isLiteral() {
        return type == null;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public Command<S> getCommand() {
        return command;
    }

    public Collection<CommandNode<S>> getChildren() {
        return children;
    }

    /**
     * Matches name and kind, while Brigadier keys children by name alone, so there a literal and
     * an argument of one name merge.
     */
    public CommandNode<S> getChild(String childName, boolean literal) {
        for (CommandNode<S> child : children) {
            if (child.isLiteral() == literal && child.name.equals(childName)) {
                return child;
            }
        }
        return null;
    }

    /** Adds a child, merging it into an existing child of the same name and kind. */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = getChild(node.name, node.isLiteral());
        if (existing == null) {
            children.add(node);
            return;
        }
        if (node.command != null) {
            existing.command = node.command;
        }
        for (CommandNode<S> grandchild : node.children) {
            existing.addChild(grandchild);
        }
    }
}
