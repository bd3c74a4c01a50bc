// Stand-in for the library helper that IdpelSearchTask's unused default branch calls: empty body.
package app.view;

import android.view.View;

public class ViewTransitionHelper {
    public static void bind(View view, androidx.appcompat.widget.a0_2 target) {
    }
}
