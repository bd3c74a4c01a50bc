// Stand-in for the material library's side-sheet behaviour: only the members TaskRunnable reads, with plain bodies.
package com.google.android.material.sidesheet;

import drag.DragHelper;

public class SideSheetBehavior {
    public DragHelper i;
    public int h;

    public void t(int state) {
    }
}
