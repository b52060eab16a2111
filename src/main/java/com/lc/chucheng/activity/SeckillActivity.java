/*
 * Shows one timed-sale package and lets the user collect it, buy it or open its reviews.
 * getSeckillData sends the stored user id and the package id through GetSeckill, and its callback
 * fills the price, sales, collect label, rating stars and one review preview, and sets the buy
 * button from the package state. A broadcast with action "ZuiXinView" drives the hour, minute and
 * second countdown and can trigger a reload, as can the static Seckill hook. onClick acts on state
 * the last load left behind: userstate, titleStr, n_cost, PingLunid, the hint text and the collect
 * label. A WebView below loads a detail page built from the same package id.
 */
package com.lc.chucheng.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.lc.chucheng.conn.GetPackageCollect;
import com.lc.chucheng.conn.GetSeckill;
import com.lc.chucheng.util.UtilTime;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * The launching intent supplies "title" and "id" as strings. id keys the data request, both
 * collect requests, the web page address, the broadcast match and the extras handed to the order
 * and all-comments screens.
 */
public class SeckillActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_hour, tv_minute, tv_second, tv_oldmoney, tv_newmoney, tv_no_pingjia, tv_hint;
    private ImageView food_img1, food_img2, food_img3, food_img4, food_img5, pingjia_start1, pingjia_start2, pingjia_start3,
            pingjia_start4, pingjia_start5, seckill_icon;
    private RoundedImageView iv_face;
    private TextView food_title, food_msg, tv_pingfen, pingjia_name, sale_text, pingjia_time, pingjia_msg, tv_all_pingjia, tv_buyNow, tv_collect;
    private WebView webView;
    private LinearLayout collect, all_comments, comment, ll_time;
    private ImageView xiexian;
    /**
     * These start as empty strings, so a click before the first load sees "" rather than null.
     * userstate "" is not "1", so it does not block buying. PingLunid stays "" until a load
     * reports at least one review.
     */
    private String title = "", PingLunid = "", id = "", titleStr = "", n_cost = "", userstate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_dish_wait);
        title = getIntent().getStringExtra("title");
        // id has to be read before initView runs, because initView builds the web page address
        // from it.
        id = getIntent().getStringExtra("id");
        // initView must run before getSeckillData, since the load callback writes into the views
        // that initView looks up.
        initView();
        setTitleName(title);
        getSeckillData();
        // The receiver stays registered from onCreate to onDestroy, not only while resumed, so
        // countdown broadcasts still reach this screen while it is paused or stopped.
        registerReceiver(receiver, new IntentFilter("ZuiXinView"));//注册广播
        // The static hook lets other screens ask this activity to reload its data without holding
        // a reference to it. It is reassigned each time an instance is created and cleared when
        // one is destroyed.
        seckill = new Seckill() {
            @Override
            public void refresh() {
                getSeckillData();
            }
        };
    }

    @Override
    protected void onDestroy() {
        // This matches the registerReceiver call in onCreate. Without it, the receiver would keep
        // a reference to this activity after it is gone.
        unregisterReceiver(receiver);//取消注册广播
        seckill = null;
        super.onDestroy();
    }


    @Override
    public void onResume() {
        // Posting strike again after returning to the screen sizes the line to whatever the
        // old-price text measures after the next layout.
        tv_oldmoney.post(strike);
        super.onResume();
    }

    // The measured size of tv_oldmoney only exists after layout, so the copy is posted to run
    // after the next layout pass, here and again once the price is shown. The strike-through
    // image xiexian then gets exactly the width and height of the old price text.
    private final Runnable strike = new Runnable() {
        @Override
        public void run() {
            // The existing layout params are changed in place. setLayoutParams is then called so
            // the new size takes effect in a layout pass.
            ViewGroup.LayoutParams para = xiexian.getLayoutParams();
            para.width = tv_oldmoney.getMeasuredWidth();
            para.height = tv_oldmoney.getMeasuredHeight();
            xiexian.setLayoutParams(para); // xiexian 为划线ImageView
        }
    };

    /**
     * Finds every view that getSeckillData, onClick and the receiver use, and routes the four
     * clickable views to this activity's onClick. It also starts the detail page load.
     */
    private void initView() {
        tv_hour = (TextView) findViewById(R.id.tv_hour);
        tv_minute = (TextView) findViewById(R.id.tv_minute);
        tv_second = (TextView) findViewById(R.id.tv_second);
        tv_collect = (TextView) findViewById(R.id.tv_collect);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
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
        seckill_icon = (ImageView) findViewById(R.id.seckill_icon);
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
        tv_no_pingjia = (TextView) findViewById(R.id.tv_no_pingjia);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        xiexian = (ImageView) findViewById(R.id.img_xiexian);

        tv_buyNow = (TextView) findViewById(R.id.tv_buyNow);
        // Buy, collect, the single-review row and the all-reviews row all share this activity as
        // their listener, and onClick tells them apart by view id.
        tv_buyNow.setOnClickListener(this);
        collect = (LinearLayout) findViewById(R.id.ll_collect);
        collect.setOnClickListener(this);
        all_comments = (LinearLayout) findViewById(R.id.ll_all_comments);
        all_comments.setOnClickListener(this);
        comment = (LinearLayout) findViewById(R.id.ll_comment);
        comment.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.webview);
        // 加载需要显示的网页
        webView.loadUrl("http://shop-app.example/index.php/Api/Packagedetails?package_id=" + id);
        webView.getSettings();
        // Returning true after loading the url in the same view keeps every followed link inside
        // this WebView, instead of letting the system pick another app to handle it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Views without a matching case fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.ll_collect:
                // An empty stored user id means no user is logged in. It is read again on each
                // click, so logging in elsewhere takes effect without reloading this screen.
                if (BaseApplication.BasePreferences.readUID().equals("")) {
                    Toast.makeText(this, "您没有登录", Toast.LENGTH_SHORT).show();
                } else {
                    // The collect toggle decides its direction from the label currently shown, and
                    // both directions call the same request. The label flips and the toast shows
                    // only on success.
                    if (tv_collect.getText().toString().equals("收藏")) {
                        // The label changes only inside onSuccess. A failed request leaves it as
                        // it was, so the next tap tries the same direction again.
                        new GetPackageCollect(id, new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object obj) throws Exception {
                                tv_collect.setText("已收藏");
                                UtilToast.show(context, "已收藏");
                            }

                        }).execute(context);
                    } else if (tv_collect.getText().toString().equals("已收藏")) {
                        new GetPackageCollect(id, new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object obj) throws Exception {
                                tv_collect.setText("收藏");
                                UtilToast.show(context, "取消收藏");
                            }

                        }).execute(context);
                    }
                }
                break;
            case R.id.tv_buyNow:
                // The checks run in order: ended, not started, not logged in, phone not bound,
                // already bought. Only when all of them pass does the order screen open. The first
                // two compare the hint text that getSeckillData set, so the outcome depends on
                // which state the last load reported.
                if (tv_hint.getText().equals("已结束"))
                    UtilToast.show(context, "活动已结束");
                else if (tv_hint.getText().equals("距离开始还有："))
                    UtilToast.show(context, "活动未开始");
                else if (BaseApplication.BasePreferences.readUID().equals("")) {
                    // A logged-out user is sent to the login screen with extra "type" set to "0".
                    // The purchase is not resumed afterwards; the user must tap buy again.
                    startActivity(new Intent(this, LoginActivity.class).putExtra("type", "0"));
                } else {
                    // The stored bind state must equal "1" before a purchase can go ahead. Any
                    // other value, including empty, shows the not-bound toast.
                    if (BaseApplication.BasePreferences.readBindState().equals("1")) {
                        // userstate "1" from the last load blocks a second purchase. Otherwise the
                        // order screen gets the package id as "gid", plus the title and price that
                        // the last load saved.
                        if (userstate.equals("1")) {
                            Toast.makeText(this, "您已经购买过了", Toast.LENGTH_SHORT).show();
                        } else
                            startActivity(new Intent(this, ReservationOrderActivity.class).putExtra("gid", id).putExtra("title", titleStr).putExtra("price", n_cost));
                    } else UtilToast.show(context, "您还没有绑定手机号");
                }
                break;
            case R.id.ll_comment:
                // PingLunid is the id of the review shown in the preview row. That row is hidden
                // when the review count is "0", so in that case this row cannot normally be
                // tapped.
                startActivity(new Intent(this, CommentsDetailsActivity.class).putExtra("id", PingLunid));
                break;
            case R.id.ll_all_comments:
                // The all-comments screen receives the package id under the key "COMBO_ID", not
                // the review id.
                startActivity(new Intent(this, ComboCommentsActivity.class).putExtra("COMBO_ID", id));
                break;
        }
    }

    /**
     * Static hook so other screens can ask this screen to reload; it is cleared in onDestroy so a
     * finished activity is not held.
     */
    public static Seckill seckill;

    /**
     * A single-method callback, so a caller can trigger a reload through the static field without
     * knowing this activity's type.
     */
    public interface Seckill {
        void refresh();
    }

    /**
     * Called from onCreate, from the Seckill hook and from broadcasts of type 0. Each successful
     * load rewrites the shown fields and the saved state that onClick reads. The user id sent is
     * empty when nobody is logged in.
     */
    public void getSeckillData() {
        new GetSeckill(BaseApplication.BasePreferences.readUID(), id, new AsyCallBack<GetSeckill.SeckillInfo>() {
            @Override
            public void onSuccess(String toast, int type, GetSeckill.SeckillInfo info) throws Exception {
                super.onSuccess(toast, type, info);
                // The picture path from the response is appended to a fixed base address.
                // R.mipmap.zhuanquzwt is passed to the loader as the default image for
                // seckill_icon.
                BaseApplication.UtilAsyncListBitmap.get("http://shop-app.example/Public" + info.packagepicurl, seckill_icon, R.mipmap.zhuanquzwt);
                userstate = info.userstate;
                // State "1" greys out and disables the buy button, and the hint counts down to the
                // start. State "2" makes the button red and enabled, and the hint counts down to
                // the end. Any other value, for example "3", marks the package sold out, labels it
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
                // The title and new price are kept in fields because the buy click passes them to
                // the order screen.
                titleStr = info.packagetitle;
                n_cost = info.packagencost;
                food_title.setText(info.packagetitle);
                food_msg.setText(info.packagemes);
                // Sold count and total are joined with a slash; for example, 12 sold of 50 shows
                // "12/50".
                sale_text.setText(info.packagesold + "/" + info.packageall);
                // Only the exact string "false" shows the uncollected label. Any other value shows
                // the collected label.
                if (info.Collect.equals("false")) {
                    tv_collect.setText("收藏");
                } else {
                    tv_collect.setText("已收藏");
                }
                tv_newmoney.setText(info.packagencost);
                tv_oldmoney.setText("￥" + info.packageocost);
                // The old-price text has just changed, and its size may have changed with it, so
                // strike is posted to resize the line after the next layout.
                tv_oldmoney.post(strike);
                // The same average string is shown as text and turned into the five top stars. An
                // empty average leaves every star as xing02.
                tv_pingfen.setText(info.discuss_avg);
                pingFen(info.discuss_avg);
                tv_all_pingjia.setText(info.discuss_count + "条");
                // The count is compared as a string. Exactly "0" hides the review preview and the
                // all-reviews row and shows the no-review text. Any other value fills the preview
                // from the review fields in the response and saves its id for the preview click.
                if (info.discuss_count.equals("0")) {
                    comment.setVisibility(View.GONE);
                    tv_no_pingjia.setVisibility(View.VISIBLE);
                    all_comments.setVisibility(View.GONE);
                } else {
                    PingLunid = info.PingLunid;
                    // The avatar path is appended to a base address, and R.mipmap.morentx is
                    // passed as the default image.
                    BaseApplication.UtilAsyncListBitmap.get("http://shop-app.example/" + info.avatar, iv_face, R.mipmap.morentx);
                    pingjia_name.setText(info.username);
                    pingFenBottom(info.userstar);
                    pingjia_time.setText(info.usertime);
                    pingjia_msg.setText(info.usermessage);
                    comment.setVisibility(View.VISIBLE);
                    tv_no_pingjia.setVisibility(View.GONE);
                    all_comments.setVisibility(View.VISIBLE);
                }
            }
        }).execute(this);
    }

    /**
     * Each broadcast carries a package id, a countdown in seconds and a type. Only broadcasts for
     * this activity's id are handled.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other package ids are ignored. A missing "id" extra never matches,
            // because equals returns false for null.
            if (id.equals(intent.getStringExtra("id"))) {
                // "type" defaults to 0 when absent, so a broadcast without it also triggers a full
                // reload before the countdown is updated.
                if (intent.getIntExtra("type", 0) == 0)
                    getSeckillData();
                // The same seconds value, defaulting to 0 when missing, goes to each of the three
                // UtilTime helpers, and each one fills one field of the countdown.
                tv_hour.setText(UtilTime.secToHourTime(intent.getIntExtra("countdown", 0)));
                tv_minute.setText(UtilTime.secToMinuteTime(intent.getIntExtra("countdown", 0)));
                tv_second.setText(UtilTime.secToSecondTime(intent.getIntExtra("countdown", 0)));

            }
        }
    };

    /**
     * Maps an average score to the five top stars. Whole stars up to the score's integer part get
     * xing01. A fractional part puts xing03 on the next star, and the rest get xing02. For
     * example, 3.5 gives stars one to three xing01, star four xing03 and star five xing02. A
     * non-numeric string makes parseFloat throw. Scores below 0 or above 5 match no branch and
     * leave the stars as they were.
     */
    private void pingFen(String pingfenStr) {
        if (pingfenStr.equals("")) {
            food_img1.setImageResource(R.mipmap.xing02);
            food_img2.setImageResource(R.mipmap.xing02);
            food_img3.setImageResource(R.mipmap.xing02);
            food_img4.setImageResource(R.mipmap.xing02);
            food_img5.setImageResource(R.mipmap.xing02);
        } else {
            Float pingfen = Float.parseFloat(pingfenStr);


            // The branches alternate between exact whole numbers and the open ranges between them,
            // so together they cover every value from 0 to 5.
            if (pingfen == 0) {
                food_img1.setImageResource(R.mipmap.xing02);
                food_img2.setImageResource(R.mipmap.xing02);
                food_img3.setImageResource(R.mipmap.xing02);
                food_img4.setImageResource(R.mipmap.xing02);
                food_img5.setImageResource(R.mipmap.xing02);
            } else if (pingfen > 0 && pingfen < 1) {
                food_img1.setImageResource(R.mipmap.xing03);
                food_img2.setImageResource(R.mipmap.xing02);
                food_img3.setImageResource(R.mipmap.xing02);
                food_img4.setImageResource(R.mipmap.xing02);
                food_img5.setImageResource(R.mipmap.xing02);
            } else if (pingfen == 1) {
                food_img1.setImageResource(R.mipmap.xing01);
                food_img2.setImageResource(R.mipmap.xing02);
                food_img3.setImageResource(R.mipmap.xing02);
                food_img4.setImageResource(R.mipmap.xing02);
                food_img5.setImageResource(R.mipmap.xing02);
            } else if (pingfen > 1 && pingfen < 2) {
                food_img1.setImageResource(R.mipmap.xing01);
                food_img2.setImageResource(R.mipmap.xing03);
                food_img3.setImageResource(R.mipmap.xing02);
                food_img4.setImageResource(R.mipmap.xing02);
                food_img5.setImageResource(R.mipmap.xing02);
            } else if (pingfen == 2) {
                food_img1.setImageResource(R.mipmap.xing01);
                food_img2.setImageResource(R.mipmap.xing01);
                food_img3.setImageResource(R.mipmap.xing02);
                food_img4.setImageResource(R.mipmap.xing02);
                food_img5.setImageResource(R.mipmap.xing02);
            } else if (pingfen > 2 && pingfen < 3) {
                food_img1.setImageResource(R.mipmap.xing01);
                food_img2.setImageResource(R.mipmap.xing01);
                food_img3.setImageResource(R.mipmap.xing03);
                food_img4.setImageResource(R.mipmap.xing02);
                food_img5.setImageResource(R.mipmap.xing02);
            } else if (pingfen == 3) {
                food_img1.setImageResource(R.mipmap.xing01);
                food_img2.setImageResource(R.mipmap.xing01);
                food_img3.setImageResource(R.mipmap.xing01);
                food_img4.setImageResource(R.mipmap.xing02);
                food_img5.setImageResource(R.mipmap.xing02);
            } else if (pingfen > 3 && pingfen < 4) {
                food_img1.setImageResource(R.mipmap.xing01);
                food_img2.setImageResource(R.mipmap.xing01);
                food_img3.setImageResource(R.mipmap.xing01);
                food_img4.setImageResource(R.mipmap.xing03);
                food_img5.setImageResource(R.mipmap.xing02);
            } else if (pingfen == 4) {
                food_img1.setImageResource(R.mipmap.xing01);
                food_img2.setImageResource(R.mipmap.xing01);
                food_img3.setImageResource(R.mipmap.xing01);
                food_img4.setImageResource(R.mipmap.xing01);
                food_img5.setImageResource(R.mipmap.xing02);
            } else if (pingfen > 4 && pingfen < 5) {
                food_img1.setImageResource(R.mipmap.xing01);
                food_img2.setImageResource(R.mipmap.xing01);
                food_img3.setImageResource(R.mipmap.xing01);
                food_img4.setImageResource(R.mipmap.xing01);
                food_img5.setImageResource(R.mipmap.xing03);
            } else if (pingfen == 5) {
                food_img1.setImageResource(R.mipmap.xing01);
                food_img2.setImageResource(R.mipmap.xing01);
                food_img3.setImageResource(R.mipmap.xing01);
                food_img4.setImageResource(R.mipmap.xing01);
                food_img5.setImageResource(R.mipmap.xing01);
            }
        }
    }

    /**
     * Applies the same score-to-star mapping as pingFen, but to the single review's star views,
     * using that review's userstar value. The same rules hold for empty, non-numeric and
     * out-of-range input.
     */
    private void pingFenBottom(String pingfenStr) {
        if (pingfenStr.equals("")) {
            pingjia_start1.setImageResource(R.mipmap.xing02);
            pingjia_start2.setImageResource(R.mipmap.xing02);
            pingjia_start3.setImageResource(R.mipmap.xing02);
            pingjia_start4.setImageResource(R.mipmap.xing02);
            pingjia_start5.setImageResource(R.mipmap.xing02);
        } else {
            Float pingfen = Float.parseFloat(pingfenStr);
            if (pingfen == 0) {
                pingjia_start1.setImageResource(R.mipmap.xing02);
                pingjia_start2.setImageResource(R.mipmap.xing02);
                pingjia_start3.setImageResource(R.mipmap.xing02);
                pingjia_start4.setImageResource(R.mipmap.xing02);
                pingjia_start5.setImageResource(R.mipmap.xing02);
            } else if (pingfen > 0 && pingfen < 1) {
                pingjia_start1.setImageResource(R.mipmap.xing03);
                pingjia_start2.setImageResource(R.mipmap.xing02);
                pingjia_start3.setImageResource(R.mipmap.xing02);
                pingjia_start4.setImageResource(R.mipmap.xing02);
                pingjia_start5.setImageResource(R.mipmap.xing02);
            } else if (pingfen == 1) {
                pingjia_start1.setImageResource(R.mipmap.xing01);
                pingjia_start2.setImageResource(R.mipmap.xing02);
                pingjia_start3.setImageResource(R.mipmap.xing02);
                pingjia_start4.setImageResource(R.mipmap.xing02);
                pingjia_start5.setImageResource(R.mipmap.xing02);
            } else if (pingfen > 1 && pingfen < 2) {
                pingjia_start1.setImageResource(R.mipmap.xing01);
                pingjia_start2.setImageResource(R.mipmap.xing03);
                pingjia_start3.setImageResource(R.mipmap.xing02);
                pingjia_start4.setImageResource(R.mipmap.xing02);
                pingjia_start5.setImageResource(R.mipmap.xing02);
            } else if (pingfen == 2) {
                pingjia_start1.setImageResource(R.mipmap.xing01);
                pingjia_start2.setImageResource(R.mipmap.xing01);
                pingjia_start3.setImageResource(R.mipmap.xing02);
                pingjia_start4.setImageResource(R.mipmap.xing02);
                pingjia_start5.setImageResource(R.mipmap.xing02);
            } else if (pingfen > 2 && pingfen < 3) {
                pingjia_start1.setImageResource(R.mipmap.xing01);
                pingjia_start2.setImageResource(R.mipmap.xing01);
                pingjia_start3.setImageResource(R.mipmap.xing03);
                pingjia_start4.setImageResource(R.mipmap.xing02);
                pingjia_start5.setImageResource(R.mipmap.xing02);
            } else if (pingfen == 3) {
                pingjia_start1.setImageResource(R.mipmap.xing01);
                pingjia_start2.setImageResource(R.mipmap.xing01);
                pingjia_start3.setImageResource(R.mipmap.xing01);
                pingjia_start4.setImageResource(R.mipmap.xing02);
                pingjia_start5.setImageResource(R.mipmap.xing02);
            } else if (pingfen > 3 && pingfen < 4) {
                pingjia_start1.setImageResource(R.mipmap.xing01);
                pingjia_start2.setImageResource(R.mipmap.xing01);
                pingjia_start3.setImageResource(R.mipmap.xing01);
                pingjia_start4.setImageResource(R.mipmap.xing03);
                pingjia_start5.setImageResource(R.mipmap.xing02);
            } else if (pingfen == 4) {
                pingjia_start1.setImageResource(R.mipmap.xing01);
                pingjia_start2.setImageResource(R.mipmap.xing01);
                pingjia_start3.setImageResource(R.mipmap.xing01);
                pingjia_start4.setImageResource(R.mipmap.xing01);
                pingjia_start5.setImageResource(R.mipmap.xing02);
            } else if (pingfen > 4 && pingfen < 5) {
                pingjia_start1.setImageResource(R.mipmap.xing01);
                pingjia_start2.setImageResource(R.mipmap.xing01);
                pingjia_start3.setImageResource(R.mipmap.xing01);
                pingjia_start4.setImageResource(R.mipmap.xing01);
                pingjia_start5.setImageResource(R.mipmap.xing03);
            } else if (pingfen == 5) {
                pingjia_start1.setImageResource(R.mipmap.xing01);
                pingjia_start2.setImageResource(R.mipmap.xing01);
                pingjia_start3.setImageResource(R.mipmap.xing01);
                pingjia_start4.setImageResource(R.mipmap.xing01);
                pingjia_start5.setImageResource(R.mipmap.xing01);
            }
        }
    }
}
