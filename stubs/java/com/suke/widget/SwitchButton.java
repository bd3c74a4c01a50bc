// Stand-in for the switch-button widget: a platform Switch that the user toggles, with the fields
// that the library's animation branch of UiTaskRunnable reads.
package com.suke.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import switchbutton.ButtonState;

public class SwitchButton extends Switch {
    public int animateState;
    public boolean isTouchingDown;
    public final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
    public final ButtonState viewState = new ButtonState(), beforeState = new ButtonState(), afterState = new ButtonState();
    public int checkedColor, uncheckColor;
    public float buttonMinX, buttonMaxX, viewRadius;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
