// Stand-in for net.minecraft.server.v1_8_R3.EnumProtocol: the protocol a handshake asks for.
package net.minecraft.server.v1_8_R3;

public enum EnumProtocol {
    HANDSHAKING, PLAY, STATUS, LOGIN
}
