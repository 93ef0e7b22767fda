package org.ow2.petals.probes.api;

/**
 * A factory of keyed probes, implemented by a provider and found by {@link KeyedProbesFactoryBuilder}.
 *
 * @param <K>
 *            the type of the keys of the probes
 * @param <T>
 *            the type of the values measured by the probes
 * @param <V>
 *            the type of the values read from the probes
 */
public interface KeyedProbesFactory<K, T, V> {

}
