/*
 * Moves a particle's alpha from a start value to an end value across a time window, shaping the
 * change with an Interpolator. Before the window the start value holds, and after it the end value
 * holds.
 */
package com.l99.bedutils.leonids.modifier;

import android.view.animation.Interpolator;

import com.l99.bedutils.leonids.Particle;

public class InterpolatedModifier implements ParticleModifier {

    private Interpolator interpolator;
    private int startValue;
    private int endValue;
    private long startTime;
    private long endTime;
    private float valueSpan;
    private float timeSpan;

    public InterpolatedModifier(int startValue, int endValue, long startTime, long endTime,
            Interpolator interpolator) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timeSpan = (this.endTime - this.startTime);
        this.valueSpan = (this.endValue - startValue);
        this.interpolator = interpolator;
    }

    @Override
    public void apply(Particle particle, long miliseconds) {
        if (miliseconds < startTime) {
            particle.alpha = startValue;
        } else if (miliseconds > endTime) {
            particle.alpha = endValue;
        } else {
            // Worked example: with a window of 0 to 1000 ms, values 255 to 0 and a linear
            // interpolator, 250 ms gives a fraction of 0.25 and an alpha of 255 - 63.75 = 191.25,
            // which is cast to 191.
            float interpolation = interpolator.getInterpolation((miliseconds - startTime) * 1.0f / timeSpan);
            particle.alpha = (int) (startValue + valueSpan * interpolation);
        }
    }

}
