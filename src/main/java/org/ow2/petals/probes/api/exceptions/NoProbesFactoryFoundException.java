/*
 * Signals a missing registration or a failed creation; the second constructor keeps the reflective
 * or cast failure as the cause.
 */
package org.ow2.petals.probes.api.exceptions;

/**
 * Thrown when no implementation of a probes factory is registered, or when the named one can't be created.
 */
public class NoProbesFactoryFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public NoProbesFactoryFoundException(final String message) {
        super(message);
    }

    public NoProbesFactoryFoundException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
