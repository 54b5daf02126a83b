package com.l99.bedutils.leonids;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.l99.bedutils.leonids.modifier.ParticleModifier;

import java.util.List;

/**
 * One particle of the emitter ParticleSystem: a bitmap that moves with its speed and acceleration (pixels per
 * millisecond), turns with its rotation speed (degrees per second) and is changed by the
 * emitter's modifiers while it lives.
 */
public class Particle {

    protected Bitmap image;

    public float currentX;
    public float currentY;
    public float scale = 1f;
    public int alpha = 255;

    public float initialRotation = 0f;
    public float rotationSpeed = 0f;
    public float speedX = 0f;
    public float speedY = 0f;
    public float accelerationX;
    public float accelerationY;

    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();

    private float initialX;
    private float initialY;
    private float rotation;
    private long timeToLive;
    protected long startingMillisecond;
    private int bitmapHalfWidth;
    private int bitmapHalfHeight;
    private List<ParticleModifier> modifiers;

    public Particle(Bitmap bitmap) {
        image = bitmap;
        bitmapHalfWidth = image.getWidth() / 2;
        bitmapHalfHeight = image.getHeight() / 2;
    }

    /** Resets the particle for a new life starting at the emitter point. */
    public void configure(long timeToLive, float emitterX, float emitterY) {
        this.timeToLive = timeToLive;
        initialX = emitterX - bitmapHalfWidth;
        initialY = emitterY - bitmapHalfHeight;
        currentX = initialX;
        currentY = initialY;
        alpha = 255;
        scale = 1f;
        rotation = 0f;
        initialRotation = 0f;
        rotationSpeed = 0f;
        speedX = 0f;
        speedY = 0f;
        accelerationX = 0f;
        accelerationY = 0f;
    }

    public void activate(long startingMillisecond, List<ParticleModifier> modifiers) {
        this.startingMillisecond = startingMillisecond;
        this.modifiers = modifiers;
    }

    /** Moves the particle to the given emitter time; false once it has outlived its time. */
    public boolean update(long milliseconds) {
        long real = milliseconds - startingMillisecond;
        if (real > timeToLive) {
            return false;
        }
        currentX = initialX + speedX * real + accelerationX * real * real;
        currentY = initialY + speedY * real + accelerationY * real * real;
        rotation = initialRotation + rotationSpeed * real / 1000;
        for (int i = 0; i < modifiers.size(); i++) {
            modifiers.get(i).apply(this, real);
        }
        return true;
    }

    public void draw(Canvas canvas) {
        matrix.reset();
        matrix.postRotate(rotation, bitmapHalfWidth, bitmapHalfHeight);
        matrix.postScale(scale, scale, bitmapHalfWidth, bitmapHalfHeight);
        matrix.postTranslate(currentX, currentY);
        paint.setAlpha(alpha);
        canvas.drawBitmap(image, matrix, paint);
    }
}
