// Stand-in for the activity library's pending-task holder: only the field TaskRunnable reads and clears.
package androidx.activity;

public class l_2 {
    public Runnable b;
}
