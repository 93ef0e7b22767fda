/*
 * Returns a macro probes factory, either the single provider that the shared lookup finds for the
 * interface or a new instance of a class the caller names. The builder keeps no state, so every
 * call repeats the search or the creation.
 */
package org.ow2.petals.probes.api;

import org.ow2.petals.probes.api.exceptions.MultipleProbesFactoriesFoundException;
import org.ow2.petals.probes.api.exceptions.NoProbesFactoryFoundException;

/**
 * Gives the implementation of {@link MacroProbesFactory} that a provider registers in the service file
 * <code>META-INF/services/org.ow2.petals.probes.api.MacroProbesFactory</code>, or that the caller names.
 */
public class MacroProbesFactoryBuilder {

    /**
     * @return the only macro probes factory registered in the service files seen by the thread context class
     *         loader
     * @throws MultipleProbesFactoriesFoundException
     *             if several are registered
     * @throws NoProbesFactoryFoundException
     *             if none is registered
     */
    public MacroProbesFactory getMacroProbesFactory()
            throws MultipleProbesFactoriesFoundException, NoProbesFactoryFoundException {
        // Fails rather than choosing one when the service files name two distinct classes.
        return ProbesFactoryLookup.find(MacroProbesFactory.class);
    }

    /**
     * @param className
     *            the full name of the macro probes factory implementation
     * @return a new instance of the named macro probes factory
     * @throws NoProbesFactoryFoundException
     *             if the class can't be loaded or created
     */
    public MacroProbesFactory getMacroProbesFactory(final String className) throws NoProbesFactoryFoundException {
        // A class that does not implement the interface is reported as not found.
        return ProbesFactoryLookup.create(MacroProbesFactory.class, className);
    }
}
