// Stand-in for net.minecraft.server.v1_8_R3.PacketLoginInEncryptionBegin: the client's shared key; its body is standin.Wire.KeyResponse.
package net.minecraft.server.v1_8_R3;

import java.security.PublicKey;

import javax.crypto.SecretKey;

import standin.Wire;

public class PacketLoginInEncryptionBegin extends Wire.KeyResponse {
    public PacketLoginInEncryptionBegin(SecretKey secretKey, PublicKey publicKey, byte[] nonce) {
        super(secretKey, publicKey, nonce);
    }
}
