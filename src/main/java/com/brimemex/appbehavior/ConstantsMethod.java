package com.brimemex.appbehavior;

import android.content.Context;
import android.util.TypedValue;

/**
 * Helpers that take their context as a parameter.
 */
public class ConstantsMethod {

    private ConstantsMethod() {
    }

    /**
     * dp to px with the context's display density, truncated; 10 dp at density 2.0 give 20 px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
