// Stand-in for net.minecraft.server.@V@.IChatBaseComponent: a chat message.
package net.minecraft.server.@V@;

public interface IChatBaseComponent {
    String getText();
}
