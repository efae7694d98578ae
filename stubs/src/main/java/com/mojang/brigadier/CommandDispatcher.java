// Stand-in for Brigadier's CommandDispatcher: a tree of literal and argument nodes, parsed word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /** A node whose requirement the source fails is not seen at all, as in Brigadier. */
    public ParseResults<S> parse(String command, S source) {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = root;
        try {
            // Children are tried in the order they were added, so an earlier argument can take a
            // word meant for a later literal; Brigadier tries a matching literal first.
            for (String word : command.trim().split(" +")) {
                ArgumentBuilder<S> next = null;
                CommandSyntaxException error = null;
                for (ArgumentBuilder<S> child : node.children()) {
                    if (!child.requirement().test(source)) continue;
                    try {
                        if (child.accept(word, arguments)) {
                            next = child;
                            break;
                        }
                    } catch (CommandSyntaxException e) {
                        error = e;
                    }
                }
                if (next == null) throw error != null ? error : new CommandSyntaxException("Unknown command: " + word);
                node = next;
            }
            if (node.command() == null) throw new CommandSyntaxException("Unknown or incomplete command");
            return new ParseResults<>(new CommandContext<>(source, arguments), node.command(), null);
        } catch (CommandSyntaxException e) {
            return new ParseResults<>(null, null, e);
        }
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.error() != null) throw parse.error();
        return parse.command().run(parse.context());
    }
}
