// Stand-in for the zcx helper list image loader: fetches a picture by URL off the main thread into an ImageView.
package com.zcx.helper.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The view's tag holds the URL it wants; a picture that arrives after the view asked for another
 * URL (a recycled list row) is cached but not shown.
 */
public class UtilAsyncListBitmap {

    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };
    private static final ExecutorService pool = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UtilAsyncListBitmap(Context context) {
    }

    public void get(String url, ImageView view) {
        get(url, view, 0);
    }

    public void get(final String url, final ImageView view, int placeholderRes) {
        view.setTag(url);
        Bitmap bitmap = url == null ? null : cache.get(url);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            return;
        }
        if (placeholderRes != 0) {
            view.setImageResource(placeholderRes);
        }
        if (url == null) {
            return;
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    connection.disconnect();
                    if (bitmap == null) {
                        return;
                    }
                    cache.put(url, bitmap);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(view.getTag())) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.w("UtilAsyncListBitmap", url + ": " + e);
                }
            }
        });
    }
}
