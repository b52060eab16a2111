// Stand-in for the Alipay SDK H5 auth page's quit step: once the result is recorded in p.a, the page closes.
package com.alipay.sdk.app;

import java.lang.reflect.Field;

final class h implements Runnable {
    private final Object client;

    h(Object client) {
        this.client = client;
    }

    @Override
    public void run() {
        activityOf(client).finish();
    }

    /** The page that owns a web view client (the inner client class's enclosing instance). */
    static H5AuthActivity activityOf(Object client) {
        try {
            Field outer = client.getClass().getDeclaredField("this$0");
            outer.setAccessible(true);
            return (H5AuthActivity) outer.get(client);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
