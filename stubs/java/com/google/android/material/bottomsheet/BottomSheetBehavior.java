// Stand-in for the material library's bottom-sheet behaviour: only the members UiTaskRunnable reads, with plain bodies.
package com.google.android.material.bottomsheet;

import drag.DragHelper;

public class BottomSheetBehavior {
    public static final int STATE_SETTLING = 2;

    public DragHelper viewDragHelper;
    public int state;

    public void setStateInternal(int state) {
    }
}
