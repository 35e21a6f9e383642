package com.brabeza.spv;

/**
 * Stand-in for the key and information validator, which is not part of this program's sources: it refuses every
 * key.
 */
public class PairKeyValidator {

    public boolean validate(String key, String info) {
        return false;
    }
}
