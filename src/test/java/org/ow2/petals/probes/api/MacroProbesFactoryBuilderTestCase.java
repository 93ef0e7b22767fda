/*
 * Exercises MacroProbesFactoryBuilder, which yields a MacroProbesFactory either by provider
 * discovery or from an explicit class name. The success cases require TestMacroProbesFactory from
 * both paths. The failure cases cover zero registered providers, several registered providers, and
 * a class name that cannot be found. Provider counts are forced by installing a context class
 * loader that answers the request for the MacroProbesFactory service file with another resource,
 * which only works if the builder looks the file up through the context loader.
 */
package org.ow2.petals.probes.api;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;

import junit.framework.TestCase;

import org.junit.Test;
import org.ow2.petals.probes.api.exceptions.MultipleProbesFactoriesFoundException;
import org.ow2.petals.probes.api.exceptions.NoProbesFactoryFoundException;

public class MacroProbesFactoryBuilderTestCase {

    /**
     * This test makes sure that the expected macro probe factory is found
     */
    @Test
    public void testGetMacroProbesFactory_001() {
        try {
            final MacroProbesFactoryBuilder probesFactoryBuilder = new MacroProbesFactoryBuilder();

            // No class name is given, so the result depends on which providers the test classpath
            // registers for MacroProbesFactory.
            final MacroProbesFactory probesFactory = probesFactoryBuilder.getMacroProbesFactory();
            TestCase.assertEquals("The macro probes factory is not the expected one !", TestMacroProbesFactory.class,
                    probesFactory.getClass());
        } catch (final MultipleProbesFactoriesFoundException e) {
            TestCase.fail(e.getMessage());
        } catch (final NoProbesFactoryFoundException e) {
            // A discovery exception here points at the test classpath setup, and its message
            // becomes the failure text.
            TestCase.fail(e.getMessage());
        }
    }

    /**
     * This test makes sure that the expected macro probe factory is found
     */
    @Test
    public void testGetMacroProbesFactory_002() {
        try {
            final MacroProbesFactoryBuilder probesFactoryBuilder = new MacroProbesFactoryBuilder();

            final MacroProbesFactory probesFactory = probesFactoryBuilder.getMacroProbesFactory(
                    TestMacroProbesFactory.class.getName());
            // Comparing classes rather than using instanceof rejects a subclass as well as an
            // unrelated implementation.
            TestCase.assertEquals("The macro probes factory is not the expected one !", TestMacroProbesFactory.class,
                    probesFactory.getClass());
        } catch (final NoProbesFactoryFoundException e) {
            TestCase.fail(e.getMessage());
        }
    }

    @Test
    public void testGetMacroProbesFactory_101() {

        // Every getResources call except the one for the service file is delegated unchanged to
        // the default behaviour, whose parent is the system class loader.
        final ClassLoader classloaderWithoutSpi = new ClassLoader() {

            @Override
            public Enumeration<URL> getResources(final String name) throws IOException {
                final String spiFile = "META-INF/services/" + MacroProbesFactory.class.getName();
                if (spiFile.equals(name)) {
                    // The substitute name matches no resource, so the enumeration is empty and
                    // discovery finds nothing.
                    return super.getResources("dummy-resources-that-does-not-exist");
                } else {
                    return super.getResources(name);
                }
            }
        };
        final ClassLoader oldClassloader = Thread.currentThread().getContextClassLoader();
        // The builder is created and queried only after the swap, so whichever of those steps
        // reads the service file sees the rewritten lookup.
        Thread.currentThread().setContextClassLoader(classloaderWithoutSpi);
        try {
            final MacroProbesFactoryBuilder probesFactoryBuilder = new MacroProbesFactoryBuilder();

            probesFactoryBuilder.getMacroProbesFactory();
            TestCase.fail("The exception " + NoProbesFactoryFoundException.class.getSimpleName() + " is not thrown !");
        } catch (final MultipleProbesFactoriesFoundException e) {
            TestCase.fail(e.getMessage());
        } catch (final NoProbesFactoryFoundException e) {
            // expected failure
        } finally {
            // Restoring in finally keeps the rewritten loader from leaking into later tests even
            // when an assertion fails.
            Thread.currentThread().setContextClassLoader(oldClassloader);
        }
    }

    @Test
    public void testGetMacroProbesFactory_102() {

        final ClassLoader classloaderWithMultipleSpi = new ClassLoader() {

            @Override
            public Enumeration<URL> getResources(final String name) throws IOException {
                final String spiFile = "META-INF/services/" + MacroProbesFactory.class.getName();
                if (spiFile.equals(name)) {
                    // This test resource is served in place of the service file; it must list more
                    // than one MacroProbesFactory implementation for the ambiguity exception to be
                    // raised.
                    return super.getResources("META-INF/services/org.ow2.petals.probes.api.MultipleMacroProbesFactories");
                } else {
                    return super.getResources(name);
                }
            }
        };
        final ClassLoader oldClassloader = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(classloaderWithMultipleSpi);
        try {
            final MacroProbesFactoryBuilder probesFactoryBuilder = new MacroProbesFactoryBuilder();

            probesFactoryBuilder.getMacroProbesFactory();
            // Reached only if the builder returned one factory despite the several entries.
            TestCase.fail("The exception " + MultipleProbesFactoriesFoundException.class.getSimpleName() + " is not thrown !");
        } catch (final MultipleProbesFactoriesFoundException e) {
            // expected failure
        } catch (final NoProbesFactoryFoundException e) {
            TestCase.fail(e.getMessage());
        } finally {
            Thread.currentThread().setContextClassLoader(oldClassloader);
        }
    }

    @Test
    public void testGetMacroProbesFactory_103() {
        try {
            final MacroProbesFactoryBuilder probesFactoryBuilder = new MacroProbesFactoryBuilder();

            // The unknown name must lead to NoProbesFactoryFoundException; any returned factory
            // makes the next line fail the test.
            probesFactoryBuilder.getMacroProbesFactory("org.ow2.petals.probes.api.NotExistingProbesFactory");
            TestCase.fail("The exception " + NoProbesFactoryFoundException.class.getSimpleName() + " is not thrown !");
        } catch (final NoProbesFactoryFoundException e) {
            // expected failure
        }
    }

}
