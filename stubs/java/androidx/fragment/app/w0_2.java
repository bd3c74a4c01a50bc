// Stand-in for the fragment library's transition helper: only the static call TaskRunnable makes, with an empty body.
package androidx.fragment.app;

import java.util.ArrayList;

public class w0_2 {
    public static void a(int kind, ArrayList views) {
    }
}
