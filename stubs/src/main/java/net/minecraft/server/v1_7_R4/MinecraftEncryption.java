// Stand-in for net.minecraft.server.v1_7_R4.MinecraftEncryption: the server hash; its body is standin.Wire.hash.
package net.minecraft.server.v1_7_R4;

import java.security.PublicKey;

import javax.crypto.SecretKey;

import standin.Wire;

public class MinecraftEncryption {
    public static byte[] a(String serverId, PublicKey publicKey, SecretKey secretKey) {
        return Wire.hash(serverId, publicKey, secretKey);
    }
}
