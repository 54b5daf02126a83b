/*
 * Emits, moves and draws a fixed pool of particles on a full-size view added to the parent view.
 * The setters store ranges in pixels, and emit() or oneShot() place the emitter relative to the
 * parent, reset the counters and post a frame loop on the drawing view. Each frame, onUpdate()
 * moves particles from the free pool to the live list at the emission rate, advances every live
 * one and returns the expired ones. The loop reposts itself while emitting or while particles
 * live, then removes the view.
 */
package com.l99.bedutils.leonids;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.l99.bedutils.leonids.modifier.InterpolatedModifier;
import com.l99.bedutils.leonids.modifier.ParticleModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Particle emitter (the leonids particle system). The particles are
 * drawn on a view added on top of the parent view; speeds and accelerations are given in dp per
 * millisecond, rotation speeds in degrees per second.
 */
public class ParticleSystem {
    /**
     * About 30 frames per second.
     */
    private static final long FRAME_INTERVAL = 33;

    private final ViewGroup parentView;
    private final int maxParticles;
    private final long timeToLive;
    private final float dpToPx;
    private final Random random = new Random();
    /**
     * Free pool: a particle is always either here or in activeParticles, so the two lists together
     * hold maxParticles.
     */
    private final ArrayList<Particle> particles = new ArrayList<Particle>();
    /**
     * Shared by reference with the drawing view, which paints them in list order.
     */
    private final ArrayList<Particle> activeParticles = new ArrayList<Particle>();
    /**
     * Every particle keeps this same list, so a modifier added later also acts on particles
     * already in the air.
     */
    private final List<ParticleModifier> modifiers = new ArrayList<ParticleModifier>();
    private final int[] parentLocation = new int[2];

    private ParticleField drawingView;
    private long startTime;
    private long currentTime;
    private float particlesPerMillisecond;
    /**
     * Total activated since start(), compared with rate times elapsed time rather than with the
     * live count.
     */
    private int activatedParticles;
    /**
     * Negative means no end; otherwise emission stops once the frame time reaches this value.
     */
    private long emittingTime;
    private int emitterXMin;
    private int emitterXMax;
    private int emitterYMin;
    private int emitterYMax;

