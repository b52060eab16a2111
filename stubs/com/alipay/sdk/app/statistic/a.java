// Stand-in for the Alipay SDK event statistics: records an event (type, name, detail) to the log.
package com.alipay.sdk.app.statistic;

import android.util.Log;

public class a {

    public static void a(String type, String name, String detail) {
        Log.w("AlipayStatistic", type + "," + name + "," + detail);
    }
}
