// Stand-in for net.minecraft.server.@V@.ChatComponentText: a plain text chat message.
package net.minecraft.server.@V@;

public class ChatComponentText implements IChatBaseComponent {
    private final String text;

    public ChatComponentText(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }
}
