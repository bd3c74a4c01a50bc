// Stand-in for a support library widget type that IdpelSearchTask only casts to; it has no members.
package androidx.appcompat.widget;

public class a0_2 {
}
