// Stand-in for the support library's view compat helper: posts the action for the next animation frame.
package viewcompat;

import android.view.View;

public class AnimationPoster {
    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
