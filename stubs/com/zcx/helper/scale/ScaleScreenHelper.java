// Stand-in for the zcx helper screen scaler: scales a layout drawn for a design width (dp) to the screen width.
package com.zcx.helper.scale;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Multiplies text sizes, paddings, margins and fixed layout sizes by screen width / design width,
 * both in dp.
 * When the screen is as wide as the design, views are left as they are. A view is scaled only once.
 */
public class ScaleScreenHelper {

    private final Set<View> scaled = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    private final float scale;

    public ScaleScreenHelper(Context context, int designWidthDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        scale = metrics.widthPixels / (designWidthDp * metrics.density);
    }

    public ViewGroup loadView(ViewGroup view) {
        if (scale != 1f) {
            scale(view);
        }
        return view;
    }

    private void scale(View view) {
        if (scaled.add(view)) {
            view.setPadding(s(view.getPaddingLeft()), s(view.getPaddingTop()), s(view.getPaddingRight()), s(view.getPaddingBottom()));
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                if (params.width > 0) params.width = s(params.width);
                if (params.height > 0) params.height = s(params.height);
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) params;
                    m.setMargins(s(m.leftMargin), s(m.topMargin), s(m.rightMargin), s(m.bottomMargin));
                }
                view.setLayoutParams(params);
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * scale);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i));
            }
        }
    }

    private int s(int px) {
        return Math.round(px * scale);
    }
}
