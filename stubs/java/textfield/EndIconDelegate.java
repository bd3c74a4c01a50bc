// Stand-in for the material library's text-field end-icon delegate: only the call TaskRunnable makes, with an empty body.
package textfield;

public class EndIconDelegate {
    public void animateIcon(boolean animate) {
    }
}
