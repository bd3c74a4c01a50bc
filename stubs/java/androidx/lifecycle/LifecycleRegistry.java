// Stand-in for the lifecycle library's registry: only the event dispatch d_2 and f_2 call, with an empty body.
package androidx.lifecycle;

public class LifecycleRegistry {
    public void handleLifecycleEvent(Lifecycle.Event event) {
    }
}
