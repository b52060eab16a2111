/*
 * Takes the amount due for an order, lets the user choose whether to apply their coin balance,
 * lets them pick one of two external payment channels, and then starts the matching payment.
 * onCreate reads the amount and the order identifiers from the launching Intent and runs a page
 * query. That query's callback fills in the balance and the remaining amount. Taps flip the
 * balance toggle and payType, and the pay button picks an Alipay request, a WeChat Pay request, or
 * a server-side GetPay call when the balance covers the whole total. After an Alipay or balance
 * payment succeeds, listeners held in static fields of other screens are refreshed and this screen
 * closes.
 */
package com.lc.chucheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.chucheng.BaseApplication;
import com.lc.chucheng.R;
import com.lc.chucheng.conn.GetPay;
import com.lc.chucheng.conn.GetPayPage;
import com.lc.chucheng.fragment.MiaoShaFragment;
import com.lc.chucheng.fragment.MyFragment;
import com.lc.chucheng.fragment.NewFoodFragment;
import com.lc.chucheng.fragment.OrderFragment;
import com.lc.chucheng.pay.AliPayAction;
import com.lc.chucheng.util.AppManager;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.text.DecimalFormat;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_layout;
    private TextView title_bar_text;
    /**
     * "1" selects Alipay and "2" selects WeChat Pay in the pay branch; the default is "1", so
     * Alipay is used unless the user taps the WeChat row.
     */
    private String payType = "1";
    //我的厨币布局
    private RelativeLayout my_chubi_layout;
    /**
     * When true, the coin balance is subtracted from the total. It starts true, matching the
     * reduced amount the page callback shows first.
     */
    private boolean isCheckMy = true;
    private TextView my_chubi_yue;
    private ImageView my_chubi_icon;
    private TextView need_pay_text;
    private TextView tv_pay;

    //应付金额
    private TextView tv_total_pay;

    private LinearLayout zhifubao_layout;
    private LinearLayout weixin_layout;
    private ImageView zhifubao_icon;

    //总价
    private double zongjia;
    private ImageView weixin_icon;
    //支付页面查询返回的page
    private GetPayPage.PayPage page;


    /**
     * total is only read by the page callback's first calculation, while the click handlers use
     * zongjia. chuB is the balance sent inside the payment providers' attach strings.
     */
    private double total, chuB;//待支付总金额、厨币
    /**
     * Holds the same parsed balance as chuB; the balance toggle and the pay branch compare against
     * this one.
     */
    private double myChuB;// 我的厨币

    /**
     * Views and listeners are set up before the query runs, so the callback can write to
     * need_pay_text and my_chubi_yue. An empty "cost" extra gives a total of 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        initView();
        initListener();
        Intent intent = getIntent();
        String costStr = intent.getStringExtra("cost");
        typeCong = intent.getStringExtra("type");
        taocanId = intent.getStringExtra("taocanId");
        orderID = intent.getStringExtra("orderID");
        if (!costStr.equals("")) {
            total = Double.parseDouble(costStr);
            zongjia = Double.parseDouble(costStr);
        } else {
            total = 0;
            zongjia = 0;
        }
        ordersn = intent.getStringExtra("ID");
        BaseApplication.BasePreferences.saveCongType(typeCong);
        BaseApplication.BasePreferences.saveOrderId(orderID);
        // The order number must be set on the shared query object before execute, because the
        // query is built at field initialization without it.
        getPayPage.ordersn = ordersn;
        getPayPage.execute(context);
    }

    /**
     * Runs when the activity object is constructed, before onCreate, so the uid is read once per
     * screen instance.
     */
    private String uid = BaseApplication.BasePreferences.readUID();
    /**
     * Parses total_fee as the balance, treating an empty string as 0. It then shows the remainder
     * with two decimals, or 0 when the balance covers the total.
     */
    private GetPayPage getPayPage = new GetPayPage(uid, new AsyCallBack<GetPayPage.PayPage>() {
        @Override
        public void onSuccess(String toast, int type, GetPayPage.PayPage data) throws Exception {
            page = data;
            Log.e("TAG", "yue=" + data.total_fee);
            my_chubi_yue.setText("余额：" + data.total_fee);
            if (!data.total_fee.equals("")) {
                chuB = Double.parseDouble(data.total_fee.toString().trim());
                myChuB = Double.parseDouble(data.total_fee.toString().trim());
            } else {
                chuB = 0;
                myChuB = 0;
            }
            // Example: total 30 and balance 12.5 give "17.50"; total 10 and balance 12.5 take the
            // else branch and show 0.
            if (total > chuB) {
                DecimalFormat df = new DecimalFormat("######0.00");
                need_pay_text.setText("还需支付：¥" + df.format(total - chuB));
            } else {
                need_pay_text.setText("还需支付：¥0");
            }
        }
    });
    private String ordersn = "";
    private String typeCong = "";
    private String taocanId = "";
    private String orderID = "";//支付成功后打开订单详情用的订单id

    private void initListener() {
        left_layout.setOnClickListener(this);
        my_chubi_layout.setOnClickListener(this);
        zhifubao_layout.setOnClickListener(this);
        weixin_layout.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("支付");
        my_chubi_layout = (RelativeLayout) findViewById(R.id.my_chubi_layout);
        my_chubi_yue = (TextView) findViewById(R.id.my_chubi_yue);
        my_chubi_icon = (ImageView) findViewById(R.id.my_chubi_icon);

        need_pay_text = (TextView) findViewById(R.id.need_pay_text);

        tv_pay = (TextView) findViewById(R.id.tv_pay);

        tv_total_pay = (TextView) findViewById(R.id.tv_total_pay);
        tv_total_pay.setText("应付金额：¥" + getIntent().getStringExtra("cost"));

        zhifubao_layout = (LinearLayout) findViewById(R.id.zhifubao_layout);
        weixin_layout = (LinearLayout) findViewById(R.id.weixin_layout);
        zhifubao_icon = (ImageView) findViewById(R.id.zhifubao_icon);
        weixin_icon = (ImageView) findViewById(R.id.weixin_icon);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; then the view id picks the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            // Toggles the balance. When it is turned off, the full zongjia is shown with default
            // double formatting (30 appears as "30.0"). When it is turned back on, the remainder
            // is recomputed from myChuB.
            case R.id.my_chubi_layout:
                if (isCheckMy) {
                    my_chubi_icon.setImageResource(R.mipmap.buttonn);
                    isCheckMy = false;
                    need_pay_text.setText("应支付：¥" + zongjia);
                } else {
                    my_chubi_icon.setImageResource(R.mipmap.buttony);
                    isCheckMy = true;
                    Log.e("我的厨币", "" + myChuB);
                    if (zongjia > myChuB) {
                        DecimalFormat df = new DecimalFormat("######0.00");
                        need_pay_text.setText("还需支付：¥" + df.format(zongjia - myChuB));
                    } else {
                        need_pay_text.setText("还需支付：¥0.00");
                    }
                }
                break;
            case R.id.zhifubao_layout:
                payType = "1";
                zhifubao_icon.setImageResource(R.mipmap.wx);
                weixin_icon.setImageResource(R.mipmap.quan);
                break;
            case R.id.weixin_layout:
                payType = "2";
                weixin_icon.setImageResource(R.mipmap.wx);
                zhifubao_icon.setImageResource(R.mipmap.quan);
                break;
            // With the balance on and it falling short, the shortfall goes to the chosen channel.
            // With the balance on and it covering the total, GetPay settles on the server. With
            // the balance off, the full total goes to the chosen channel.
            case R.id.tv_pay:
                if (isCheckMy) {
                    if (zongjia > myChuB) {
                        if (payType.equals("1")) {
                            final DecimalFormat df = new DecimalFormat("######0.00");
                            // The amount is the shortfall with two decimals (30 - 12.5 becomes
                            // "17.50"). The attach value is the uid and chuB joined by a comma.
                            AliPayAction.INSTANCE.pay(PayActivity.this, ordersn, "88厨城支付", df.format(zongjia - myChuB) + "", BaseApplication.BasePreferences.readUID() + "," + chuB, "3", "", "");
                            AliPayAction.INSTANCE.setAlipayResult(new AliPayAction.AlipayResult() {
                                @Override
                                public void onResult(boolean result) {
                                    Log.e("改支付的价钱", df.format(zongjia - myChuB) + "");
                                    Log.e("剩余的余额", chuB + "");
                                    if (result) {
                                        if (MyFragment.onGetMyListener != null) {
                                            MyFragment.onGetMyListener.onGetData();
                                        }
                                        // Type "0" opens the order details with orderID and type
                                        // "2". Any other type only refreshes the order screens
                                        // that are already open.
                                        if (typeCong.equals("0")) {
                                            if (OrderFragment.order != null) {
                                                OrderFragment.order.refreshNoFinsh();
                                            }
                                            if (MiaoShaFragment.miaoSha != null) {
                                                MiaoShaFragment.miaoSha.refresh();
                                            }
                                            if (NewFoodFragment.newFood != null) {
                                                NewFoodFragment.newFood.refresh();
                                            }
                                            startActivity(new Intent(PayActivity.this, OrderInfoActivity.class).putExtra("id", orderID).putExtra("type", "2"));
                                        } else {
                                            if (OrderInfoActivity.orderInfo != null) {
                                                OrderInfoActivity.orderInfo.refresh();
                                            }
                                            if (OrderFragment.order != null) {
                                                OrderFragment.order.refreshFinsh();
                                            }
                                        }
                                        finish();
                                        // Besides this screen, VIPActivity is also closed through
                                        // AppManager.
                                        AppManager.getAppManager().finishActivity(VIPActivity.class);
                                    } else if (!result) {
                                        Log.v("TAG", "充值失败");
                                    }
                                }
                            });
                        } else {// 微信
                            // Nothing here waits for the WeChat result; the value saved through
                            // saveZhiFu is left in preferences.
                            BaseApplication.BasePreferences.saveZhiFu("1");
                            // Converts the shortfall to hundredths of the currency unit. Example:
                            // 30 - 12.5 = 17.5 gives 17500 / 10 = 1750.
                            final int money = (int) Math.round(((zongjia - myChuB) * 1000) / 10);
                            Log.e("金额", money + "");
                            // The attach string joins "1", the uid, the order number and the
                            // balance with commas, and the order number is also passed as the
                            // order reference.
                            BaseApplication.WeiXinPay.setNotifyUrl("http://pay-server.example/index.php/Api/WeiXinpay/notifyurl").pay("88厨城", "1," + BaseApplication.BasePreferences.readUID() + "," + ordersn + "," + chuB, ordersn, money + "");
                        }
                    } else {// 厨币可以支付
                        // Sends the order ID extra, the total and the balance as strings. The
                        // failure callback is empty, so a failed request leaves the screen
                        // unchanged.
                        new GetPay(uid, getIntent().getStringExtra("ID"), zongjia + "", myChuB + "", new AsyCallBack<Object>() {
                            @Override
                            public void onSuccess(String toast, int type, Object data) throws Exception {
                                super.onSuccess(toast, type, data);
                                UtilToast.show(context, "支付");
                                if (MyFragment.onGetMyListener != null) {
                                    MyFragment.onGetMyListener.onGetData();
                                }
                                if (!(zongjia > myChuB)) {
                                    if (typeCong.equals("0")) {
                                        if (OrderFragment.order != null) {
                                            OrderFragment.order.refreshNoFinsh();
                                        }
                                        if (MiaoShaFragment.miaoSha != null) {
                                            MiaoShaFragment.miaoSha.refresh();
                                        }
                                        if (NewFoodFragment.newFood != null) {
                                            NewFoodFragment.newFood.refresh();
                                        }
                                        startActivity(new Intent(PayActivity.this, OrderInfoActivity.class).putExtra("id", orderID).putExtra("type", "2"));
                                        finish();
                                    } else {
                                        if (OrderInfoActivity.orderInfo != null) {
                                            OrderInfoActivity.orderInfo.refresh();
                                        }
                                        if (OrderFragment.order != null) {
                                            OrderFragment.order.refreshNoFinsh();
                                        }
                                        finish();
                                    }
                                }
                            }

                            @Override
                            public void onFail(String toast, int type) throws Exception {
                            }
                        }).execute(context);
                    }
                }
                // 未使用余额
                else {
                    // Without the balance, the full zongjia is charged, and "0" takes the place of
                    // the balance in the attach data.
                    if (payType.equals("1")) {
                        AliPayAction.INSTANCE.pay(PayActivity.this, ordersn, "88厨城支付", zongjia + "", BaseApplication.BasePreferences.readUID() + ",0", "3", "", "");
                        AliPayAction.INSTANCE.setAlipayResult(new AliPayAction.AlipayResult() {
                            @Override
                            public void onResult(boolean result) {
                                if (result) {
                                    finish();
                                    if (MyFragment.onGetMyListener != null) {
                                        MyFragment.onGetMyListener.onGetData();
                                    }
                                    if (typeCong.equals("0")) {
                                        if (OrderFragment.order != null) {
                                            OrderFragment.order.refreshNoFinsh();
                                        }
                                        startActivity(new Intent(PayActivity.this, OrderInfoActivity.class).putExtra("id", orderID).putExtra("type", "2"));
                                    } else {
                                        if (OrderInfoActivity.orderInfo != null) {
                                            OrderInfoActivity.orderInfo.refresh();
                                        }
                                        if (OrderFragment.order != null) {
                                            OrderFragment.order.refreshFinsh();
                                        }
                                    }
                                } else if (!result) {
                                    Log.v("TAG", "充值失败");
                                }
                            }
                        });
                    } else {// 微信
                        BaseApplication.BasePreferences.saveZhiFu("1");
                        // Same hundredths conversion as above, applied to the full total: 30 gives
                        // 3000.
                        final int money = (int) Math.round((zongjia * 1000) / 10);
                        BaseApplication.WeiXinPay.setNotifyUrl("http://pay-server.example/index.php/Api/WeiXinpay/notifyurl").pay("88厨城", "1," + BaseApplication.BasePreferences.readUID() + "," + ordersn + "," + "0", ordersn, money + "");
                    }
                }
                // These refreshes run as soon as any payment branch has started, without waiting
                // for its result.
                if (MiaoShaFragment.miaoSha != null) {
                    MiaoShaFragment.miaoSha.refresh();
                }
                if (NewFoodFragment.newFood != null) {
                    NewFoodFragment.newFood.refresh();
                }
                break;
        }
    }
}
