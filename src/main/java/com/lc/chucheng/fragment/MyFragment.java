/*
 * Builds the personal-centre screen: it inflates and scales the layout, wires every button to
 * onClick, then shows either the logged-in or the logged-out panel depending on whether the stored
 * UID is empty. When logged in, the single getMyUser request fetches the profile, and its callback
 * fills the nickname, sex, avatar, level, points and check-in views. It also caches nickname, sex,
 * avatar and check-in state, which onClick later reads. onClick blocks most entries with a toast
 * while the UID is empty, sends the check-in request, and routes the three share buttons through
 * share(int) to the matching shareAction helper. The static onGetMyListener lets other screens
 * re-run the login check; it is set in onCreateView and cleared in onDestroy. ShareSDK platform
 * callbacks post Messages through UIHandler to handleMessage, which shows a failure toast.
 */
package com.lc.chucheng.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.chucheng.BaseApplication;
import com.lc.chucheng.R;
import com.lc.chucheng.activity.AddressActivity;
import com.lc.chucheng.activity.BindAccountActivity;
import com.lc.chucheng.activity.CollectionActivity;
import com.lc.chucheng.activity.CommentsListActivity;
import com.lc.chucheng.activity.ContactUsActivity;
import com.lc.chucheng.activity.FeedActivity;
import com.lc.chucheng.activity.LoginActivity;
import com.lc.chucheng.activity.MoreActivity;
import com.lc.chucheng.activity.NavigationActivity;
import com.lc.chucheng.activity.PersonInfoActivity;
import com.lc.chucheng.activity.VIPActivity;
import com.lc.chucheng.activity.WoChuBiActivity;
import com.lc.chucheng.conn.GetMyUser;
import com.lc.chucheng.conn.GetRegistration;
import com.mob.tools.utils.UIHandler;
import com.zcx.helper.activity.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;

import java.util.HashMap;

public class MyFragment extends AppV4Fragment implements View.OnClickListener,PlatformActionListener, Handler.Callback{

    private View view;
    private TextView title_bar_text;
    private LinearLayout left_layout;
    private LinearLayout my_denglu;
    private LinearLayout my_weidenglu;
    private TextView my_nickname;
    private TextView my_sex;//性别
    private TextView my_sign_in;//签到
    private LinearLayout my_chubi;
    private TextView my_chubi_num;//厨币数量
    private TextView my_vip_level;//VIP等级
    private TextView my_person_info;//个人信息
    private TextView my_vip;//VIP会员
    private TextView my_order;//我的订单
    private TextView my_comment;//我的评论
    private TextView my_bindaccount;//绑定账号
    private TextView my_more;//更多
    private SimpleDraweeView my_touxiang;//头像
    private TextView my_login;//账号登录
    private ImageView weixin_img;
    private ImageView qq_img;
    private ImageView weibo_img;
    private TextView my_collections;//我的收藏
    private TextView message_fankui;//消息反馈
    private TextView contact_us;//联系我们
    private TextView address_go;//地址管理


    /**
     * Static hook that exists only between onCreateView and onDestroy, so callers must check it
     * for null before calling onGetData.
     */
    public static OnGetMyListener onGetMyListener;
    private Context context;

    /**
     * Starts as "0", so the check-in button works before the profile has loaded. getMyUser's
     * callback overwrites it with the server value, and a successful check-in sets it to "1".
     */
    private String registration="0";//1：已签到，0：未签到

