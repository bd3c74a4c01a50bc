// Stand-in for the lifecycle library's process-wide lifecycle owner: only the fields d_2 reads and writes.
package androidx.lifecycle;

public class d0_2 {
    public static d0_2 i;

    public int a;
    public int b;
    public boolean c;
    public boolean d;
    public final LifecycleRegistry f = new LifecycleRegistry();
}
