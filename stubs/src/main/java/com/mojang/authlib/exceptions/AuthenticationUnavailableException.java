// Stand-in for Mojang authlib's AuthenticationUnavailableException: the session servers could not be reached.
package com.mojang.authlib.exceptions;

public class AuthenticationUnavailableException extends Exception {
    public AuthenticationUnavailableException(String message) {
        super(message);
    }
}
