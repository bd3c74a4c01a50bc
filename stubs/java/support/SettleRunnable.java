// Stand-in for the material library's sheet settle task: only the members TaskRunnable and UiTaskRunnable use, with plain bodies.
package support;

public class SettleRunnable {
    public boolean posted;
    public Object behavior;
    public int targetState;

    public void continueSettlingToState(int state) {
    }
}
