package org.ow2.petals.probes.api;

/**
 * The macro probes factory that the test service file registers.
 */
public class TestMacroProbesFactory implements MacroProbesFactory {

}
