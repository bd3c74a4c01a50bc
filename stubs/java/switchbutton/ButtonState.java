// Stand-in for the switch-button library's view state: the fields UiTaskRunnable writes and the copy it calls.
package switchbutton;

public class ButtonState {
    public int color;
    public int accentColor;
    public float offset;
    public float size;

    // Makes to a copy of from.
    public static void copy(ButtonState to, ButtonState from) {
        to.color = from.color;
        to.accentColor = from.accentColor;
        to.offset = from.offset;
        to.size = from.size;
    }
}
