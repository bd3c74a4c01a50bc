// Stand-in for the libraries' id-switched runnable: keeps its id and target, run() does nothing.
package task;

public class IndexedRunnable implements Runnable {
    public final int index;
    public final Object target;

    public IndexedRunnable(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
    }
}
