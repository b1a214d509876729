package com.zenbezo.architecture.navigation.exception;

/**
 * Thrown when an unidentified case is reached
 */

public class UndefinedCaseException extends IllegalArgumentException {

    /**
     * The message uses the simple class name, as in "Undefined case for HOME enum constant
     * (Screen)."
     */
    public UndefinedCaseException(String constantName, Class clazz) {
        super("Undefined case for " + constantName + " enum constant (" + clazz.getSimpleName() + ").");
    }
}
