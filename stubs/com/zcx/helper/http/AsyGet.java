// Stand-in for the zcx helper library's GET request: parameters go out as the URL query string.
package com.zcx.helper.http;

import java.io.IOException;
import java.net.HttpURLConnection;

public class AsyGet<T> extends AsyHttp<T> {
    public AsyGet(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    protected HttpURLConnection send(String url, String query) throws IOException {
        return open(url + "?" + query);
    }
}
