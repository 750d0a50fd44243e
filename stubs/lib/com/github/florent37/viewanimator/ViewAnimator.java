// Stand-in for com.github.florent37:viewanimator (not served by Maven Central): the calls the app makes,
// animate(view).bounceIn() / slideLeft() / slideRight().duration(ms).start(), done with the platform's property
// animations.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {
    private final View view;
    private final List<Animator> animators = new ArrayList<>();
    private long duration = 3000;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    /** Fades in while the scale overshoots and settles: 0.3, 1.05, 0.9, 1. */
    public ViewAnimator bounceIn() {
        animators.add(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f, 1f, 1f));
        animators.add(ObjectAnimator.ofFloat(view, View.SCALE_X, 0.3f, 1.05f, 0.9f, 1f));
        animators.add(ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.3f, 1.05f, 0.9f, 1f));
        return this;
    }

    /** Slides in from the right edge. */
    public ViewAnimator slideLeft() {
        animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, view.getResources().getDisplayMetrics().widthPixels, 0f));
        animators.add(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
        return this;
    }

    /** Slides in from the left edge. */
    public ViewAnimator slideRight() {
        animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -view.getResources().getDisplayMetrics().widthPixels, 0f));
        animators.add(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
        return this;
    }

    public ViewAnimator duration(long millis) {
        duration = millis;
        return this;
    }

    public AnimatorSet start() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        set.start();
        return set;
    }
}
