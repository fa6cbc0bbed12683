// Stand-in helper: the body that the cancellable player actions of the Bukkit stand-in share
// (chat, commands, block break and place, interact, item drop).
package standin;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

public abstract class PlayerAction extends PlayerEvent implements Cancellable {
    private boolean cancelled;

    protected PlayerAction(Player who, boolean async) {
        super(who, async);
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
