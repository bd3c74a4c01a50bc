// Stand-in for the activity library's helper that TaskRunnable passes to its static a(): plain empty body.
package androidx.activity;

public class o_2 {
    public static void a(o_2 o) {
    }
}
