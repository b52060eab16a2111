// Stand-in for the Alipay SDK auth task: only the lock the H5 auth page notifies when it finishes.
package com.alipay.sdk.app;

public class AuthTask {
    static final Object a_3 = new Object();
}
