package org.ow2.petals.probes.api;

import org.ow2.petals.probes.api.key.StringProbeKey;

/**
 * The keyed probes factory that the test service file registers.
 */
public class TestKeyedProbesFactory implements KeyedProbesFactory<StringProbeKey, Long, Long> {

}
