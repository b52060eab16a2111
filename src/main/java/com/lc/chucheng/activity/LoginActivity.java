/*
 * Drives a screen that switches between a registration form and a password login form, and also
 * offers WeChat and QQ sign-in. Registration requests an SMS code through GetCode, then submits
 * PostReg; on a "success" result it immediately runs the same PostLogin handling as the login
 * button. A successful password login stores uid, phone, password and bind state in
 * BaseApplication.BasePreferences, finishes the activity and calls static hooks on MyFragment,
 * OrderFragment and NavigationActivity so those screens refresh. Third-party sign-in runs from
 * authorize, through the ShareSDK listener callbacks and UIHandler messages, into handleMessage,
 * where typeLogin decides whether GetWeiXin or GetQQ is called. The tongyi, zidong and typeLogin
 * fields carry state between clicks and those callbacks.
 */
package com.lc.chucheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.lc.chucheng.BaseApplication;
import com.lc.chucheng.R;
import com.lc.chucheng.conn.GetCode;
import com.lc.chucheng.conn.GetQQ;
import com.lc.chucheng.conn.GetWeiXin;
import com.lc.chucheng.conn.PostLogin;
import com.lc.chucheng.conn.PostReg;
import com.lc.chucheng.fragment.MyFragment;
import com.lc.chucheng.fragment.OrderFragment;
import com.mob.tools.utils.UIHandler;
import com.zcx.helper.http.AsyCallBack;

import java.util.HashMap;

