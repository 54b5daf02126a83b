/*
 * Defines the contract for changing a particle for a time value given in milliseconds.
 */
package com.l99.bedutils.leonids.modifier;

import com.l99.bedutils.leonids.Particle;

public interface ParticleModifier {

    void apply(Particle particle, long miliseconds);

}
