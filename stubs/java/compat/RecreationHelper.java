// Stand-in for the support library's reflective recreate helper: only the static fields TaskRunnable reads, all unset.
package compat;

import android.os.Handler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class RecreationHelper {
    public static Method relaunchMethod;
    public static Method stopMethodExtended;
    public static Method stopMethod;
    public static Field tokenField;
    public static Field mainThreadField;
    public static Handler mainHandler;
}