/**
 * 登录注册
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, Handler.Callback {
    // 标题
    private LinearLayout left_layout;
    /**
     * Title tabs: the selected tab gets the yellow circle background and the other gets the gray
     * one, both in onClick and after a successful registration.
     */
    private TextView title_zhuce;
    private TextView title_denglu;

    // 注册登录
    private LinearLayout denglu_layout;
    /**
     * Shown alternately: each tab switch sets one form VISIBLE and the other GONE, so only one
     * form is on screen.
     */
    private LinearLayout zhuce_layout;
    // 注册
    // 手机号码
    private EditText register_tel;
    // 验证码
    private EditText register_code;
    /**
     * Tapping this requests a code. It stays disabled during the 60 second countdown, so no second
     * request can be sent until onFinish runs.
     */
    private TextView register_yanzhengma;
    // 密码
    private EditText register_pwd;
    private TextView register_sure;
    /**
     * Checkbox image that mirrors the tongyi flag: login_duigou1 when unchecked, login_duigou2
     * when checked.
     */
    private ImageView register_tongyi;
    private TextView register_xieyi;
    // 登录
    private EditText login_tel;
    private EditText login_pwd;
    /**
     * Same image swap for zidong. Tapping it also writes the auto-login preference right away.
     */
    private ImageView login_zidong;
    private LinearLayout login_forget;
    private TextView login_sure;
    private ImageView weixin_login;
    private ImageView qq_login;
    private Handler handler;


    // 判断是否同意协议
    private boolean tongyi = true;
    // 判断是否自动登录
    private boolean zidong = true;

    /**
     * 用于判断是哪种方式登录---1：微信，2：qq
     */
    private String typeLogin = "";
    // 登录成功跳转
    private String typeStr = "";

    /**
     * Set to BaseApplication.getSystemTime() each time a code request is sent.
     */
    private String time;
    /**
     * Kept in a field so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer count;

    /**
     * The window feature must be requested before setContentView, because Android throws if it is
     * requested afterwards. ShareSDK is initialised here, before any Wechat or QZone platform is
     * built in onClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ShareSDK.initSDK(this);
        setContentView(R.layout.activity_login);
        // Hands the inflated window tree to BaseApplication.ScaleScreenHelper. It has to run after
        // setContentView so the views exist.
        BaseApplication.ScaleScreenHelper.loadView((ViewGroup) this.getWindow().getDecorView());
        // Read from the launching intent's "type" extra. After a successful password login, any
        // value other than "0" makes NavigationActivity show the order page.
        typeStr = getIntent().getStringExtra("type");
        // Must run before the listener and the prefill below, because both use the view fields it
        // assigns.
        initView();

        // The registration success path calls this to clear the three registration inputs and
        // reset tongyi to true before switching to the login tab.
        onGetDataListener = new OnGetDataListener() {
            @Override
            public void onGetData() {
                register_tel.setText("");
                register_code.setText("");
                register_pwd.setText("");
                tongyi = true;
            }
        };

        /**
         * 自动登录显示
         */

        if (BaseApplication.BasePreferences.readLogin().equals("1")) {
            // When readLogin returns "1", the stored phone and password are put into the login
            // fields; otherwise both fields are cleared.
            login_tel.setText(BaseApplication.BasePreferences.readUserName());
            login_pwd.setText(BaseApplication.BasePreferences.readPwd());
        } else {
            login_tel.setText("");
            login_pwd.setText("");
        }
    }

    /**
     * Looks up every view and registers this activity as the click listener for each tappable one,
     * so all taps arrive in onClick's switch on view id.
     */
    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_zhuce = (TextView) findViewById(R.id.title_zhuce);
        title_zhuce.setOnClickListener(this);
        title_denglu = (TextView) findViewById(R.id.title_denglu);
        title_denglu.setOnClickListener(this);
        denglu_layout = (LinearLayout) findViewById(R.id.denglu_layout);
        zhuce_layout = (LinearLayout) findViewById(R.id.zhuce_layout);
        login_forget = (LinearLayout) findViewById(R.id.login_forget);
        login_forget.setOnClickListener(this);
        weixin_login = (ImageView) findViewById(R.id.weixin_login);
        weixin_login.setOnClickListener(this);
        qq_login = (ImageView) findViewById(R.id.qq_login);
        qq_login.setOnClickListener(this);
        // 注册
        register_tel = (EditText) findViewById(R.id.register_tel);
        register_code = (EditText) findViewById(R.id.register_code);
        register_yanzhengma = (TextView) findViewById(R.id.register_yanzhengma);
        register_yanzhengma.setOnClickListener(this);
        register_pwd = (EditText) findViewById(R.id.register_pwd);
        register_sure = (TextView) findViewById(R.id.register_sure);
        register_sure.setOnClickListener(this);
        register_tongyi = (ImageView) findViewById(R.id.register_tongyi);
        register_tongyi.setOnClickListener(this);
        register_xieyi = (TextView) findViewById(R.id.register_xieyi);
        register_xieyi.setOnClickListener(this);
        // Replaces the layout's agreement link text with a fixed label.
        register_xieyi.setText("<示例平台相关协议>");
        // 登录
        login_tel = (EditText) findViewById(R.id.login_tel);
        login_pwd = (EditText) findViewById(R.id.login_pwd);
        login_zidong = (ImageView) findViewById(R.id.login_zidong);
        login_zidong.setOnClickListener(this);
        login_sure = (TextView) findViewById(R.id.login_sure);
        login_sure.setOnClickListener(this);
    }

    /**
     * Dispatches on view id. Each case either toggles UI state, opens another screen, sends a
     * network request or starts third-party authorization.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 返回
            case R.id.left_layout:
                finish();
                break;
            // 注册
            case R.id.title_zhuce:
                title_zhuce.setBackgroundResource(R.drawable.bg_circle_yellow);
                title_denglu.setBackgroundResource(R.drawable.bg_circle_gray_6f);
                zhuce_layout.setVisibility(View.VISIBLE);
                denglu_layout.setVisibility(View.GONE);
                break;
            // 登录
            case R.id.title_denglu:
                title_denglu.setBackgroundResource(R.drawable.bg_circle_yellow);
                title_zhuce.setBackgroundResource(R.drawable.bg_circle_gray_6f);
                denglu_layout.setVisibility(View.VISIBLE);
                zhuce_layout.setVisibility(View.GONE);
                break;
            // 验证码获取
            case R.id.register_yanzhengma:
                // Checks run in order: empty, then format via isMobile, then network status. If
                // any check fails, no request is sent and no countdown starts.
                String mobile = register_tel.getText().toString().trim();
                if (mobile.equals("")) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else if (!BaseApplication.isMobile(mobile)) {
                    Toast.makeText(this, "请输入正确格式的手机号码", Toast.LENGTH_SHORT).show();
                } else if (BaseApplication.networkStatusOK(LoginActivity.this)) {
                    time = BaseApplication.getSystemTime();
                    new GetCode(mobile, new AsyCallBack<GetCode.Info>() {
                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            // The text handed to onEnd by GetCode is shown as a toast.
                            Toast.makeText(LoginActivity.this, toast, Toast.LENGTH_SHORT).show();

                        }
                    }).execute(this);

                    // The countdown starts right after the request is queued, without waiting for
                    // its result, and runs 60000 ms in 1000 ms ticks. Integer division builds the
                    // label: 59400 ms left shows "(59)重新获取". onFinish restores the label and
                    // re-enables the button.
                    count = new CountDownTimer(60000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            register_yanzhengma.setText(
                                    "(" + millisUntilFinished / 1000 + ")重新获取");
                            register_yanzhengma.setEnabled(false);
                        }

                        public void onFinish() {
                            register_yanzhengma.setText("获取验证码");
                            register_yanzhengma.setEnabled(true);
                        }
                    };
                    count.start();
                }
                break;
            // 是否同意协议
            case R.id.register_tongyi:
                // Flips tongyi and swaps the check image. Because tongyi starts true, the first
                // tap unchecks the box.
                if (tongyi) {
                    register_tongyi.setImageResource(R.mipmap.login_duigou1);
                    tongyi = false;
                } else {
                    register_tongyi.setImageResource(R.mipmap.login_duigou2);
                    tongyi = true;
                }
                break;
            // 查看协议
            case R.id.register_xieyi:
                startActivity(new Intent(this, UserXieYiActivity.class));
                break;
            // 确定
            case R.id.register_sure:

                // The phone and code are trimmed but the password is not, so leading or trailing
                // spaces make the password fail the letters-or-digits pattern.
                final String tel = register_tel.getText().toString().trim();
                String yanzhengma = register_code.getText().toString().trim();
                final String pwd = register_pwd.getText().toString();
                String registerPwdPattern = "^[A-Za-z0-9]+$";
                // Only the first failing check is toasted. The order is: agreement, phone empty,
                // phone format, code empty, password empty, length 6 to 20, then ASCII letters and
                // digits only. For example, "abc12" stops at the length check and "abc 1234" stops
                // at the pattern check.
                if (!tongyi) {
                    Toast.makeText(this, "请阅读并同意用户协议", Toast.LENGTH_SHORT).show();
                } else if (tel.equals("")) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else if (!BaseApplication.isMobile(tel)) {
                    Toast.makeText(this, "请输入正确格式的手机号码", Toast.LENGTH_SHORT).show();
                } else if (yanzhengma.equals("")) {
                    Toast.makeText(this, "验证码不正确", Toast.LENGTH_SHORT).show();
                } else if (pwd.equals("")) {
                    Toast.makeText(this, "请输入6-20位密码", Toast.LENGTH_SHORT).show();
                } else if (!(pwd.length() >= 6 && pwd.length() <= 20)) {
                    Toast.makeText(this, "请输入6-20位密码", Toast.LENGTH_SHORT).show();
                } else if (!pwd.matches(registerPwdPattern)) {
                    Toast.makeText(this, "密码为6到20位字母或数字", Toast.LENGTH_SHORT).show();
                } else {
                    // PostReg's result object is compared with the string "success". Only then is
                    // the form cleared, the login tab selected and filled with the new
                    // credentials, and PostLogin sent with them.
                    new PostReg(tel, yanzhengma, pwd, new AsyCallBack<Object>() {
                        @Override
                        public void onSuccess(String toast, int type, Object o) throws Exception {
                            if (o.equals("success")) {
                                onGetDataListener.onGetData();
                                title_denglu.setBackgroundResource(R.drawable.bg_circle_yellow);
                                title_zhuce.setBackgroundResource(R.drawable.bg_circle_gray_6f);
                                denglu_layout.setVisibility(View.VISIBLE);
                                zhuce_layout.setVisibility(View.GONE);
                                login_tel.setText(tel);
                                login_pwd.setText(pwd);
                                // Same handling as the login button's PostLogin, using tel and pwd
                                // captured as final locals from the registration form.
                                new PostLogin(tel, pwd, new AsyCallBack<PostLogin.Info>() {
                                    @Override
                                    public void onSuccess(String toast, int type, PostLogin.Info info) throws Exception {
                                        super.onSuccess(toast, type, info);
                                        // The preference is only set to "1" here. Turning
                                        // auto-login off is stored by the login_zidong toggle
                                        // itself.
                                        if (zidong) {
                                            BaseApplication.BasePreferences.saveLogin("1");
                                        }
                                        BaseApplication.BasePreferences.saveUID(info.uid);
                                        BaseApplication.BasePreferences.saveUserName(tel);
                                        BaseApplication.BasePreferences.savePwd(pwd);
                                        BaseApplication.BasePreferences.saveBindState("1");
                                        // finish is called before the refresh hooks. Those hooks
                                        // are static references, so they still run while this
                                        // activity is finishing.
                                        finish();
                                        // 让我的页面回调接口刷新页面
                                        if (MyFragment.onGetMyListener != null) {
                                            MyFragment.onGetMyListener.onGetData();
                                        }
                                        if (OrderFragment.order != null) {
                                            OrderFragment.order.refreshNoFinsh();
                                        }
                                        // Any typeStr other than "0" asks the navigation screen to
                                        // show orders.
                                        if(!typeStr.equals("0")){
                                            NavigationActivity.onFragmentChangeCallBack.showOrder();
                                        }
                                    }

                                    @Override
                                    public void onEnd(String toast, int type) throws Exception {
                                        super.onEnd(toast, type);
                                        Toast.makeText(LoginActivity.this, toast, Toast.LENGTH_SHORT).show();
                                    }
                                }).execute(LoginActivity.this, false);
                            }

                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            Toast.makeText(LoginActivity.this, toast, Toast.LENGTH_SHORT).show();
                        }
                    }).execute(this);
                }
                break;
            // 是否自动登录
            case R.id.login_zidong:
                // The choice is written to preferences as soon as it is toggled, even without
                // logging in. zidong starts true, but no preference is written until a toggle or a
                // successful login.
                if (zidong) {
                    login_zidong.setImageResource(R.mipmap.login_duigou1);
                    zidong = false;
                    BaseApplication.BasePreferences.saveLogin("0");
                } else {
                    login_zidong.setImageResource(R.mipmap.login_duigou2);
                    zidong = true;
                    BaseApplication.BasePreferences.saveLogin("1");
                }
                break;
            // 忘记密码
            case R.id.login_forget:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            case R.id.weixin_login:
                // Disabling the button blocks a second authorization while one is pending; every
                // branch of handleMessage re-enables both buttons. typeLogin records which backend
                // handleMessage should call once authorization completes.
                weixin_login.setEnabled(false);
                typeLogin = "1";
                Platform weChat = new Wechat(this);
                authorize(weChat);
                break;
            case R.id.qq_login:
                qq_login.setEnabled(false);
                typeLogin = "2";
                // QQ sign-in goes through the QZone platform class; typeLogin "2" routes its
                // result to GetQQ.
                Platform qZone = new QZone(this);
                authorize(qZone);
                break;
            // 登录
            case R.id.login_sure:
                // Same rule order as registration, minus the agreement and code checks. The
                // password is again left untrimmed.
                final String loginMobile = login_tel.getText().toString().trim();
                final String password = login_pwd.getText().toString();
                String loginPwdPattern = "^[A-Za-z0-9]+$";
                if (loginMobile.equals("")) {
                    Toast.makeText(this, "请输入有效手机号码", Toast.LENGTH_SHORT).show();
                } else if (!BaseApplication.isMobile(loginMobile)) {
                    Toast.makeText(this, "请输入正确格式的手机号码", Toast.LENGTH_SHORT).show();
                } else if (password.equals("")) {
                    Toast.makeText(this, "请输入有效密码", Toast.LENGTH_SHORT).show();
                } else if (!(password.length() >= 6 && password.length() <= 20)) {
                    Toast.makeText(this, "请输入6-20位密码", Toast.LENGTH_SHORT).show();
                } else if (!password.matches(loginPwdPattern)) {
                    Toast.makeText(this, "密码为6到20位字母或数字", Toast.LENGTH_SHORT).show();
                } else {
                    // On success: flag auto-login if zidong is set, store uid, phone, password and
                    // bind state "1", finish, then refresh the My and order pages if their static
                    // hooks are set.
                    new PostLogin(loginMobile, password, new AsyCallBack<PostLogin.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, PostLogin.Info info) throws Exception {
                            super.onSuccess(toast, type, info);
                            if (zidong) {
                                BaseApplication.BasePreferences.saveLogin("1");
                            }
                            BaseApplication.BasePreferences.saveUID(info.uid);
                            BaseApplication.BasePreferences.saveUserName(loginMobile);
                            BaseApplication.BasePreferences.savePwd(password);
                            BaseApplication.BasePreferences.saveBindState("1");
                            finish();
                            // 让我的页面回调接口刷新页面
                            if (MyFragment.onGetMyListener != null) {
                                MyFragment.onGetMyListener.onGetData();
                            }
                            if (OrderFragment.order != null) {
                                OrderFragment.order.refreshNoFinsh();
                            }
                            // 登录成功
                            if(!typeStr.equals("0")){
                                NavigationActivity.onFragmentChangeCallBack.showOrder();
                            }
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                            Toast.makeText(LoginActivity.this, toast, Toast.LENGTH_SHORT).show();
                        }
                    }).execute(this);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Handles the UI side of third-party sign-in. Messages arrive through UIHandler from
     * authorize, onComplete, onError, onCancel and login. Every case re-enables both sign-in
     * buttons, and the method always returns false.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            // MSG_LOGIN falls through to MSG_USERID_FOUND, so both show the userid_found toast.
            // onComplete posts MSG_AUTH_COMPLETE and then MSG_LOGIN, so a completed authorization
            // shows the completion toast followed by this one.
            case MSG_LOGIN:
            case MSG_USERID_FOUND:
                Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
                weixin_login.setEnabled(true);
                qq_login.setEnabled(true);
                break;
            case MSG_AUTH_CANCEL:
                Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                weixin_login.setEnabled(true);
                qq_login.setEnabled(true);
                break;
            case MSG_AUTH_ERROR:
                Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
                weixin_login.setEnabled(true);
                qq_login.setEnabled(true);
                break;
            case MSG_AUTH_COMPLETE:
                Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
                Log.e("授权成功", message.obj.toString());
                weixin_login.setEnabled(true);
                qq_login.setEnabled(true);
                // obj is the Platform that onComplete attached. Its stored token and user id go to
                // the backend chosen by typeLogin: "1" for WeChat, "2" for QQ.
                final Platform plat = (Platform) message.obj;
                if (typeLogin.equals("1")) {
                    new GetWeiXin(plat.getDb().getToken(), plat.getDb().getUserId(), new AsyCallBack<GetWeiXin.WeiXinInfo>() {
                        @Override
                        public void onSuccess(String toast, int type, GetWeiXin.WeiXinInfo weiXinInfo) throws Exception {
                            super.onSuccess(toast, type, weiXinInfo);
                            // 让我的页面回调接口刷新页面
                            if (MyFragment.onGetMyListener != null) {
                                MyFragment.onGetMyListener.onGetData();
                            }
                            finish();
                            // The bind state is read from preferences after GetWeiXin succeeds.
                            // Any value other than "1" opens BindActivity with the WeChat user id
                            // and an empty qqid.
                            if (!BaseApplication.BasePreferences.readBindState().equals("1")) {// 未绑定手机号码
                                startActivity(new Intent(LoginActivity.this, BindActivity.class).putExtra("qqid", "").putExtra("wechatid", plat.getDb().getUserId()));
                            }
                        }
                    }).execute(this);
                } else if (typeLogin.equals("2")) {
                    Log.e("openid", plat.getDb().getUserId());
                    new GetQQ(plat.getDb().getToken(), plat.getDb().getUserId(), new AsyCallBack<GetQQ.QQInfo>() {
                        @Override
                        public void onSuccess(String toast, int type, GetQQ.QQInfo qqInfo) throws Exception {
                            super.onSuccess(toast, type, qqInfo);
                            if (MyFragment.onGetMyListener != null) {
                                MyFragment.onGetMyListener.onGetData();
                            }
                            finish();
                            // Mirror of the WeChat branch: opens BindActivity with the QQ user id
                            // as qqid and an empty wechatid.
                            if (!BaseApplication.BasePreferences.readBindState().equals("1")) {
                                startActivity(new Intent(LoginActivity.this, BindActivity.class).putExtra("qqid", plat.getDb().getUserId()).putExtra("wechatid", ""));
                            }
                        }
                    }).execute(this);
                }
                break;
        }
        return false;
    }

    /**
     * Only ACTION_USER_INFOR results produce UI messages; that is the action triggered by showUser
     * in authorize. The platform goes to handleMessage through UIHandler instead of being used
     * directly here. The auth data is printed for every action.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
            login(platform.getName(), platform.getDb().getUserId(), hashMap);
        }
        // 输出所有授权信息
        System.out.println(hashMap);
        System.out.println("------User Name ---------" + platform.getDb().getUserName());
        System.out.println("------User ID ---------" + platform.getDb().getUserId());
    }

    /**
     * Errors on the user-info action post MSG_AUTH_ERROR, so handleMessage shows a toast and
     * re-enables the buttons. The stack trace is printed for every action.
     */
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        throwable.printStackTrace();
    }

    /**
     * A cancelled user-info request posts MSG_AUTH_CANCEL. Other actions are only logged.
     */
    @Override
    public void onCancel(Platform platform, int action) {
        Log.e("onCancel", action + "");
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    /**
     * If the platform already holds a valid authorization, it is removed first. If a user id is
     * still present afterwards, MSG_USERID_FOUND is posted and no new authorization starts.
     * Otherwise this activity becomes the listener, and showUser(null) starts fetching the current
     * user's info, whose result arrives in onComplete, onError or onCancel.
     */
    private void authorize(Platform plat) {
        if (plat.isValid()) {
            plat.removeAccount();
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
                return;
            }
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        plat.showUser(null);
    }

    /**
     * Posts MSG_LOGIN with the platform name as obj, so handleMessage runs on the UIHandler path.
     */
    private void login(String plat, String userId, HashMap<String, Object> userInfo) {
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Message codes shared by the ShareSDK callbacks, authorize, login and handleMessage; each
     * value is distinct.
     */
    private static final int MSG_USERID_FOUND = 5;
    private static final int MSG_LOGIN = 1;
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;


    /**
     * Static so other code can reach it. onCreate sets it to a listener that clears this
     * activity's registration form.
     */
    public static OnGetDataListener onGetDataListener;

    /**
     * Callback with a single no-argument method; here it clears the registration inputs after a
     * successful PostReg.
     */
    public interface OnGetDataListener {
        void onGetData();
    }

    /**
     * Cancels a running code countdown so its onTick and onFinish stop updating views after the
     * activity is destroyed. count is null if no code was ever requested.
     */
    @Override
    protected void onDestroy() {
        if (count != null) {
            count.cancel();
        }
        super.onDestroy();
    }
}
