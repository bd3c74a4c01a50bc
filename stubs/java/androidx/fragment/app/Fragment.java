// Stand-in for the fragment library's Fragment under its kept name; x_2 is the same type.
package androidx.fragment.app;

public class Fragment extends x_2 {
}
