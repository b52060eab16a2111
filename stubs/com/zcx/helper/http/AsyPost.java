// Stand-in for the zcx helper library's POST request: parameters go out as a form-urlencoded body.
package com.zcx.helper.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class AsyPost<T> extends AsyHttp<T> {
    public AsyPost(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    protected HttpURLConnection send(String url, String query) throws IOException {
        HttpURLConnection c = open(url);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(query.getBytes("UTF-8"));
        out.close();
        return c;
    }
}
