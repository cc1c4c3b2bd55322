/*
 * Styleable data for a RecyclerView attribute set: the array lists attribute ids, and each
 * constant gives one attribute's index in it for TypedArray lookups.
 */
package android.support.v7.e;

public final class b {
    public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130772212, 2130772213, 2130772214, 2130772215};
    public static final int RecyclerView_android_descendantFocusability = 1;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 2;
    public static final int RecyclerView_reverseLayout = 4;
    public static final int RecyclerView_spanCount = 3;
    public static final int RecyclerView_stackFromEnd = 5;
}
