// Stand-in for the zcx helper library's support-v4 picture activity; same album/camera flow as AppPictureActivity.
package com.zcx.helper.activity;

public abstract class AppPictureV4Activity extends AppPictureActivity {
}
