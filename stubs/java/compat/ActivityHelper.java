// Stand-in for the support library's activity recreate helper: only the static lock TaskRunnable reads.
package compat;

public class ActivityHelper {
    public static final Object lock = new Object();
}
