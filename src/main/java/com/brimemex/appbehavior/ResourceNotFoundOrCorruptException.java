package com.brimemex.appbehavior;

/**
 * Thrown when a bundled resource, such as a section of the behavioural file, is missing or
 * cannot be read.
 */
public class ResourceNotFoundOrCorruptException extends Exception {

    /**
     * Uses Constants.resourceNotFoundOrCorruptMsg as the message.
     */
    public ResourceNotFoundOrCorruptException() {
        super(Constants.resourceNotFoundOrCorruptMsg);
    }

    public ResourceNotFoundOrCorruptException(String message) {
        super(message);
    }
}
