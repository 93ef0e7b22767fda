/*
 * Checks how KeyedProbesFactoryBuilder, typed here with StringProbeKey and Long, chooses a
 * KeyedProbesFactory. Discovery without arguments must return TestKeyedProbesFactory, and lookup
 * by class name must return that class or throw NoProbesFactoryFoundException for an unknown name.
 * The two discovery failure tests swap the thread's context class loader for one that rewrites the
 * request for the service file. They therefore assume the builder reads that file through the
 * context loader, and they restore the previous loader in a finally block.
 */
package org.ow2.petals.probes.api;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;

import junit.framework.TestCase;

import org.junit.Test;
import org.ow2.petals.probes.api.exceptions.MultipleProbesFactoriesFoundException;
import org.ow2.petals.probes.api.exceptions.NoProbesFactoryFoundException;
import org.ow2.petals.probes.api.key.StringProbeKey;

public class KeyedProbesFactoryBuilderTestCase {

    /**
     * This test makes sure that the expected probe factory is found
     */
    @Test
    public void testGetKeyedProbesFactory_001() {
        // Either exception from discovery becomes a test failure carrying its message, so a
        // misconfigured test classpath is reported with the builder's own explanation.
        try {
            final KeyedProbesFactoryBuilder<StringProbeKey, Long, Long> probesFactoryBuilder = new KeyedProbesFactoryBuilder<StringProbeKey, Long, Long>();

            final KeyedProbesFactory<StringProbeKey, Long, Long> probesFactory = probesFactoryBuilder
                    .getKeyedProbesFactory();
            // The exact runtime class is compared, so a subclass of TestKeyedProbesFactory found
            // instead would still fail.
            TestCase.assertEquals("The probes factory is not the expected one !", TestKeyedProbesFactory.class,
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
    public void testGetKeyedProbesFactory_002() {
        try {
            final KeyedProbesFactoryBuilder<StringProbeKey, Long, Long> probesFactoryBuilder = new KeyedProbesFactoryBuilder<StringProbeKey, Long, Long>();

            // Only NoProbesFactoryFoundException is caught here, since naming the class removes
            // the lookup that could find several providers.
            final KeyedProbesFactory<StringProbeKey, Long, Long> probesFactory = probesFactoryBuilder
                    .getKeyedProbesFactory(TestKeyedProbesFactory.class.getName());
            TestCase.assertEquals("The probes factory is not the expected one !", TestKeyedProbesFactory.class,
                    probesFactory.getClass());
        } catch (final NoProbesFactoryFoundException e) {
            TestCase.fail(e.getMessage());
        }
    }

    @Test
    public void testGetKeyedProbesFactory_101() {

        // Built with the no-argument constructor, this loader has the system class loader as
        // parent, and any getResources request other than the service file passes through
        // unchanged.
        final ClassLoader classloaderWithoutSpi = new ClassLoader() {

            @Override
            public Enumeration<URL> getResources(final String name) throws IOException {
                final String spiFile = "META-INF/services/" + KeyedProbesFactory.class.getName();
                if (spiFile.equals(name)) {
                    // Asking for a resource name that is absent yields an empty enumeration, so
                    // the builder sees zero registered providers.
                    return super.getResources("dummy-resources-that-does-not-exist");
                } else {
                    return super.getResources(name);
                }
            }
        };
        // The prior context loader is kept so the finally block can restore it; otherwise later
        // tests on this thread would still see the rewritten lookup.
        final ClassLoader oldClassloader = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(classloaderWithoutSpi);
        try {
            final KeyedProbesFactoryBuilder<StringProbeKey, Long, Long> probesFactoryBuilder = new KeyedProbesFactoryBuilder<StringProbeKey, Long, Long>();

            probesFactoryBuilder.getKeyedProbesFactory();
            // Reached only when the builder returns a factory although no provider was listed.
            TestCase.fail("The exception " + NoProbesFactoryFoundException.class.getSimpleName() + " is not thrown !");
        } catch (final MultipleProbesFactoriesFoundException e) {
            TestCase.fail(e.getMessage());
        } catch (final NoProbesFactoryFoundException e) {
            // expected failure
        } finally {
            Thread.currentThread().setContextClassLoader(oldClassloader);
        }
    }

    @Test
    public void testGetKeyedProbesFactory_102() {

        final ClassLoader classloaderWithMultipleSpi = new ClassLoader() {

            @Override
            public Enumeration<URL> getResources(final String name) throws IOException {
                final String spiFile = "META-INF/services/" + KeyedProbesFactory.class.getName();
                if (spiFile.equals(name)) {
                    // The service file request is answered with a test resource that must list
                    // more than one KeyedProbesFactory implementation for the expected exception
                    // to occur.
                    return super.getResources("META-INF/services/org.ow2.petals.probes.api.MultipleKeyedProbesFactories");
                } else {
                    return super.getResources(name);
                }
            }
        };
        final ClassLoader oldClassloader = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(classloaderWithMultipleSpi);
        try {
            final KeyedProbesFactoryBuilder<StringProbeKey, Long, Long> probesFactoryBuilder = new KeyedProbesFactoryBuilder<StringProbeKey, Long, Long>();

            probesFactoryBuilder.getKeyedProbesFactory();
            TestCase.fail("The exception " + MultipleProbesFactoriesFoundException.class.getSimpleName() + " is not thrown !");
        } catch (final MultipleProbesFactoriesFoundException e) {
            // expected failure
        } catch (final NoProbesFactoryFoundException e) {
            // Getting NoProbesFactoryFoundException here would mean the substitute resource was
            // not found on the test classpath.
            TestCase.fail(e.getMessage());
        } finally {
            Thread.currentThread().setContextClassLoader(oldClassloader);
        }
    }

    @Test
    public void testGetKeyedProbesFactory_103() {
        try {
            final KeyedProbesFactoryBuilder<StringProbeKey, Long, Long> probesFactoryBuilder = new KeyedProbesFactoryBuilder<StringProbeKey, Long, Long>();

            // No class exists under this name, so the builder must throw; returning any factory
            // reaches the fail call below.
            probesFactoryBuilder.getKeyedProbesFactory("org.ow2.petals.probes.api.NotExistingKeyedProbesFactory");
            TestCase.fail("The exception " + NoProbesFactoryFoundException.class.getSimpleName() + " is not thrown !");
        } catch (final NoProbesFactoryFoundException e) {
            // expected failure
        }
    }

}
