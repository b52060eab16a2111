// Stand-in for the Alipay SDK H5 auth page's second download listener (set after loading): the same browser hand-off.
package com.alipay.sdk.app;

final class c extends b {
    c(H5AuthActivity activity) {
        super(activity);
    }
}
