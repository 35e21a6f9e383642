package com.brabeza.spv;

/**
 * Stand-in for the single key validator, which is not part of this program's sources: it refuses every key.
 */
public class SingleKeyValidator {

    public boolean validate(String key) {
        return false;
    }
}
