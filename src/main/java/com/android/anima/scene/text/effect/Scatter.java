/*
 * Gives a particle a random end point near its start and a shifted current frame, using one of
 * seven fixed direction-and-distance patterns. Distances scale with 80% of the particle's smaller
 * velocity component. The frame shift is bounded by offsetRange, and minY is a lower clamp in one
 * pattern. place also registers this instance on the particle through setMotion. The getters
 * report the 12-to-18 range set in the constructor.
 */
package com.android.anima.scene.text.effect;

import java.util.Random;

public class Scatter {

    private float minY;
    private float minOffset;
    private float offsetRange;
    private Random random;

    public Scatter(float minY) {
        this.minY = minY;
        random = new Random();
        minOffset = 12;
        offsetRange = 6;
    }

    public void place(Particle particle) {
        particle.setMotion(this);
        // Unit distance is 80% of the smaller velocity component; velocities of 10 and 15 give 8.
        final float w = Math.min(particle.velocityX, particle.velocityY) * 0.8f;
        final int size = 7;
        int xo = random.nextInt(2);
        int yo = random.nextInt(2);
        // nextInt(7) yields 0 to 6. Each of these cases sets both directions and either sets or
        // keeps the default ratios.
        int rand = random.nextInt(size);
        float randomX = random.nextFloat();
        float randomY = random.nextFloat();
        float xr = 0f;
        float yr = 0.8f;
        switch (rand) {
            case 0:
                xr = 0.8f;
                yr = 0.4f;
                xo = yo = 1;
                break;
            case 1:
                xr = 0.3f;
                yr = 0f;
                xo = yo = 0;
                break;
            case 2:
                xr = 0.8f;
                xo = yo = 0;
                break;
            case 3:
                xr = 0.8f;
                xo = 0;
                yo = 1;
                break;
            case 4:
                xr = 0.8f;
                xo = 1;
                yo = 0;
                break;
            case 5:
                yr = 0.6f;
                xo = yo = 0;
                break;
            case 6:
                yr = 0.6f;
                xo = 0;
                yo = 1;
                break;
            default:
                xr = randomX;
                yr = randomY;
                break;
        }
        // both ratios are halved when the x offset is positive
        xr = xo == 1 ? xr / 2 : xr;
        yr = xo == 1 ? yr / 2 : yr;
        // Direction 0 moves toward smaller x or y, and 1 toward larger. For example, case 4 with
        // unit 8 halves xr and yr from 0.8 to 0.4, so endX = startX + 3.2 and endY = startY - 3.2.
        if (xo == 0) {
            particle.endX = particle.startX - xr * w;
        } else {
            particle.endX = particle.startX + xr * w;
        }
        if (yo == 0) {
            particle.endY = particle.startY - yr * w;
        } else {
            particle.endY = particle.startY + yr * w;
        }
        // Pattern 0 starts 6 to 12 frames before startFrame, never below minY. Pattern 1 starts 6
        // to 12 frames after, and the others 0 to 6 frames after.
        if (rand == 0) {
            particle.currentFrame = particle.startFrame - offsetRange - random.nextFloat() * offsetRange;
            if (particle.currentFrame < minY) {
                particle.currentFrame = minY;
            }
        } else if (rand == 1) {
            particle.currentFrame = particle.startFrame + offsetRange + random.nextFloat() * offsetRange;
        } else {
            particle.currentFrame = particle.startFrame + random.nextFloat() * offsetRange;
        }
    }

    public float getMinOffset() {
        return minOffset;
    }

    /**
     * minOffset plus offsetRange, which is 18 with the constructor's values.
     */
    public float getMaxOffset() {
        return minOffset + offsetRange;
    }

}
