// Stand-in for the Alipay SDK H5 auth page's certificate-error prompt: continue (and pass the next error) or quit.
package com.alipay.sdk.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class e implements Runnable {
    private final Object client;
    private final SslErrorHandler handler;

    e(Object client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void run() {
        final H5AuthActivity activity = h.activityOf(client);
        new AlertDialog.Builder(activity)
                .setTitle("安全警告")
                .setMessage("证书错误，无法确认该网站的安全性，是否继续？")
                .setCancelable(false)
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.sslErrorAccepted = true;
                        handler.proceed();
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                        p.a = p.a();
                        activity.finish();
                    }
                })
                .show();
    }
}
