package org.ow2.petals.probes.api;

/**
 * A factory of macro probes, implemented by a provider and found by {@link MacroProbesFactoryBuilder}.
 */
public interface MacroProbesFactory {

}
