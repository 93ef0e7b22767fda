/*
 * Signals an ambiguous service registration and carries only a message that names the factory
 * interface, with no cause.
 */
package org.ow2.petals.probes.api.exceptions;

/**
 * Thrown when the service files register more than one implementation of a probes factory.
 */
public class MultipleProbesFactoriesFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public MultipleProbesFactoriesFoundException(final String message) {
        super(message);
    }
}
