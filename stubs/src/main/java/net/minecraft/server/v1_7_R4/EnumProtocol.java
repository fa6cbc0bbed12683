// Stand-in for net.minecraft.server.v1_7_R4.EnumProtocol: the protocol a handshake asks for.
package net.minecraft.server.v1_7_R4;

public enum EnumProtocol {
    HANDSHAKING, PLAY, STATUS, LOGIN
}
