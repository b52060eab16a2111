/*
 * Lets the user edit their profile. It shows the avatar, nickname and sex passed in the Intent and
 * lets the user pick a new avatar from the album or camera through AppPictureActivity's hooks.
 * Changes are posted with PostModifyUpdate. resultPhotoPath stores the picked photo's path in
 * avatar, and the path is only turned into a string when the user saves. A successful reply
 * refreshes the profile listener and closes the screen.
 */
package com.lc.chucheng.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.chucheng.BaseApplication;
import com.lc.chucheng.R;
import com.lc.chucheng.conn.PostModifyUpdate;
import com.lc.chucheng.fragment.MyFragment;
import com.lc.chucheng.util.PictureUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zcx.helper.activity.AppPictureActivity;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class PersonInfoActivity extends AppPictureActivity implements View.OnClickListener {

    private LinearLayout left_layout;
    private TextView title_bar_text;
    private RoundedImageView person_touxiang;
    private TextView person_touxiang1;
    private EditText person_nickname;
    private LinearLayout person_man;
    private LinearLayout person_woman;
    private ImageView person_man_img;
    private ImageView person_woman_img;
    private TextView person_save;


    /**
     * Only tapping one of the two rows sets this. The initial value from the Intent only changes
     * the icons, so an untouched choice is sent as "".
     */
    private String sex = "";
    /**
     * Keeps the nickname from the Intent so that save can tell whether it was edited.
     */
    private String nickname = "";
    /**
     * Local path of the chosen photo; it stays empty until resultPhotoPath delivers one.
     */
    private String avatar = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_person_info);
        // Scaling runs on the inflated layout before initView looks up the views.
        BaseApplication.ScaleScreenHelper.loadView((ViewGroup) getWindow().getDecorView());
        initView();
        Intent intent = getIntent();
        BaseApplication.UtilAsyncListBitmap.get(intent.getStringExtra("avatar"), person_touxiang, R.mipmap.morentx);
        nickname = (intent.getStringExtra("nickname"));
        person_nickname.setText(intent.getStringExtra("nickname"));
        // Puts the cursor after the existing nickname.
        person_nickname.setSelection(person_nickname.getText().length());
        // Any value other than the exact male string, null included, marks the second row.
        if ("男".equals(intent.getStringExtra("sex"))) {
            person_man_img.setImageResource(R.mipmap.wx);
            person_woman_img.setImageResource(R.mipmap.weixuan);
        } else {
            person_man_img.setImageResource(R.mipmap.weixuan);
            person_woman_img.setImageResource(R.mipmap.wx);
        }
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("个人资料");
        person_touxiang = (RoundedImageView) findViewById(R.id.person_touxiang);
        person_touxiang.setOnClickListener(this);
        person_touxiang1 = (TextView) findViewById(R.id.person_touxiang1);
        person_touxiang1.setOnClickListener(this);
        person_nickname = (EditText) findViewById(R.id.person_nickname);
        person_man = (LinearLayout) findViewById(R.id.person_man);
        person_man.setOnClickListener(this);
        person_woman = (LinearLayout) findViewById(R.id.person_woman);
        person_woman.setOnClickListener(this);
        person_man_img = (ImageView) findViewById(R.id.person_man_img);
        person_woman_img = (ImageView) findViewById(R.id.person_woman_img);
        person_save = (TextView) findViewById(R.id.person_save);
        person_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.person_touxiang:
            case R.id.person_touxiang1:
                //从相册或照相获取头像
                huoqutouxiang();
                break;
            case R.id.person_man:
                sex = "男";
                person_man_img.setImageResource(R.mipmap.wx);
                person_woman_img.setImageResource(R.mipmap.weixuan);
                break;
            case R.id.person_woman:
                sex = "女";
                person_man_img.setImageResource(R.mipmap.weixuan);
                person_woman_img.setImageResource(R.mipmap.wx);
                break;
            case R.id.person_save:
                // An unchanged nickname is sent as "", and an edited one is sent trimmed.
                String nickname;
                if (this.nickname.equals(person_nickname.getText().toString())) {
                    nickname = "";
                } else {
                    nickname = person_nickname.getText().toString().trim();
                }
                String picStr = "";
                // Both "" and the literal text "null" count as no new avatar, so no picture data
                // is sent.
                if (!"".equals(avatar) && !"null".equals(avatar)) {
                    picStr = PictureUtil.bitmapToString(avatar);
                }
                // The limit applies to the trimmed text: 20 characters pass and 21 are rejected.
                // This check runs after the picture has already been converted.
                if (person_nickname.getText().toString().trim().length() > 20) {
                    UtilToast.show(this, "请输入20内的字符");
                    return;
                }
                new PostModifyUpdate(BaseApplication.BasePreferences.readUID(), nickname, sex, picStr, new AsyCallBack<Object>() {
                    @Override
                    public void onSuccess(String toast, int type, Object data) throws Exception {
                        super.onSuccess(toast, type, data);
                        // The screen only closes when the reply data equals "1" and MyFragment has
                        // registered its listener.
                        if (data.equals("1")) {
                            if (MyFragment.onGetMyListener != null) {
                                MyFragment.onGetMyListener.onGetData();
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        Toast.makeText(PersonInfoActivity.this, toast, Toast.LENGTH_SHORT).show();
                    }
                }).execute(this);
                break;
        }
    }

    /**
     * 获取到图片
     */
    private void huoqutouxiang() {
        // The negative button opens the album and the positive one opens the camera; both pass
        // null as the target view.
        new AlertDialog.Builder(this).setTitle("修改头像").setNegativeButton("相册", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startAlbum(null);
            }

        }).setPositiveButton("照相", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startCamera(null);
            }
        }).create()
                .show();
    }

    @Override
    protected String getCameraAbsolutePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "chucheng";

    }

    @Override
    protected void resultPhotoPath(ImageView view, final String path) {
        UpImg(path);

    }

    /**
     * Shows the picked file in the avatar view and remembers its path for the next save.
     */
    private void UpImg(String path) {
        BaseApplication.UtilAsyncSDCardBitmap.get(path, person_touxiang);
        avatar = path;
    }

    @Override
    protected Crop getCrop() {
        return new Crop().setCrop(true);
    }
}
