// Stand-in for the zcx helper library's HTTP result callback; every hook runs on the main thread.
package com.zcx.helper.http;

public abstract class AsyCallBack<T> {
    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    public void onFail(String toast, int type) throws Exception {
    }

    public void onEnd(String toast, int type) throws Exception {
    }
}
