// Stand-in for the material library's bottom-sheet behaviour: only the members UiTaskRunnable reads, with plain bodies.
package com.google.android.material.bottomsheet;

import drag.DragHelper;

public class BottomSheetBehavior {
    public DragHelper M;
    public int L;

    public void F(int state) {
    }
}