    private GetMyUser.MyUserInfo info;
    /**
     * These three defaults are what PersonInfoActivity receives if it is opened before the profile
     * response arrives; getMyUser's onSuccess replaces them.
     */
    private String nickname="";
    private String sex="男";
    private String avatar="";


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent is passed for layout params only (attachToRoot false), because the fragment
        // manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_my, container, false);
        // The scaled tree returned by loadView replaces view, so that initView's findViewById
        // calls run against it.
        view = BaseApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        initView();
        // showLoginState needs initView to have run first, because it toggles my_denglu and my_weidenglu.
        showLoginState();
        // Another screen can call onGetData, for example after a login, to re-check the stored
        // UID, switch panels and refetch the profile.
        onGetMyListener = new OnGetMyListener() {
            @Override
            public void onGetData() {
                showLoginState();
            }
        };
        return view;
    }

    /**
     * An empty stored UID means logged out. Otherwise the shared getMyUser request is fired, and
     * the panels are switched at once without waiting for the response; the profile views are
     * filled later by its callback.
     */
    private void showLoginState(){
        if (BaseApplication.BasePreferences.readUID().equals("")){
            my_weidenglu.setVisibility(View.VISIBLE);
            my_denglu.setVisibility(View.GONE);
        }else {
            // The uid must be set again here because getMyUser was built when the fragment was
            // instantiated, when the stored UID could have been different or empty.
            getMyUser.uid=BaseApplication.BasePreferences.readUID();
            getMyUser.execute(getActivity(),true);
            my_weidenglu.setVisibility(View.GONE);
            my_denglu.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Must run after view is assigned in onCreateView. It hides the title bar's left area, sets
     * the title and registers this fragment as the click listener for every interactive view.
     */
    private void initView(){
        left_layout=(LinearLayout)view.findViewById(R.id.left_layout);
        left_layout.setVisibility(View.GONE);
        title_bar_text=(TextView)view.findViewById(R.id.title_bar_text);
        title_bar_text.setText("个人中心");
        //登陆与未登录信息切换
        my_denglu=(LinearLayout)view.findViewById(R.id.my_denglu);
        my_weidenglu=(LinearLayout)view.findViewById(R.id.my_weidenglu);
        my_nickname=(TextView)view.findViewById(R.id.my_nickname);
        my_sex=(TextView)view.findViewById(R.id.my_sex);
        my_vip_level=(TextView)view.findViewById(R.id.my_vip_level);
        my_sign_in=(TextView)view.findViewById(R.id.my_sign_in);
        my_sign_in.setOnClickListener(this);
        my_chubi=(LinearLayout) view.findViewById(R.id.my_chubi);//我的厨币
        my_chubi.setOnClickListener(this);
        my_chubi_num=(TextView)view.findViewById(R.id.my_chubi_num);
        my_person_info=(TextView)view.findViewById(R.id.my_person_info);
        my_person_info.setOnClickListener(this);
        my_vip=(TextView)view.findViewById(R.id.my_vip);
        my_vip.setOnClickListener(this);
        my_order=(TextView)view.findViewById(R.id.my_order);
        my_order.setOnClickListener(this);
        my_comment=(TextView)view.findViewById(R.id.my_comment);
        my_comment.setOnClickListener(this);
        my_bindaccount=(TextView)view.findViewById(R.id.my_bindaccount);
        my_bindaccount.setOnClickListener(this);
        my_more=(TextView)view.findViewById(R.id.my_more);
        my_more.setOnClickListener(this);
        my_touxiang=(SimpleDraweeView)view.findViewById(R.id.my_touxiang);
        my_login=(TextView)view.findViewById(R.id.my_login);
        my_login.setOnClickListener(this);
        //微信，QQ，微博分享按钮
        weixin_img=(ImageView)view.findViewById(R.id.weixin_img);
        weixin_img.setOnClickListener(this);
        qq_img=(ImageView)view.findViewById(R.id.qq_img);
        qq_img.setOnClickListener(this);
        weibo_img=(ImageView)view.findViewById(R.id.weibo_img);
        weibo_img.setOnClickListener(this);
        //下面的4个按钮
        my_collections=(TextView)view.findViewById(R.id.my_collections);
        my_collections.setOnClickListener(this);//我的收藏
        message_fankui=(TextView)view.findViewById(R.id.message_fankui);//消息反馈
        message_fankui.setOnClickListener(this);
        contact_us=(TextView)view.findViewById(R.id.contact_us);
        contact_us.setOnClickListener(this);
        address_go=(TextView)view.findViewById(R.id.address_go);
        address_go.setOnClickListener(this);
    }
    /********************分享START******************/

    private String shareTitle = "好厨坊，专业厨师上门服务。";//标题
    private String shareMsg = "以多样菜品、给你多种选择，以亲民价格、满足美味要求。";//内容
    private String shareIconUrl = "http://app-host.example/logo.png";//图片
    private String shareLinkurl = "http://app-host.example/index.php/Api/User/share";//网址

    /**
     * Stops ShareSDK and clears the static listener, so that no later onGetData call touches this
     * fragment's views after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(getActivity());
        onGetMyListener = null;
    }

    @Override
    public void onClick(View view) {
        // Login-gated cases return right after their toast instead of breaking, so nothing is
        // started when the stored UID is empty.
        switch (view.getId()){
            case R.id.my_collections://我的收藏
                if (BaseApplication.BasePreferences.readUID().equals("")){
                    Toast.makeText(getActivity(), "您还没有登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(getActivity(),CollectionActivity.class));
                break;
            case R.id.weixin_img:
                if ( BaseApplication.BasePreferences.readUID().equals("")){
                    Toast.makeText(getActivity(), "登录后可分享", Toast.LENGTH_SHORT).show();
                    return;
                }
                share(4);
                break;
            case R.id.my_sign_in:
                // The request is sent only while registration is "0"; after a successful check-in
                // it becomes "1", so further taps do nothing.
                if ("0".equals(registration)){
                    new GetRegistration(BaseApplication.BasePreferences.readUID(), new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object o) throws Exception {
                            // A result equal to "1" counts as success. The profile is then
                            // refetched so the points count updates, while the label switches
                            // straight away without waiting for that response.
                            if (o.equals("1")){
                                //签到成功
                                getMyUser.uid = BaseApplication.BasePreferences.readUID();
                                getMyUser.execute(getActivity(), false);
                                registration="1";
                                my_sign_in.setText("已签到");
                            }
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                            // The server's message is toasted in onEnd, so the user sees it
                            // whatever the result value was.
                            Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
                        }
                    }).execute(getActivity());
                }
                break;
            case R.id.my_chubi:
                // The points value comes from the text currently shown, so it reflects the last
                // profile response, or the layout's own text if none has arrived.
                String num = my_chubi_num.getText().toString();
                startActivity(new Intent(getActivity(),WoChuBiActivity.class).putExtra("num",num));
                break;
            //未登陆跳转到登陆页
            case R.id.my_login:
                startActivity(new Intent(getActivity(),LoginActivity.class).putExtra("type","0"));
                break;
            case R.id.my_person_info://个人资料
                if ("".equals( BaseApplication.BasePreferences.readUID())){
                    Toast.makeText(getActivity(), "登录后可查看", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The cached profile fields are passed along; the avatar is already the full URL
                // built in getMyUser's callback.
                startActivity(new Intent(getActivity(),PersonInfoActivity.class).putExtra("nickname",nickname).putExtra("sex",sex).putExtra("avatar",avatar));
                break;
            case R.id.my_vip://VIP会员
                startActivity(new Intent(getActivity(),VIPActivity.class));
                break;
            case R.id.my_order://我的订单
                if ( "".equals(BaseApplication.BasePreferences.readUID())){
                    Toast.makeText(getActivity(), "登录后可查看", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Orders are shown by switching the host's tab through NavigationActivity's static
                // callback rather than by starting an activity, so that callback must already be
                // set.
                NavigationActivity.onFragmentChangeCallBack.showOrder();
                break;
            case R.id.my_comment://我的评论
                if ( "".equals(BaseApplication.BasePreferences.readUID())){
                    Toast.makeText(getActivity(), "登录后可查看", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(getActivity(), CommentsListActivity.class));
                break;
            case R.id.message_fankui://消息反馈
                startActivity(new Intent(getActivity(),FeedActivity.class));
                break;
            case R.id.contact_us://联系我们
                startActivity(new Intent(getActivity(),ContactUsActivity.class));
                break;
            case R.id.address_go://地址管理
                if ( "".equals(BaseApplication.BasePreferences.readUID())){
                    Toast.makeText(getActivity(), "登录后可查看", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(getActivity(),AddressActivity.class));
                break;
            case R.id.my_bindaccount://绑定账号
                if ( "".equals(BaseApplication.BasePreferences.readUID())){
                    Toast.makeText(getActivity(), "登录后可查看", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(getActivity(),BindAccountActivity.class));
                break;
            case R.id.my_more://更多
                startActivity(new Intent(getActivity(),MoreActivity.class));
                break;
            case R.id.qq_img:
                if ( BaseApplication.BasePreferences.readUID().equals("")){
                    Toast.makeText(getActivity(), "登录后可分享", Toast.LENGTH_SHORT).show();
                    return;
                }
                share(1);
                break;
            case R.id.weibo_img:
                if ( BaseApplication.BasePreferences.readUID().equals("")){
                    Toast.makeText(getActivity(), "登录后可分享", Toast.LENGTH_SHORT).show();
                    return;
                }
                share(0);
                break;
        }
    }



    /**
     * what 1, posted by onError, shows the failure toast. what 0, posted by onCancel, does
     * nothing. Returning false reports the message as not consumed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what) {
            case 0: {
            }
            break;
            case 1: {
                Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();

            }
            break;
        }
        return false;
    }

    /** 成功完成授权 */
    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Posting through UIHandler moves the toast onto the main thread, since ShareSDK may call
        // back from another thread.
        Message msg = new Message();
        msg.what = 1;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 0;
        UIHandler.sendMessage(msg, this);
    }


    /**
     * Each helper passes the same fixed title, link, text and icon to its matching shareAction
     * method; only the target platform differs.
     */
    private void qzone() {
        BaseApplication.shareAction.shareQzone(context, shareTitle, shareLinkurl, shareMsg, shareIconUrl);
    }

    private void sinaweibo() {
        BaseApplication.shareAction.shareSina(context, shareTitle, shareLinkurl, shareMsg, shareIconUrl);
    }

    private void wechatmoments() {
        BaseApplication.shareAction.shareWXF(context, shareTitle, shareLinkurl, shareMsg, shareIconUrl);
    }

    private void qq() {
        BaseApplication.shareAction.shareQQ(context, shareTitle, shareLinkurl, shareMsg, shareIconUrl);
    }

    private void weixin() {
        BaseApplication.shareAction.shareWX(context, shareTitle, shareLinkurl, shareMsg, shareIconUrl);
    }


    /**
     * Indexes map to targets as 0 Sina Weibo, 1 QQ, 2 QZone, 3 WeChat Moments and 4 WeChat.
     * onClick uses 4, 1 and 0 for the WeChat, QQ and Weibo buttons.
     */
    private void share(int po) {
        if (po == 0) {
            sinaweibo();
        } else if (po == 1) {
            qq();
        } else if (po == 2) {
            qzone();
        } else if (po == 3) {
            wechatmoments();
        } else if (po == 4) {
            weixin();
        }

        else {
            String plat = getPlatform(po);
            Platform platform = ShareSDK.getPlatform(context, plat);
            platform.setPlatformActionListener(this);
        }
    }

    /**
     * Uses the same index order as share to return the ShareSDK platform name, and returns an
     * empty string for any other index.
     */
    private String getPlatform(int po) {
        String plat = "";
        switch (po) {

            case 0: {
                plat = "SinaWeibo";
            }
            break;
            case 1: {
                plat = "QQ";
            }
            break;
            case 2: {
                plat = "QZone";
            }
            break;
            case 3: {
                plat = "WechatMoments";
            }
            break;
            case 4: {
                plat = "Wechat";
            }
            break;
        }
        return plat;
    }
    /********************分享END******************/


    //个人中心数据接口
    private GetMyUser getMyUser=new GetMyUser(BaseApplication.BasePreferences.readUID(), new AsyCallBack<GetMyUser.MyUserInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetMyUser.MyUserInfo myUserInfo) throws Exception {
            super.onSuccess(toast, type, myUserInfo);
            info=myUserInfo;
            // The server sends an avatar path; prefixing the host turns it into the full URL that
            // is both loaded into the drawee view and cached for PersonInfoActivity.
            avatar="http://app-host.example/"+myUserInfo.avatar;
            my_touxiang.setImageURI(Uri.parse("http://app-host.example/"+myUserInfo.avatar));
            nickname=myUserInfo.nickname;
            my_nickname.setText(nickname);
            sex=myUserInfo.sex;
            my_sex.setText(sex);
            my_vip_level.setText(myUserInfo.level);
            // "0" gives the sign-in label; any other value gives the signed-in label.
            registration=myUserInfo.registration;
            if ("0".equals(registration)){
                my_sign_in.setText("签到");
            }else {
                my_sign_in.setText("已签到");
            }
            // This text is read back by the my_chubi click and passed to WoChuBiActivity as "num".
            my_chubi_num.setText(myUserInfo.integral);
        }
    });

    /*重新加载个人信息接口*/
    public interface OnGetMyListener {
        /**
         * Called to re-check the stored UID and, if it is set, reload the profile.
         */
        public void onGetData();

    }

}
