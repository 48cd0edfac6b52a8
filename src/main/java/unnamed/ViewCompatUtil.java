package unnamed;

import android.view.View;

public class ViewCompatUtil {

    /**
     * direction is negative for up, positive for down: false once the view is at that end.
     */
    public static boolean canScrollVertically(View view, int direction) {
        return view.canScrollVertically(direction);
    }
}
