/*
 * Shows one timed package sale. On creation it reads the package id and title from the launching
 * intent, loads a server page for that package into a web view, and asks GetNewFood for the sale
 * data; the callback fills in prices, sales, sale state, the collect label, the average rating and
 * the newest comment. The shared id field links the parts. The broadcast receiver acts only on
 * broadcasts for this id, updating the countdown and reloading data, and the static newDishWait
 * hook lets other code force a reload. Click handling reads state left by the last load in views
 * and fields, such as the collect label, the hint text and userstate.
 */
package com.lc.chucheng.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.chucheng.BaseApplication;
import com.lc.chucheng.R;
import com.lc.chucheng.conn.GetNewFood;
import com.lc.chucheng.conn.GetPackageCollect;
import com.lc.chucheng.util.UtilTime;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * Implements OnClickListener itself, so a single onClick switch handles the buy button and the
 * three clickable layouts wired in initView.
 */
public class NewDishWaitActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Shows the server's details page for this package; it is loaded once in initView and is not
     * reloaded by getNewFoodData.
     */
    WebView webView;

    /**
     * The three countdown fields are written by the receiver; the text of tv_collect also serves
     * as the collect state that onClick tests.
     */
    private TextView tv_hour,tv_minute,tv_second,tv_collect;
    /**
     * Its text is set from package_state in getNewFoodData and read back by the buy-button branch
     * of onClick.
     */
    private TextView tv_hint;

    /**
     * Views for the single comment block, filled only when a load reports a comment count other
     * than "0"; pingFenBottom sets the five pingjia_start images.
     */
    private RoundedImageView iv_face;
    private TextView pingjia_name;
    private TextView pingjia_time;
    private TextView pingjia_msg;
    private TextView tv_all_pingjia;
    private ImageView pingjia_start1;
    private ImageView pingjia_start2;
    private ImageView pingjia_start3;
    private ImageView pingjia_start4;
    private ImageView pingjia_start5;

    /**
     * Title, description and sold/total text from the last load; seckill_icon receives the package
     * picture.
     */
    private TextView food_title;
    private TextView food_msg;
    private TextView sale_text;
    private ImageView seckill_icon;

    private TextView tv_newmoney, tv_oldmoney;

    /**
     * Five rating images for the package's average score, set by pingFen.
     */
    private ImageView food_img1;
    private ImageView food_img2;
    private ImageView food_img3;
    private ImageView food_img4;
    private ImageView food_img5;
    private TextView tv_pingfen;
    /**
     * Line drawn over the old price; strike stretches it to the measured size of tv_oldmoney.
     */
    private ImageView xiexian;
    private TextView tv_buyNow;
    /**
     * Both come from the launching intent in onCreate. The intent must carry an id, because the
     * receiver calls id.equals on it; id keys the web page, every request and the broadcast
     * filter.
     */
    private String title = "";
    private String id = "";
    /**
     * Passed to CommentsDetailsActivity; it stays empty until a load reports at least one comment.
     */
    private String PingLunid="";
    private TextView tv_no_pingjia;
    /**
     * ll_time is hidden once the sale has ended, and nothing here shows it again; comment and
     * all_comments are hidden when the comment count is "0".
     */
    private LinearLayout ll_time,collect,all_comments,comment;
    /**
     * Cached from the last load: titleStr and n_cost are forwarded to ReservationOrderActivity,
     * and a userstate of "1" blocks a repeat purchase.
     */
    private String titleStr="", n_cost="",userstate="";
    private View line;
    /**
     * initView must run before getNewFoodData and before the receiver is registered, because both
     * callbacks write to the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_dish_wait);
        title=getIntent().getStringExtra("title");
        id=getIntent().getStringExtra("id");
        initView();
        setTitleName(title);
        getNewFoodData();
        //注册广播，用于接收倒计时和数据的刷新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later a runtime receiver must declare whether other apps may send
            // to it; RECEIVER_NOT_EXPORTED limits it to this app's broadcasts.
            registerReceiver(receiver, new IntentFilter("NewFoodView"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter("NewFoodView"));
        }
        // Installed after the first load has been requested, so refresh repeats getNewFoodData for
        // the same id.
        NewDishWaitActivity.newDishWait =new NewDishWait() {
            @Override
            public void refresh() {
                getNewFoodData();
            }
        };
    }
    public interface  NewDishWait{
        void refresh();
    }
    /**
     * Static, so code without a reference to this activity can reach it. A later instance's
     * onCreate overwrites it and any instance's onDestroy sets it to null, so callers must check
     * for null.
     */
    public static NewDishWait newDishWait;

    /**
     * Posts strike again so the line over the old price matches the text's measured size each time
     * the screen returns.
     */
    @Override
    public void onResume() {
        tv_oldmoney.post(strike);
        super.onResume();
    }

    // Sizes the strike-through line to the old price; posted again once the price is shown.
    private final Runnable strike = new Runnable() {
        @Override
        public void run() {
            // Copies the measured width and height of the old price onto the line image; before
            // the text is measured these are 0, which is why the runnable is posted instead of
            // called directly.
            ViewGroup.LayoutParams para=xiexian.getLayoutParams();
            para.width=tv_oldmoney.getMeasuredWidth();
            para.height=tv_oldmoney.getMeasuredHeight();
            xiexian.setLayoutParams(para);
        }
    };

    /**
     * Undoes onCreate's registration and clears the static hook so it no longer points at this
     * activity.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        newDishWait = null;
        super.onDestroy();
    }

    /**
     * Looks up every view, routes the four click targets to onClick and starts loading the package
     * page.
     */
    private void initView() {
        tv_hour = (TextView) findViewById(R.id.tv_hour);
        tv_minute = (TextView) findViewById(R.id.tv_minute);
        tv_second = (TextView) findViewById(R.id.tv_second);
        tv_collect = (TextView) findViewById(R.id.tv_collect);
        tv_hint = (TextView) findViewById(R.id.tv_hint);

        iv_face = (RoundedImageView) findViewById(R.id.iv_face);
        pingjia_name = (TextView) findViewById(R.id.pingjia_name);
        pingjia_time = (TextView) findViewById(R.id.pingjia_time);
        pingjia_msg = (TextView) findViewById(R.id.pingjia_msg);
        tv_all_pingjia = (TextView) findViewById(R.id.tv_all_pingjia);
        pingjia_start1 = (ImageView) findViewById(R.id.pingjia_start1);
        pingjia_start2 = (ImageView) findViewById(R.id.pingjia_start2);
        pingjia_start3 = (ImageView) findViewById(R.id.pingjia_start3);
        pingjia_start4 = (ImageView) findViewById(R.id.pingjia_start4);
        pingjia_start5 = (ImageView) findViewById(R.id.pingjia_start5);

        food_title = (TextView) findViewById(R.id.food_title);
        food_msg = (TextView) findViewById(R.id.food_msg);
        sale_text = (TextView) findViewById(R.id.sale_text);

        tv_newmoney = (TextView) findViewById(R.id.tv_newmoney);
        tv_oldmoney = (TextView) findViewById(R.id.tv_oldmoney);
        tv_pingfen = (TextView) findViewById(R.id.tv_pingfen);

        food_img1 = (ImageView) findViewById(R.id.food_img1);
        food_img2 = (ImageView) findViewById(R.id.food_img2);
        food_img3 = (ImageView) findViewById(R.id.food_img3);
        food_img4 = (ImageView) findViewById(R.id.food_img4);
        food_img5 = (ImageView) findViewById(R.id.food_img5);

        xiexian = (ImageView) findViewById(R.id.img_xiexian);
        seckill_icon = (ImageView) findViewById(R.id.seckill_icon);
        tv_no_pingjia = (TextView) findViewById(R.id.tv_no_pingjia);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        tv_buyNow = (TextView) findViewById(R.id.tv_buyNow);
        tv_buyNow.setOnClickListener(this);
        collect=(LinearLayout)findViewById(R.id.ll_collect);
        collect.setOnClickListener(this);
        all_comments=(LinearLayout)findViewById(R.id.ll_all_comments);
        all_comments.setOnClickListener(this);
        comment=(LinearLayout)findViewById(R.id.ll_comment);
        comment.setOnClickListener(this);
        webView=(WebView)findViewById(R.id.webview);
        // The URL is built from id, so the page and the GetNewFood request refer to the same
        // package.
        webView.loadUrl("http://app-server.example/index.php/Api/Packagedetails?package_id="+id);
        webView.getSettings();
        //改为自定义的webViewClient
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //表示按照自己的方式去响应url
                view.loadUrl(url);
                // Loading the URL into the same view and returning true keeps link navigation
                // inside this WebView instead of passing it to another app.
                return true;
            }
        });
    }

    /**
     * Each case acts only on state already on screen or cached in fields, so results depend on the
     * last completed getNewFoodData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_all_comments :
                startActivity(new Intent(this,ComboCommentsActivity.class).putExtra("COMBO_ID",id));
                break;
            case R.id.ll_comment:
                startActivity(new Intent(this,CommentsDetailsActivity.class).putExtra("id", PingLunid));
                break;
            case R.id.ll_collect:
                // An empty stored UID is treated as not signed in.
                if (BaseApplication.BasePreferences.readUID().equals("")){
                    Toast.makeText(NewDishWaitActivity.this,"您没有登录",Toast.LENGTH_SHORT).show();
                }else {
                    // The label is the collect state. Both branches send the same
                    // GetPackageCollect request for this package, and only the branch taken here
                    // decides whether success switches the label to collected or uncollected.
                    if (tv_collect.getText().toString().equals("收藏")){
                        new GetPackageCollect(id, new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object o) throws Exception {
                                tv_collect.setText("已收藏");
                                UtilToast.show(context,"已收藏");
                            }
                        }).execute(context);
                    }else if (tv_collect.getText().toString().equals("已收藏")){
                        // Reads the intent's id again, which is the same extra stored in id by
                        // onCreate.
                        new GetPackageCollect(getIntent().getStringExtra("id"), new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object o) throws Exception {
                                tv_collect.setText("收藏");
                                UtilToast.show(context,"取消收藏");
                            }
                        }).execute(context);
                    }
                }
                break;
            case R.id.tv_buyNow:
                // Checks run in order: ended sale, sale not started, signed-out user, phone
                // binding, then earlier purchase; the first match decides the result.
                if (tv_hint.getText().equals("已结束")){
                    UtilToast.show(context,"活动已结束");
                }else if (tv_hint.getText().equals("距离开始还有：")){
                    UtilToast.show(context,"活动未开始");
                }else if (BaseApplication.BasePreferences.readUID().equals("")){
                    // Signed-out users are sent to LoginActivity with type "0".
                    startActivity(new Intent(this,LoginActivity.class).putExtra("type", "0"));
                } else if (BaseApplication.BasePreferences.readBindState().equals("1")){
                    if (userstate.equals("1")){
                        Toast.makeText(this,"您已经购买过了",Toast.LENGTH_SHORT).show();
                    }else {
                        // Passes the package id as gid, together with the title and new price
                        // cached by the last getNewFoodData.
                        startActivity(new Intent(this,ReservationOrderActivity.class).putExtra("gid",id).putExtra("title",titleStr).putExtra("price",n_cost));
                    }
                }else {
                    UtilToast.show(context,"您还没有绑定手机号");
                }
                break;
        }
    }

    /**
     * Requests the sale data for the stored UID and this id, then redraws the screen in the
     * callback. It is called from onCreate, the static hook and type-0 broadcasts, so the same
     * views may be rewritten many times.
     */
    public void getNewFoodData() {
        GetNewFood getNewFood = new GetNewFood(BaseApplication.BasePreferences.readUID(), id, new AsyCallBack<GetNewFood.NewFoodInfo>() {
            @Override
            public void onSuccess(String toast, int type, GetNewFood.NewFoodInfo info) throws Exception {
                super.onSuccess(toast, type, info);
                //获取图片
                BaseApplication.UtilAsyncListBitmap.get("http://app-server.example/Public" + info.packagepicurl, seckill_icon, R.mipmap.zhuanquzwt);
                userstate=info.userstate;
                // A package_state of "1" disables the button and counts down to the start, "2"
                // enables it and counts down to the end, and any other value marks the sale as
                // ended and hides the countdown row.
                if (info.package_state.equals("1")) {
                    tv_buyNow.setBackgroundResource(R.drawable.shape_corners_solid_grey2);
                    tv_buyNow.setEnabled(false);
                    tv_buyNow.setText("立即抢购");
                    tv_hint.setText("距离开始还有:");
                } else if (info.package_state.equals("2")) {
                    tv_buyNow.setBackgroundResource(R.drawable.shape_corners_solid_red);
                    tv_buyNow.setEnabled(true);
                    tv_buyNow.setText("立即抢购");
                    tv_hint.setText("距离结束还有:");
                } else {
                    tv_buyNow.setText("已抢完");
                    tv_hint.setText("已结束");
                    tv_buyNow.setBackgroundResource(R.drawable.shape_corners_solid_grey2);
                    tv_buyNow.setEnabled(false);
                    ll_time.setVisibility(View.GONE);
                }

                // Kept in fields because onClick forwards them to the reservation screen.
                titleStr= info.packagetitle;
                n_cost=info.packagencost;

                food_title.setText(info.packagetitle);
                food_msg.setText(info.packagemes);
                // Shows sold over total; for example, 12 sold out of 50 gives "12/50".
                sale_text.setText(info.packagesold + "/" + info.packageall);
                // Only the exact string "false" shows the uncollected label; any other value shows
                // collected.
                if (info.Collect.equals("false")){
                    tv_collect.setText("收藏");
                }else {
                    tv_collect.setText("已收藏");
                }

                tv_newmoney.setText(info.packagencost);
                tv_oldmoney.setText("￥" + info.packageocost);
                // Posted again because the new old-price text can change width, and the line must
                // follow it after the next layout.
                tv_oldmoney.post(strike);
                tv_pingfen.setText(info.discuss_avg);
                pingFen(info.discuss_avg);

                tv_all_pingjia.setText(info.discuss_count + "条");
                // Only the string "0" counts as no comments; otherwise the newest comment is shown
                // and its PingLunid is saved for the comment click.
                if (info.discuss_count.equals("0")){
                    comment.setVisibility(View.GONE);
                    tv_no_pingjia.setVisibility(View.VISIBLE);
                    all_comments.setVisibility(View.GONE);
                }else {
                 PingLunid= info.PingLunid;
                    //获取图片
                    BaseApplication.UtilAsyncListBitmap.get("http://app-server.example/"+ info.avatar, iv_face, R.mipmap.morentx);
                    pingjia_name.setText(info.username);
                    // The comment's own star value goes through the same mapping as the average
                    // score.
                    pingFenBottom(info.userstar);
                    pingjia_time.setText(info.usertime);
                    pingjia_msg.setText(info.usermessage);
                    comment.setVisibility(View.VISIBLE);
                    tv_no_pingjia.setVisibility(View.GONE);
                    all_comments.setVisibility(View.VISIBLE);
                }
            }
        });
        getNewFood.execute(this);
    }

    /**
     * Maps a score from 0 to 5 onto five images: one xing01 per whole point, one xing03 for any
     * fractional part, and xing02 for the rest. For example, 3.5 gives xing01, xing01, xing01,
     * xing03, xing02, and 2 gives two xing01 then three xing02. Empty text and 0 give five xing02.
     * A score below 0, above 5 or NaN matches no branch and leaves the images unchanged.
     */
    private void pingFen(String shuzi) {
        if (shuzi.equals("")) {
            food_img1.setImageResource(R.mipmap.xing02);
            food_img2.setImageResource(R.mipmap.xing02);
            food_img3.setImageResource(R.mipmap.xing02);
            food_img4.setImageResource(R.mipmap.xing02);
            food_img5.setImageResource(R.mipmap.xing02);
        } else {
            // Float.parseFloat throws NumberFormatException if the text is not a number, so the
            // caller must pass numeric or empty text.
            Float fraction= Float.parseFloat(shuzi);
            if (fraction==0.0f) {
                food_img1.setImageResource(R.mipmap.xing02);
                food_img2.setImageResource(R.mipmap.xing02);
                food_img3.setImageResource(R.mipmap.xing02);
                food_img4.setImageResource(R.mipmap.xing02);
                food_img5.setImageResource(R.mipmap.xing02);
            }else if (fraction>0.0f&&fraction<1.0f ) {
                food_img1.setImageResource(R.mipmap.xing03);
                food_img2.setImageResource(R.mipmap.xing02);
                food_img3.setImageResource(R.mipmap.xing02);
                food_img4.setImageResource(R.mipmap.xing02);
                food_img5.setImageResource(R.mipmap.xing02);
            } else if (fraction==1.0f) {
                food_img1.setImageResource(R.mipmap.xing01);
                food_img2.setImageResource(R.mipmap.xing02);
                food_img3.setImageResource(R.mipmap.xing02);
                food_img4.setImageResource(R.mipmap.xing02);
                food_img5.setImageResource(R.mipmap.xing02);
            }else if (fraction>1.0f&&fraction<2.0f) {
                food_img1.setImageResource(R.mipmap.xing01);
                food_img2.setImageResource(R.mipmap.xing03);
                food_img3.setImageResource(R.mipmap.xing02);
                food_img4.setImageResource(R.mipmap.xing02);
                food_img5.setImageResource(R.mipmap.xing02);
            }else if (fraction==2.0f) {
                food_img1.setImageResource(R.mipmap.xing01);
                food_img2.setImageResource(R.mipmap.xing01);
                food_img3.setImageResource(R.mipmap.xing02);
                food_img4.setImageResource(R.mipmap.xing02);
                food_img5.setImageResource(R.mipmap.xing02);
            }else if (fraction>2.0f&&fraction<3.0f) {
                food_img1.setImageResource(R.mipmap.xing01);
                food_img2.setImageResource(R.mipmap.xing01);
                food_img3.setImageResource(R.mipmap.xing03);
                food_img4.setImageResource(R.mipmap.xing02);
                food_img5.setImageResource(R.mipmap.xing02);
            }else if (fraction==3.0f) {
                food_img1.setImageResource(R.mipmap.xing01);
                food_img2.setImageResource(R.mipmap.xing01);
                food_img3.setImageResource(R.mipmap.xing01);
                food_img4.setImageResource(R.mipmap.xing02);
                food_img5.setImageResource(R.mipmap.xing02);
            }else if (fraction>3.0f&&fraction<4.0f) {
                food_img1.setImageResource(R.mipmap.xing01);
                food_img2.setImageResource(R.mipmap.xing01);
                food_img3.setImageResource(R.mipmap.xing01);
                food_img4.setImageResource(R.mipmap.xing03);
                food_img5.setImageResource(R.mipmap.xing02);
            }else if (fraction==4.0f) {
                food_img1.setImageResource(R.mipmap.xing01);
                food_img2.setImageResource(R.mipmap.xing01);
                food_img3.setImageResource(R.mipmap.xing01);
                food_img4.setImageResource(R.mipmap.xing01);
                food_img5.setImageResource(R.mipmap.xing02);
            }else if (fraction>4.0f&&fraction<5.0f) {
                food_img1.setImageResource(R.mipmap.xing01);
                food_img2.setImageResource(R.mipmap.xing01);
                food_img3.setImageResource(R.mipmap.xing01);
                food_img4.setImageResource(R.mipmap.xing01);
                food_img5.setImageResource(R.mipmap.xing03);
            }else if (fraction==5.0f) {
                food_img1.setImageResource(R.mipmap.xing01);
                food_img2.setImageResource(R.mipmap.xing01);
                food_img3.setImageResource(R.mipmap.xing01);
                food_img4.setImageResource(R.mipmap.xing01);
                food_img5.setImageResource(R.mipmap.xing01);
            }
        }
    }

    /**
     * Same mapping as pingFen, applied to the newest comment's star value on the pingjia_start
     * images; for example, 4 gives four xing01 and one xing02.
     */
    private void pingFenBottom(String shuzi) {
        if (shuzi.equals("")) {
            pingjia_start1.setImageResource(R.mipmap.xing02);
            pingjia_start2.setImageResource(R.mipmap.xing02);
            pingjia_start3.setImageResource(R.mipmap.xing02);
            pingjia_start4.setImageResource(R.mipmap.xing02);
            pingjia_start5.setImageResource(R.mipmap.xing02);
        } else {
            Float fraction= Float.parseFloat(shuzi);
            if (fraction==0.0f) {
                pingjia_start1.setImageResource(R.mipmap.xing02);
                pingjia_start2.setImageResource(R.mipmap.xing02);
                pingjia_start3.setImageResource(R.mipmap.xing02);
                pingjia_start4.setImageResource(R.mipmap.xing02);
                pingjia_start5.setImageResource(R.mipmap.xing02);
            }else if (fraction>0.0f&&fraction<1.0f ) {
                pingjia_start1.setImageResource(R.mipmap.xing03);
                pingjia_start2.setImageResource(R.mipmap.xing02);
                pingjia_start3.setImageResource(R.mipmap.xing02);
                pingjia_start4.setImageResource(R.mipmap.xing02);
                pingjia_start5.setImageResource(R.mipmap.xing02);
            } else if (fraction==1.0f) {
                pingjia_start1.setImageResource(R.mipmap.xing01);
                pingjia_start2.setImageResource(R.mipmap.xing02);
                pingjia_start3.setImageResource(R.mipmap.xing02);
                pingjia_start4.setImageResource(R.mipmap.xing02);
                pingjia_start5.setImageResource(R.mipmap.xing02);
            }else if (fraction>1.0f&&fraction<2.0f) {
                pingjia_start1.setImageResource(R.mipmap.xing01);
                pingjia_start2.setImageResource(R.mipmap.xing03);
                pingjia_start3.setImageResource(R.mipmap.xing02);
                pingjia_start4.setImageResource(R.mipmap.xing02);
                pingjia_start5.setImageResource(R.mipmap.xing02);
            }else if (fraction==2.0f) {
                pingjia_start1.setImageResource(R.mipmap.xing01);
                pingjia_start2.setImageResource(R.mipmap.xing01);
                pingjia_start3.setImageResource(R.mipmap.xing02);
                pingjia_start4.setImageResource(R.mipmap.xing02);
                pingjia_start5.setImageResource(R.mipmap.xing02);
            }else if (fraction>2.0f&&fraction<3.0f) {
                pingjia_start1.setImageResource(R.mipmap.xing01);
                pingjia_start2.setImageResource(R.mipmap.xing01);
                pingjia_start3.setImageResource(R.mipmap.xing03);
                pingjia_start4.setImageResource(R.mipmap.xing02);
                pingjia_start5.setImageResource(R.mipmap.xing02);
            }else if (fraction==3.0f) {
                pingjia_start1.setImageResource(R.mipmap.xing01);
                pingjia_start2.setImageResource(R.mipmap.xing01);
                pingjia_start3.setImageResource(R.mipmap.xing01);
                pingjia_start4.setImageResource(R.mipmap.xing02);
                pingjia_start5.setImageResource(R.mipmap.xing02);
            }else if (fraction>3.0f&&fraction<4.0f) {
                pingjia_start1.setImageResource(R.mipmap.xing01);
                pingjia_start2.setImageResource(R.mipmap.xing01);
                pingjia_start3.setImageResource(R.mipmap.xing01);
                pingjia_start4.setImageResource(R.mipmap.xing03);
                pingjia_start5.setImageResource(R.mipmap.xing02);
            }else if (fraction==4.0f) {
                pingjia_start1.setImageResource(R.mipmap.xing01);
                pingjia_start2.setImageResource(R.mipmap.xing01);
                pingjia_start3.setImageResource(R.mipmap.xing01);
                pingjia_start4.setImageResource(R.mipmap.xing01);
                pingjia_start5.setImageResource(R.mipmap.xing02);
            }else if (fraction>4.0f&&fraction<5.0f) {
                pingjia_start1.setImageResource(R.mipmap.xing01);
                pingjia_start2.setImageResource(R.mipmap.xing01);
                pingjia_start3.setImageResource(R.mipmap.xing01);
                pingjia_start4.setImageResource(R.mipmap.xing01);
                pingjia_start5.setImageResource(R.mipmap.xing03);
            }else if (fraction==5.0f) {
                pingjia_start1.setImageResource(R.mipmap.xing01);
                pingjia_start2.setImageResource(R.mipmap.xing01);
                pingjia_start3.setImageResource(R.mipmap.xing01);
                pingjia_start4.setImageResource(R.mipmap.xing01);
                pingjia_start5.setImageResource(R.mipmap.xing01);
            }
        }
    }

    /**
     * Registered in onCreate for the "NewFoodView" action and unregistered in onDestroy; a
     * receiver registered this way runs on the main thread, so it can write to views directly.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other package ids are ignored; a missing id extra reads as null and
            // never matches.
            if (id.equals(intent.getStringExtra("id"))) {
                // A type of 0, which is also the value when the extra is absent, reloads the sale
                // data; any other type only updates the countdown.
                if (intent.getIntExtra("type", 0) == 0) {
                    getNewFoodData();
                }
                // The countdown extra is a number of seconds split into hours, minutes and seconds
                // by UtilTime; when it is missing, 0 is passed.
                tv_hour.setText(UtilTime.secToHourTime(intent.getIntExtra("countdown", 0)));
                tv_minute.setText(UtilTime.secToMinuteTime(intent.getIntExtra("countdown", 0)));
                tv_second.setText(UtilTime.secToSecondTime(intent.getIntExtra("countdown", 0)));
            }
        }
    };


}
