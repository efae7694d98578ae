// Stand-in for Brigadier's ParseResults: the parsed context and its command, or the syntax error.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record ParseResults<S>(CommandContext<S> context, Command<S> command, CommandSyntaxException error) {
}
