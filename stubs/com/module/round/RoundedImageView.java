// Stand-in for the app's bundled rounded image view: hands everything on to the served makeramen RoundedImageView.
package com.module.round;

import android.content.Context;
import android.util.AttributeSet;

public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
