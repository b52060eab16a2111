// Stand-in for the zcx helper library's base support-v4 Fragment.
package com.zcx.helper.activity;

import android.support.v4.app.Fragment;

public class AppV4Fragment extends Fragment {
}
