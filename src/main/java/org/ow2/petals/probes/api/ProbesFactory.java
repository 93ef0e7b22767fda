package org.ow2.petals.probes.api;

/**
 * A factory of probes, implemented by a provider and found by {@link ProbesFactoryBuilder}.
 *
 * @param <T>
 *            the type of the values measured by the probes
 * @param <V>
 *            the type of the values read from the probes
 */
public interface ProbesFactory<T, V> {

}
