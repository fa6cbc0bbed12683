package pl.selvilix.auth.logger;

import java.util.regex.Matcher;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.filter.AbstractFilter;

public class SelviLixFilter extends AbstractFilter {

    private final CommandLogListener listener;

    public SelviLixFilter(CommandLogListener listener) {
        this.listener = listener;
    }

    @Override
    public Result filter(LogEvent event) {
        Matcher matcher = listener.getMatcherForMsg(event.getMessage().getFormattedMessage());
        if (matcher.find() && listener.isHiddenCommand(matcher.group(1))) {
            return Result.DENY;
        }
        return Result.NEUTRAL;
    }

    public void register() {
        ((Logger) LogManager.getRootLogger()).addFilter(this);
    }

}
