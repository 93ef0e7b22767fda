/*
 * Returns a keyed probes factory, either the single provider that the shared lookup finds for the
 * interface or a new instance of a class the caller names. The builder keeps no state, so every
 * call repeats the search or the creation.
 */
package org.ow2.petals.probes.api;

import org.ow2.petals.probes.api.exceptions.MultipleProbesFactoriesFoundException;
import org.ow2.petals.probes.api.exceptions.NoProbesFactoryFoundException;

/**
 * Gives the implementation of {@link KeyedProbesFactory} that a provider registers in the service file
 * <code>META-INF/services/org.ow2.petals.probes.api.KeyedProbesFactory</code>, or that the caller names.
 */
public class KeyedProbesFactoryBuilder<K, T, V> {

    /**
     * @return the only keyed probes factory registered in the service files seen by the thread context class
     *         loader
     * @throws MultipleProbesFactoriesFoundException
     *             if several are registered
     * @throws NoProbesFactoryFoundException
     *             if none is registered
     */
    @SuppressWarnings("unchecked")
    public KeyedProbesFactory<K, T, V> getKeyedProbesFactory()
            throws MultipleProbesFactoriesFoundException, NoProbesFactoryFoundException {
        // The lookup works on the raw interface class, so the type arguments are unchecked: a
        // provider with other key or value types is returned as is.
        return ProbesFactoryLookup.find(KeyedProbesFactory.class);
    }

    /**
     * @param className
     *            the full name of the keyed probes factory implementation
     * @return a new instance of the named keyed probes factory
     * @throws NoProbesFactoryFoundException
     *             if the class can't be loaded or created
     */
    @SuppressWarnings("unchecked")
    public KeyedProbesFactory<K, T, V> getKeyedProbesFactory(final String className)
            throws NoProbesFactoryFoundException {
        // The named class needs an accessible no-argument constructor.
        return ProbesFactoryLookup.create(KeyedProbesFactory.class, className);
    }
}
