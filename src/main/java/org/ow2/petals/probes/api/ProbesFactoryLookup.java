/*
 * Resolves a factory interface to one implementation for all three builders. It either uses
 * service discovery, which insists on exactly one provider, or creates a named class by
 * reflection. Both paths use the thread context class loader, so the result depends on the calling
 * thread.
 */
package org.ow2.petals.probes.api;

import java.util.Iterator;
import java.util.ServiceLoader;

import org.ow2.petals.probes.api.exceptions.MultipleProbesFactoriesFoundException;
import org.ow2.petals.probes.api.exceptions.NoProbesFactoryFoundException;

/**
 * Finds the implementation of a factory type, shared by the builders of this package.
 */
final class ProbesFactoryLookup {

    private ProbesFactoryLookup() {
    }

    /**
     * Returns the only implementation of the given type registered in the service files
     * <code>META-INF/services/&lt;type&gt;</code> seen by the thread context class loader.
     */
    static <F> F find(final Class<F> type) throws MultipleProbesFactoriesFoundException,
            NoProbesFactoryFoundException {
        // Providers are located and instantiated lazily, as hasNext and next are called.
        final Iterator<F> factories = ServiceLoader.load(type, Thread.currentThread().getContextClassLoader())
                .iterator();
        if (!factories.hasNext()) {
            throw new NoProbesFactoryFoundException("No implementation of " + type.getName()
                    + " is registered in META-INF/services/" + type.getName());
        }
        final F factory = factories.next();
        // Only a second distinct provider is sought; a class named twice counts once, since
        // ServiceLoader ignores duplicates.
        if (factories.hasNext()) {
            throw new MultipleProbesFactoriesFoundException("Several implementations of " + type.getName()
                    + " are registered in META-INF/services/" + type.getName());
        }
        return factory;
    }

    /**
     * Returns a new instance of the named implementation of the given type, loaded by the thread context class
     * loader.
     */
    static <F> F create(final Class<F> type, final String className) throws NoProbesFactoryFoundException {
        try {
            // Static initialisers run, and a class that is not a subtype of the interface fails in
            // asSubclass with the caught ClassCastException.
            return Class.forName(className, true, Thread.currentThread().getContextClassLoader()).asSubclass(type)
                    .getDeclaredConstructor().newInstance();
        } catch (final ReflectiveOperationException | ClassCastException e) {
            throw new NoProbesFactoryFoundException("Can't create the implementation " + className + " of "
                    + type.getName(), e);
        }
    }
}
