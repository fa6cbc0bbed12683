// Stand-in for net.minecraft.server.v1_9_R1.IChatBaseComponent: a chat message.
package net.minecraft.server.v1_9_R1;

public interface IChatBaseComponent {
    String getText();
}
