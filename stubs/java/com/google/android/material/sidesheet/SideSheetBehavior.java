// Stand-in for the material library's side-sheet behaviour: only the members TaskRunnable reads, with plain bodies.
package com.google.android.material.sidesheet;

import drag.DragHelper;

public class SideSheetBehavior {
    public static final int STATE_SETTLING = 2;

    public DragHelper viewDragHelper;
    public int state;

    public void setStateInternal(int state) {
    }
}
