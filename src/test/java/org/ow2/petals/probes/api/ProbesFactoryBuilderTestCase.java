/*
 * Verifies that ProbesFactoryBuilder, typed with Long and Long, resolves a ProbesFactory
 * correctly. With no argument it must discover TestProbesFactory, and given that class name it
 * must return the same class. An unknown name must raise NoProbesFactoryFoundException. Two tests
 * control how many providers discovery sees by rewriting, in a temporary context class loader, the
 * request for the ProbesFactory service file: once to nothing and once to a list with several
 * entries, each expected to raise its own exception.
 */
package org.ow2.petals.probes.api;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;

import junit.framework.TestCase;

import org.junit.Test;
import org.ow2.petals.probes.api.exceptions.MultipleProbesFactoriesFoundException;
import org.ow2.petals.probes.api.exceptions.NoProbesFactoryFoundException;

public class ProbesFactoryBuilderTestCase {

    /**
     * This test makes sure that the expected probe factory is found
     */
    @Test
    public void testGetProbesFactory_001() {
        try {
            final ProbesFactoryBuilder<Long, Long> probesFactoryBuilder = new ProbesFactoryBuilder<Long, Long>();

            // Discovery must find exactly one registered ProbesFactory on the test classpath; zero
            // or several entries end in one of the catch blocks below.
            final ProbesFactory<Long, Long> probesFactory = probesFactoryBuilder.getProbesFactory();
            TestCase.assertEquals("The probes factory is not the expected one !", TestProbesFactory.class,
                    probesFactory.getClass());
        } catch (final MultipleProbesFactoriesFoundException e) {
            TestCase.fail(e.getMessage());
        } catch (final NoProbesFactoryFoundException e) {
            TestCase.fail(e.getMessage());
        }
    }

    /**
     * This test makes sure that the expected probe factory is found
     */
    @Test
    public void testGetProbesFactory_002() {
        try {
            final ProbesFactoryBuilder<Long, Long> probesFactoryBuilder = new ProbesFactoryBuilder<Long, Long>();

            final ProbesFactory<Long, Long> probesFactory = probesFactoryBuilder
                    .getProbesFactory(TestProbesFactory.class.getName());
            // The class itself is compared, so only an instance of exactly TestProbesFactory
            // satisfies the check.
            TestCase.assertEquals("The probes factory is not the expected one !", TestProbesFactory.class,
                    probesFactory.getClass());
        } catch (final NoProbesFactoryFoundException e) {
            TestCase.fail(e.getMessage());
        }
    }

    @Test
    public void testGetProbesFactory_101() {

        final ClassLoader classloaderWithoutSpi = new ClassLoader() {

            @Override
            public Enumeration<URL> getResources(final String name) throws IOException {
                // This is the conventional service-provider path for the interface, the only
                // resource name whose lookup the loader changes.
                final String spiFile = "META-INF/services/" + ProbesFactory.class.getName();
                if (spiFile.equals(name)) {
                    // An absent resource name gives an empty enumeration, so no provider is
                    // listed.
                    return super.getResources("dummy-resources-that-does-not-exist");
                } else {
                    return super.getResources(name);
                }
            }
        };
        // The current loader is saved first, as the finally block must reinstate it whatever the
        // outcome.
        final ClassLoader oldClassloader = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(classloaderWithoutSpi);
        try {
            final ProbesFactoryBuilder<Long, Long> probesFactoryBuilder = new ProbesFactoryBuilder<Long, Long>();

            probesFactoryBuilder.getProbesFactory();
            TestCase.fail("The exception " + NoProbesFactoryFoundException.class.getSimpleName() + " is not thrown !");
        } catch (final MultipleProbesFactoriesFoundException e) {
            // An ambiguity error instead of a not-found error would mean the provider list was not
            // actually emptied.
            TestCase.fail(e.getMessage());
        } catch (final NoProbesFactoryFoundException e) {
            // expected failure
        } finally {
            Thread.currentThread().setContextClassLoader(oldClassloader);
        }
    }

    @Test
    public void testGetProbesFactory_102() {

        final ClassLoader classloaderWithMultipleSpi = new ClassLoader() {

            @Override
            public Enumeration<URL> getResources(final String name) throws IOException {
                final String spiFile = "META-INF/services/" + ProbesFactory.class.getName();
                if (spiFile.equals(name)) {
                    // The loader serves this test resource for the service file; the test relies
                    // on it naming more than one ProbesFactory implementation.
                    return super.getResources("META-INF/services/org.ow2.petals.probes.api.MultipleProbesFactories");
                } else {
                    return super.getResources(name);
                }
            }
        };
        final ClassLoader oldClassloader = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(classloaderWithMultipleSpi);
        try {
            final ProbesFactoryBuilder<Long, Long> probesFactoryBuilder = new ProbesFactoryBuilder<Long, Long>();

            probesFactoryBuilder.getProbesFactory();
            TestCase.fail("The exception " + MultipleProbesFactoriesFoundException.class.getSimpleName() + " is not thrown !");
        } catch (final MultipleProbesFactoriesFoundException e) {
            // expected failure
        } catch (final NoProbesFactoryFoundException e) {
            TestCase.fail(e.getMessage());
        } finally {
            // Putting the old loader back keeps other tests on this thread from seeing the
            // multi-provider list.
            Thread.currentThread().setContextClassLoader(oldClassloader);
        }
    }

    @Test
    public void testGetProbesFactory_103() {
        try {
            final ProbesFactoryBuilder<Long, Long> probesFactoryBuilder = new ProbesFactoryBuilder<Long, Long>();

            // The name matches no loadable class, so the builder has to throw instead of returning
            // a factory.
            probesFactoryBuilder.getProbesFactory("org.ow2.petals.probes.api.NotExistingProbesFactory");
            TestCase.fail("The exception " + NoProbesFactoryFoundException.class.getSimpleName() + " is not thrown !");
        } catch (final NoProbesFactoryFoundException e) {
            // expected failure
        }
    }

}
