// Stand-in for the Alipay SDK H5 auth page timeout: a page still loading after the delay counts as a load error.
package com.alipay.sdk.app;

final class d implements Runnable {
    private final H5AuthActivity activity;

    d(H5AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        H5AuthActivity.markLoadError(activity);
        H5AuthActivity.dismissLoadingOf(activity);
    }
}
