/*
 * A java.util.logging filter that drops "Minecraft-Server" records announcing an issued command
 * when the plugin's logListener reports that command as hidden; every other record passes.
 */
package pl.selvilix.auth.logger;

import java.util.logging.Filter;
import java.util.logging.LogRecord;
import java.util.regex.Matcher;

import pl.selvilix.auth.Main;

public class SelviLixAuthLogger implements Filter {

    @Override
    public boolean isLoggable(LogRecord record) {
        if (!record.getLoggerName().equals("Minecraft-Server")) {
            return true;
        }
        // These cheap checks run before the regex, so unrelated records never compile a pattern.
        if (!record.getMessage().contains(" issued server command: /")) {
            return true;
        }
        Matcher matcher = Main.getPlugin().logListener.getMatcherForMsg(record.getMessage());
        if (matcher.find()
            && Main.getPlugin().logListener.isHiddenCommand(matcher.group(1))) {
            return false;
        }
        return true;
    }

}
