/*
 * Keeps a set of command names whose "issued server command" log lines are suppressed, and
 * installs the filters that consult it. enable() puts a java.util.logging filter on the Bukkit
 * logger and, when the log4j core Filter class can be loaded, registers a SelviLixFilter bound to
 * this instance. disable() empties the set and removes the Bukkit logger filter. The filters pull
 * the issued command out with getMatcherForMsg and ask isHiddenCommand whether it maps to a hidden
 * entry.
 */
package pl.selvilix.auth.logger;

import java.util.HashSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;

import pl.selvilix.auth.utils.Command;
import pl.selvilix.auth.utils.CommandManager;

public class CommandLogListener {

    /**
     * Names given to the constructor; isHiddenCommand compares them against the keys and aliases
     * of registered commands.
     */
    HashSet<String> hiddenCommands = new HashSet<>();

    public CommandLogListener(String... cmds) throws Exception {
        if (cmds == null) {
            throw new Exception("Commands are null!");
        }
        for (String cmd : cmds) {
            this.hiddenCommands.add(cmd);
        }
    }

    public void disable() {
        if (hiddenCommands != null) {
            hiddenCommands.clear();
        }
        Bukkit.getLogger().setFilter(null);
    }

    public void enable() {
        Bukkit.getLogger().setFilter(new SelviLixAuthLogger());
        try {
            // Probes for log4j core; if it is absent, the catch prints the trace and only the
            // java.util.logging filter stays active.
            Class.forName("org.apache.logging.log4j.core.Filter");
            new SelviLixFilter(this).register();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public Matcher getMatcherForMsg(String msg) {
        // Group 1 captures only ASCII letters after the slash, so "Steve issued server command:
        // /login abc" yields "login"; a digit or other character ends the capture.
        return Pattern.compile(" issued server command: /([A-Za-z]+)").matcher(msg);
    }

    /**
     * True when cmd names a registered command (key compared case-insensitively, alias via
     * getAliases().contains) whose key or aliases also cover a hidden name. For example, hidden
     * "login" with a command "login" aliased "l" hides "/l"; names absent from
     * CommandManager.commands never match.
     */
    public boolean isHiddenCommand(String cmd) {
        for (String commandName : hiddenCommands) {
            for (Map.Entry<String, Command> entry : CommandManager.commands.entrySet()) {
                // only consider the command that was actually issued
                if (!entry.getKey().equalsIgnoreCase(cmd) && !entry.getValue().getAliases().contains(cmd)) {
                    continue;
                }
                if (entry.getKey().equalsIgnoreCase(commandName)) {
                    return true;
                }
                if (entry.getValue().getAliases().contains(commandName)) {
                    return true;
                }
            }
        }
        return false;
    }

}
