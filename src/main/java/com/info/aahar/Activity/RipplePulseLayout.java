/*
 * Draws a repeating pulse of circles behind this layout's own children. The constructor reads the
 * XML attributes, adds three small circle views centred in the layout, and builds one AnimatorSet
 * that scales and fades each of them in a loop. The circles stay hidden and nothing moves until
 * startRippleAnimation is called, which shows them and starts the set only once.
 */
package com.info.aahar.Activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.info.aahar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout that pulses circles out from its centre, from startRadius to endRadius, while its
 * location search runs. rippleType 0 fills the circles, 1 draws their outline.
 */
public class RipplePulseLayout extends RelativeLayout {
    /**
     * Three ripples share one cycle, each starting a third of the duration after the previous one,
     * so a new ring appears at even intervals.
     */
    private static final int RIPPLE_COUNT = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<View> ripples = new ArrayList<>();
    private final AnimatorSet animatorSet = new AnimatorSet();
    private final float startRadius;
    private final float endRadius;

    public RipplePulseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RipplePulseLayout);
        // Defaults apply when the XML leaves an attribute out: a 2000 ms cycle, a 10 px start
        // radius and a 100 px end radius.
        int duration = a.getInt(R.styleable.RipplePulseLayout_duration, 2000);
        startRadius = a.getDimension(R.styleable.RipplePulseLayout_startRadius, 10);
        endRadius = a.getDimension(R.styleable.RipplePulseLayout_endRadius, 100);
        paint.setColor(a.getColor(R.styleable.RipplePulseLayout_rippleColor, Color.GREEN));
        paint.setStrokeWidth(a.getDimension(R.styleable.RipplePulseLayout_strokeWidth, 4));
        paint.setStyle(a.getInt(R.styleable.RipplePulseLayout_rippleType, 0) == 0 ? Paint.Style.FILL : Paint.Style.STROKE);
        a.recycle();

        // Each ripple view is only 2 * startRadius wide, so it reaches endRadius by scaling; with
        // the defaults, 100 / 10 gives a scale of 10.
        float scale = endRadius / startRadius;
        List<android.animation.Animator> animators = new ArrayList<>();
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            View ripple = new View(context) {
                @Override
                protected void onDraw(Canvas canvas) {
                    // The circle fills the view exactly, because the view is sized to twice this
                    // radius and the circle is centred in it.
                    canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, startRadius, paint);
                }
            };
            LayoutParams params = new LayoutParams((int) (2 * startRadius), (int) (2 * startRadius));
            params.addRule(CENTER_IN_PARENT);
            ripple.setVisibility(INVISIBLE);
            // Index 0 puts each ripple first in the drawing order, so it is drawn beneath children
            // added afterwards, such as those inflated from XML.
            addView(ripple, 0, params);
            ripples.add(ripple);
            // With the default 2000 ms and three ripples, the delays come out as 0, 666 and 1333
            // ms, because the integer division truncates.
            long delay = (long) i * duration / RIPPLE_COUNT;
            for (String property : new String[]{"scaleX", "scaleY"}) {
                ObjectAnimator grow = ObjectAnimator.ofFloat(ripple, property, 1f, scale);
                // The start delay applies only before the first run. After that, each ripple
                // repeats on its own, so the offsets between the ripples are kept.
                grow.setRepeatCount(ValueAnimator.INFINITE);
                grow.setStartDelay(delay);
                grow.setDuration(duration);
                animators.add(grow);
            }
            // The fade runs over the same duration as the growth, so a ripple is fully transparent
            // just as it reaches endRadius.
            ObjectAnimator fade = ObjectAnimator.ofFloat(ripple, "alpha", 1f, 0f);
            fade.setRepeatCount(ValueAnimator.INFINITE);
            fade.setStartDelay(delay);
            fade.setDuration(duration);
            animators.add(fade);
        }
        animatorSet.playTogether(animators);
    }

    public void startRippleAnimation() {
        // This guard keeps a second call from restarting the set, which would reset the delays and
        // bring the ripples back into step.
        if (!animatorSet.isRunning()) {
            for (View ripple : ripples) {
                ripple.setVisibility(VISIBLE);
            }
            animatorSet.start();
        }
    }
}
