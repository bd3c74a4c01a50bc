// Stand-in for the support library's auto-scroll speed ramp: only the members UiTaskRunnable uses, with plain bodies.
package autoscroll;

public class ScrollRamp {
    public long startTime;
    public long stopTime;
    public long lastTime;
    public float stopValue;
    public float velocityY;
    public int rampDownDuration;

    public float getValueAt(long time) {
        return 0f;
    }
}
