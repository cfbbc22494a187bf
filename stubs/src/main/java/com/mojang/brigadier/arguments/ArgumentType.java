// Stand-in for Brigadier's ArgumentType, written for this project.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {

    T parse(String word) throws CommandSyntaxException;
}
