// Stand-in for the lifecycle library's registry: only the event dispatch TaskRunnable and StateSaver call, with an empty body.
package androidx.lifecycle;

public class LifecycleRegistry {
    public void handleLifecycleEvent(Lifecycle.Event event) {
    }
}