    private float speedMin;
    private float speedMax;
    private int angleMin;
    private int angleMax;
    private float rotationSpeedMin;
    private float rotationSpeedMax;
    private float acceleration;
    private int accelerationAngle;
    private float scaleMin = 1f;
    private float scaleMax = 1f;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // Particle ages are measured from startTime, the uptime recorded at start().
            onUpdate(SystemClock.uptimeMillis() - startTime);
        }
    };

    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive, int parentViewId) {
        this.parentView = (ViewGroup) activity.findViewById(parentViewId);
        this.maxParticles = maxParticles;
        this.timeToLive = timeToLive;
        this.dpToPx = activity.getResources().getDisplayMetrics().density;
        Drawable drawable = activity.getResources().getDrawable(drawableRedId);
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Other drawables are drawn once into a bitmap of their intrinsic size, at least 1
            // pixel each way, since that size can be -1.
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
        // Every particle shares the one bitmap.
        for (int i = 0; i < maxParticles; i++) {
            particles.add(new Particle(bitmap));
        }
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedModuleMin, float speedModuleMax, int minAngle, int maxAngle) {
        // Speeds become pixels per millisecond: at density 2, 0.1 dp/ms becomes 0.2 px/ms.
        speedMin = speedModuleMin * dpToPx;
        speedMax = speedModuleMax * dpToPx;
        angleMin = minAngle;
        angleMax = maxAngle;
        // Moves the end past the start, so min 300 and max 30 become the range 300 to 390,
        // crossing 0 degrees.
        while (angleMax < angleMin) {
            angleMax += 360;
        }
        return this;
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        return setSpeedModuleAndAngleRange(speedMin, speedMax, 0, 360);
    }

    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        rotationSpeedMin = rotationSpeed;
        rotationSpeedMax = rotationSpeed;
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        rotationSpeedMin = minRotationSpeed;
        rotationSpeedMax = maxRotationSpeed;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        this.acceleration = acceleration * dpToPx;
        this.accelerationAngle = angle;
        return this;
    }

    public ParticleSystem setFadeOut(long millisecondsBeforeEnd) {
        return setFadeOut(millisecondsBeforeEnd, new LinearInterpolator());
    }

    public ParticleSystem setFadeOut(long millisecondsBeforeEnd, Interpolator interpolator) {
        // The modifier gets alpha 255 to 0 over the end of each life: with timeToLive 1000 and 200
        // before the end, that is particle ages 800 to 1000.
        modifiers.add(new InterpolatedModifier(255, 0, timeToLive - millisecondsBeforeEnd, timeToLive, interpolator));
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        scaleMin = minScale;
        scaleMax = maxScale;
        return this;
    }

    /** Emits particlesPerSecond from the given side of the emitter view until stopEmitting() is called. */
    public void emit(View emitter, int gravity, int particlesPerSecond) {
        configureEmitter(emitter, gravity);
        // 20 per second gives 0.02 per millisecond, so by frame time 500 up to 10 particles have
        // been activated.
        particlesPerMillisecond = particlesPerSecond / 1000f;
        emittingTime = -1;
        start();
    }

    /** Sends numParticles at once from the centre of the emitter view. */
    public void oneShot(View emitter, int numParticles) {
        configureEmitter(emitter, Gravity.CENTER);
        particlesPerMillisecond = 0;
        // Emission time 0 stops rate emission from the first frame; the burst below starts its
        // particles at time 0.
        emittingTime = 0;
        start();
        for (int i = 0; i < numParticles && i < maxParticles; i++) {
            activateParticle(0);
        }
    }

    /** Stops emitting; the particles in the air live out their time. */
    public void stopEmitting() {
        // Live particles run out their time, and the loop ends once none remain.
        emittingTime = currentTime;
    }

    private void start() {
        activatedParticles = 0;
        currentTime = 0;
        if (drawingView == null) {
            drawingView = new ParticleField(parentView.getContext(), activeParticles);
            parentView.addView(drawingView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        startTime = SystemClock.uptimeMillis();
        // Dropping a pending frame first keeps a repeated start() from running two loops.
        drawingView.removeCallbacks(frame);
        drawingView.postDelayed(frame, FRAME_INTERVAL);
    }

    private void configureEmitter(View emitter, int gravity) {
        int[] location = new int[2];
        // Both positions are window coordinates, so their difference is the emitter's offset
        // inside the parent, where the drawing view sits.
        emitter.getLocationInWindow(location);
        parentView.getLocationInWindow(parentLocation);
        int left = location[0] - parentLocation[0];
        int top = location[1] - parentLocation[1];
        // LEFT and RIGHT are tested before CENTER_HORIZONTAL because their masks contain its bit;
        // with no horizontal gravity, x spans the emitter's width.
        if (hasGravity(gravity, Gravity.LEFT)) {
            emitterXMin = emitterXMax = left;
        } else if (hasGravity(gravity, Gravity.RIGHT)) {
            emitterXMin = emitterXMax = left + emitter.getWidth();
        } else if (hasGravity(gravity, Gravity.CENTER_HORIZONTAL)) {
            emitterXMin = emitterXMax = left + emitter.getWidth() / 2;
        } else {
            emitterXMin = left;
            emitterXMax = left + emitter.getWidth();
        }
        // TOP and BOTTOM likewise contain the CENTER_VERTICAL bit; with no vertical gravity, y
        // spans the emitter's height.
        if (hasGravity(gravity, Gravity.TOP)) {
            emitterYMin = emitterYMax = top;
        } else if (hasGravity(gravity, Gravity.BOTTOM)) {
            emitterYMin = emitterYMax = top + emitter.getHeight();
        } else if (hasGravity(gravity, Gravity.CENTER_VERTICAL)) {
            emitterYMin = emitterYMax = top + emitter.getHeight() / 2;
        } else {
            emitterYMin = top;
            emitterYMax = top + emitter.getHeight();
        }
    }

    private static boolean hasGravity(int gravity, int gravityToCheck) {
        return (gravity & gravityToCheck) == gravityToCheck;
    }

    private void activateParticle(long delay) {
        if (particles.isEmpty()) {
            return;
        }
        // configure() wipes the state left from the particle's previous life.
        Particle p = particles.remove(0);
        p.configure(timeToLive, randomBetween(emitterXMin, emitterXMax), randomBetween(emitterYMin, emitterYMax));
        // Degrees from angleMin up to, not including, angleMax; with y growing downward, 90 points
        // down.
        double angle = Math.toRadians(angleMin == angleMax ? angleMin : angleMin + random.nextInt(angleMax - angleMin));
        float speed = speedMin + random.nextFloat() * (speedMax - speedMin);
        p.speedX = (float) (speed * Math.cos(angle));
        p.speedY = (float) (speed * Math.sin(angle));
        p.rotationSpeed = rotationSpeedMin + random.nextFloat() * (rotationSpeedMax - rotationSpeedMin);
        double accelerationRadians = Math.toRadians(accelerationAngle);
        p.accelerationX = (float) (acceleration * Math.cos(accelerationRadians));
        p.accelerationY = (float) (acceleration * Math.sin(accelerationRadians));
        p.scale = scaleMin + random.nextFloat() * (scaleMax - scaleMin);
        // The frame time at activation becomes the particle's start, from which its age is
        // counted.
        p.activate(delay, modifiers);
        activeParticles.add(p);
        activatedParticles++;
    }

    private int randomBetween(int min, int max) {
        // The result lies in [min, max); equal bounds give min.
        return min == max ? min : min + random.nextInt(max - min);
    }

    private void onUpdate(long milliseconds) {
        currentTime = milliseconds;
        boolean emitting = emittingTime < 0 || milliseconds < emittingTime;
        // Catches the activated count up with the rate: at 0.02 per ms with 10 activated, a frame
        // at 550 ms adds one (10 < 11).
        while (emitting && !particles.isEmpty()
                && activatedParticles < particlesPerMillisecond * milliseconds) {
            activateParticle(milliseconds);
        }
        // Runs backwards so removing index i does not skip the next particle.
        for (int i = activeParticles.size() - 1; i >= 0; i--) {
            Particle p = activeParticles.get(i);
            if (!p.update(milliseconds)) {
                activeParticles.remove(i);
                particles.add(p);
            }
        }
        drawingView.invalidate();
        if (emitting || !activeParticles.isEmpty()) {
            drawingView.postDelayed(frame, FRAME_INTERVAL);
        } else {
            // With nothing left to show, the view is removed and cleared so the next start() adds
            // a fresh one.
            parentView.removeView(drawingView);
            drawingView = null;
        }
    }

    /** The view the particles are drawn on. */
    static class ParticleField extends View {
        private final List<Particle> particles;

        ParticleField(Context context, List<Particle> particles) {
            super(context);
            this.particles = particles;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int i = 0; i < particles.size(); i++) {
                particles.get(i).draw(canvas);
            }
        }
    }
}
