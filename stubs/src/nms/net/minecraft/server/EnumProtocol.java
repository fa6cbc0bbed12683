// Stand-in for net.minecraft.server.@V@.EnumProtocol: the protocol a handshake asks for.
package net.minecraft.server.@V@;

public enum EnumProtocol {
    HANDSHAKING, PLAY, STATUS, LOGIN
}
