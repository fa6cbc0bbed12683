// Stand-in for net.minecraft.server.@V@.PacketLoginOutDisconnect: see standin.Wire.Kick.
package net.minecraft.server.@V@;

public class PacketLoginOutDisconnect extends standin.Wire.Kick {
    public PacketLoginOutDisconnect(IChatBaseComponent reason) {
        super(reason.getText());
    }
}
