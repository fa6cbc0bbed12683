// Stand-in for net.minecraft.server.@V@.MinecraftEncryption: the server hash.
package net.minecraft.server.@V@;

import java.security.PublicKey;

import javax.crypto.SecretKey;

import standin.Wire;

public class MinecraftEncryption {
    public static byte[] a(String serverId, PublicKey publicKey, SecretKey secretKey) {
        return Wire.hash(serverId, publicKey, secretKey);
    }
}
