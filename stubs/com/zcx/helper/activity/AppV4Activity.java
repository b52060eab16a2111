// Stand-in for the zcx helper library's base FragmentActivity (context field, click hook, activity start).
package com.zcx.helper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public class AppV4Activity extends FragmentActivity implements View.OnClickListener {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    public void onClick(View v) {
    }

    public void startVerifyActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }
}
