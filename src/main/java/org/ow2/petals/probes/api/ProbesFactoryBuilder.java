/*
 * Returns a probes factory, either the single provider that the shared lookup finds for the
 * interface or a new instance of a named class. Nothing is cached, so each call searches or
 * creates again.
 */
package org.ow2.petals.probes.api;

import org.ow2.petals.probes.api.exceptions.MultipleProbesFactoriesFoundException;
import org.ow2.petals.probes.api.exceptions.NoProbesFactoryFoundException;

/**
 * Gives the implementation of {@link ProbesFactory} that a provider registers in the service file
 * <code>META-INF/services/org.ow2.petals.probes.api.ProbesFactory</code>, or that the caller names.
 */
public class ProbesFactoryBuilder<T, V> {

    /**
     * @return the only probes factory registered in the service files seen by the thread context class
     *         loader
     * @throws MultipleProbesFactoriesFoundException
     *             if several are registered
     * @throws NoProbesFactoryFoundException
     *             if none is registered
     */
    @SuppressWarnings("unchecked")
    public ProbesFactory<T, V> getProbesFactory()
            throws MultipleProbesFactoriesFoundException, NoProbesFactoryFoundException {
        // The raw class is passed, so the measured and read value types are not checked at
        // runtime, and a mismatch shows only where values are used.
        return ProbesFactoryLookup.find(ProbesFactory.class);
    }

    /**
     * @param className
     *            the full name of the probes factory implementation
     * @return a new instance of the named probes factory
     * @throws NoProbesFactoryFoundException
     *             if the class can't be loaded or created
     */
    @SuppressWarnings("unchecked")
    public ProbesFactory<T, V> getProbesFactory(final String className) throws NoProbesFactoryFoundException {
        // A null name is not caught and ends in a NullPointerException.
        return ProbesFactoryLookup.create(ProbesFactory.class, className);
    }
}
