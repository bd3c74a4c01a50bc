// Stand-in for the activity library's pending-task holder: only the field d_2 reads and clears.
package androidx.activity;

public class l_2 {
    public Runnable b;
}
