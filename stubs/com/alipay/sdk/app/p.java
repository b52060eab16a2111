// Stand-in for the Alipay SDK result holder: the last result string, in the SDK's resultStatus/memo/result form.
package com.alipay.sdk.app;

final class p {
    static String a;

    static String a(int status, String memo, String result) {
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }

    static String a() {
        return a(q.CANCELED.a(), q.CANCELED.b(), "");
    }

    static String b() {
        return a(q.PARAMS_ERROR.a(), q.PARAMS_ERROR.b(), "");
    }
}
