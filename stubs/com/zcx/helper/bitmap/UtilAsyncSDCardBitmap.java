// Stand-in for the zcx helper file image loader: decodes a picture file off the main thread into an ImageView.
package com.zcx.helper.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Decodes the file sampled down so its longer side is at most MAX px, then sets it on the view.
 */
public class UtilAsyncSDCardBitmap {

    private static final int MAX = 800;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UtilAsyncSDCardBitmap(Context context) {
    }

    public void get(final String path, final ImageView view) {
        view.setTag(path);
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                options.inSampleSize = 1;
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                if (bitmap != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (path.equals(view.getTag())) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
