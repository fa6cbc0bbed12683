// Stand-in for net.minecraft.server.v1_7_R4.IChatBaseComponent: a chat message.
package net.minecraft.server.v1_7_R4;

public interface IChatBaseComponent {
    String getText();
}
