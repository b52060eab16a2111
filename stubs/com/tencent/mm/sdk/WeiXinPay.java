// Billing stand-in for WeChat pay: builds the pay request and answers it unpaid; it never pays.
package com.tencent.mm.sdk;

import android.content.Context;
import android.util.Log;

/**
 * A WeChat result would reach the app's WXPayEntryActivity, which this app does not have, so the
 * unpaid answer (errCode -2, cancelled) is only logged.
 */
public class WeiXinPay {

    private String notifyUrl;

    public WeiXinPay(Context context) {
    }

    public WeiXinPay setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    /**
     * @param totalFee amount in fen
     */
    public void pay(String body, String attach, String outTradeNo, String totalFee) {
        Log.i("WeiXinPay", "body=" + body + "&attach=" + attach + "&out_trade_no=" + outTradeNo + "&total_fee=" + totalFee
                + "&notify_url=" + notifyUrl + " -> errCode=-2 (not paid)");
    }
}
