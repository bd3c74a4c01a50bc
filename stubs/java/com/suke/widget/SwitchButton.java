// Stand-in for the switch-button widget: a platform Switch that the user toggles, with the fields
// that the library's animation branch of UiTaskRunnable reads.
package com.suke.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import switchbutton.ButtonState;

public class SwitchButton extends Switch {
    public static int P;
    public int E;
    public boolean L;
    public final ValueAnimator F = ValueAnimator.ofFloat(0f, 1f);
    public final ButtonState B = new ButtonState(), C = new ButtonState(), D = new ButtonState();
    public int m, l;
    public float x, y, d;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
