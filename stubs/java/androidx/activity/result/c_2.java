// Stand-in for the library's string helper: a prefix followed by a number.
package androidx.activity.result;

public class c_2 {
    public static String d(String prefix, int value) {
        return prefix + value;
    }
}
