package com.brabeza.spv;

/**
 * Stand-in for the licence server's validator, which cannot be reached here: it refuses every key.
 */
public class RemoteValidator {

    public boolean validate(String key) {
        return false;
    }
}
