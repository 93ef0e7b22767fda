package org.ow2.petals.probes.api;

import org.ow2.petals.probes.api.key.StringProbeKey;

/**
 * The second factory of each kind that the service files of the ambiguity tests name.
 */
public class OtherTestProbesFactory
        implements ProbesFactory<Long, Long>, KeyedProbesFactory<StringProbeKey, Long, Long>, MacroProbesFactory {

}
