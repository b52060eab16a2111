// Stand-in for the zcx helper library's external storage helper.
package com.zcx.helper.util;

import android.os.Environment;

public class UtilSDCard {
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }
}
