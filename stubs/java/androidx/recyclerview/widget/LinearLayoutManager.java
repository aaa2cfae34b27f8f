// Stand-in for androidx LinearLayoutManager: a RecyclerView shows rows only once it has one;
// rows are stacked vertically from the top.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    public LinearLayoutManager(int orientation, boolean reverseLayout) {
        if (orientation != VERTICAL || reverseLayout) throw new UnsupportedOperationException("only a vertical list from the top");
    }
}
