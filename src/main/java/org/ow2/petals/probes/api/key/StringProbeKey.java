package org.ow2.petals.probes.api.key;

/**
 * A probe key identified by a string, to use as key type of a keyed probes factory.
 */
public class StringProbeKey {

}
