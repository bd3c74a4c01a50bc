/*
 * Closes the owning TaggingFragment's progress dialog; every mode does the same thing.
 */
package app.survey;

public final class DismissProgressRunnable implements Runnable {
    public final int mode;
    public final TaggingFragment owner;

    public DismissProgressRunnable(TaggingFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // The field is read when the runnable runs, so it closes whichever dialog was
                // stored last, such as the one a SearchProgressRunnable created.
                owner.progressDialog.dismiss();
                return;
            }
            default: {
                owner.progressDialog.dismiss();
            }
        }
    }
}
