package com.brabeza;

/**
 * Thrown when a view or a value cannot be saved or accepted.
 */
public class ValidationException extends Exception {

    /**
     * The cause is kept and returned by getCause.
     */
    public ValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
