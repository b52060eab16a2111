// Stand-in for the Alipay SDK loading dialog: a progress dialog with a message.
package com.alipay.sdk.widget;

import android.app.Activity;
import android.app.ProgressDialog;

public class a {
    private final ProgressDialog dialog;

    public a(Activity activity, String message) {
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
    }

    public void a() {
        dialog.show();
    }

    public void b() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
