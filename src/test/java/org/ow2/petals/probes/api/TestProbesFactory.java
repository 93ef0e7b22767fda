package org.ow2.petals.probes.api;

/**
 * The probes factory that the test service file registers.
 */
public class TestProbesFactory implements ProbesFactory<Long, Long> {

}
