/* Small working replacement for Leonids' ParticleSystem (not served by any registry here). */
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/** One-shot bursts of a drawable from a view's centre over the activity's content. */
public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final int drawableResId;
    private final long timeToLive;
    private float speedMin, speedMax;
    private final Random random = new Random();

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableResId = drawableResId;
        this.timeToLive = timeToLive;
    }

    /** Speeds in pixels per millisecond. */
    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        // Leonids takes these speeds in dp per millisecond and converts them; here they move the
        // particles as raw pixels.
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        return this;
    }

    public void oneShot(View emitter, int numParticles) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        int[] from = new int[2], origin = new int[2];
        emitter.getLocationInWindow(from);
        content.getLocationInWindow(origin);
        float x = from[0] - origin[0] + emitter.getWidth() / 2f;
        float y = from[1] - origin[1] + emitter.getHeight() / 2f;
        for (int i = 0; i < Math.min(numParticles, maxParticles); i++) {
            final ImageView particle = new ImageView(activity);
            particle.setImageResource(drawableResId);
            // Each particle is its own ImageView in the content view, removed when its animation
            // ends; Leonids draws all particles on one overlay view.
            content.addView(particle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            particle.setX(x);
            particle.setY(y);
            double angle = random.nextDouble() * 2 * Math.PI;
            float distance = (speedMin + random.nextFloat() * (speedMax - speedMin)) * timeToLive;
            particle.animate()
                    .translationXBy((float) Math.cos(angle) * distance)
                    .translationYBy((float) Math.sin(angle) * distance)
                    .setDuration(timeToLive)
                    .withEndAction(() -> content.removeView(particle));
        }
    }
}
