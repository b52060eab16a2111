/*
 * Screen that shows the balance passed in the "num" intent extra and tops it up through one of two
 * payment routes. onClick keeps the chosen route in state. When the pay button is pressed with a
 * non-zero amount, getOrderNum asks the server for an order number. Only after that request
 * succeeds does pay hand the amount and order number to the Alipay helper or the WeChat helper. A
 * successful Alipay result closes the screen and asks MyFragment's listener, when one is set, to
 * reload its data.
 */
package com.lc.chucheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.chucheng.BaseApplication;
import com.lc.chucheng.R;
import com.lc.chucheng.conn.GetOrderNumber;
import com.lc.chucheng.fragment.MyFragment;
import com.lc.chucheng.pay.AliPayAction;
import com.zcx.helper.http.AsyCallBack;

public class WoChuBiActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_layout;
    private TextView title_bar_text;
    private LinearLayout title_bar_right_layout;
    private TextView chubi_balance;
    private EditText chubi_recharge;
    private RelativeLayout chubi_zhifubao;
    private RelativeLayout chubi_weixin;
    private String money;
    private ImageView chubi_choose_zhifubao;
    private ImageView chubi_choose_weixin;
    private TextView chubi_pay;

    /**
     * Selected payment route: "1" goes through AliPayAction and "2" through WeiXinPay; it starts
     * at "1", so the Alipay route is used if the user never taps a choice.
     */
    private String state = "1";
    /**
     * Last order number returned by the server, set in getOrderNum's callback just before pay
     * runs.
     */
    private String data = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chubi);
        // Runs after setContentView so the scaling helper walks the views just inflated.
        BaseApplication.ScaleScreenHelper.loadView(((ViewGroup) getWindow().getDecorView()));
        initView();
        money = getIntent().getStringExtra("num");
        chubi_balance.setText(money+"币");
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("我的厨币");
        title_bar_right_layout = (LinearLayout) findViewById(R.id.title_bar_right_layout);
        title_bar_right_layout.setOnClickListener(this);

        chubi_balance = (TextView) findViewById(R.id.chubi_balance);
        chubi_recharge = (EditText) findViewById(R.id.chubi_recharge);
        chubi_zhifubao = (RelativeLayout) findViewById(R.id.chubi_zhifubao);
        chubi_zhifubao.setOnClickListener(this);
        chubi_weixin = (RelativeLayout) findViewById(R.id.chubi_weixin);
        chubi_weixin.setOnClickListener(this);
        chubi_choose_zhifubao = (ImageView) findViewById(R.id.chubi_choose_zhifubao);
        chubi_choose_weixin = (ImageView) findViewById(R.id.chubi_choose_weixin);
        chubi_pay = (TextView) findViewById(R.id.chubi_pay);
        chubi_pay.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.title_bar_right_layout:
                startActivity(new Intent(this, ChuBiJiLuActivity.class));
                break;
            // The two route rows act as a radio pair: each tap sets state and swaps the selected
            // and unselected images on both indicators.
            case R.id.chubi_zhifubao:
                state = "1";
                chubi_choose_zhifubao.setImageResource(R.mipmap.buttony);
                chubi_choose_weixin.setImageResource(R.mipmap.buttonn);
                break;
            case R.id.chubi_weixin:
                state = "2";
                chubi_choose_zhifubao.setImageResource(R.mipmap.buttonn);
                chubi_choose_weixin.setImageResource(R.mipmap.buttony);
                break;
            case R.id.chubi_pay:
                String chubi = chubi_recharge.getText().toString().trim();
                // An empty field, or text that is no number such as "." alone, is treated as
                // zero so it reaches the toast.
                if (chubi.equals("")) chubi = "0";
                double amount;
                try {
                    amount = Double.parseDouble(chubi);
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if(amount==0){
                    Toast.makeText(this,"请填写充值金额",Toast.LENGTH_SHORT).show();
                }else {
                    // Passes the trimmed text rather than the parsed number, so the amount reaches
                    // pay as typed, e.g. "12.50".
                    getOrderNum(chubi);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Payment is chained to this request: pay runs only inside onSuccess, so no payment starts
     * until an order number has come back.
     */
    private void getOrderNum(final String chubi){
        GetOrderNumber getOrderNumber = new GetOrderNumber(new AsyCallBack<GetOrderNumber.OrderNumberInfo>() {
            @Override
            public void onSuccess(String toast, int type, GetOrderNumber.OrderNumberInfo info) throws Exception {
                super.onSuccess(toast, type, info);

                data = info.data;
                pay(chubi,data);
            }
        });
        getOrderNumber.execute(WoChuBiActivity.this);
    }
    private void pay(String chubi,String ordernum) {
        if (state.equals("1")) {
            AliPayAction.INSTANCE.pay(this, ordernum, "88厨城充值", "" + chubi, BaseApplication.BasePreferences.readUID(),"1","","");

            // The result listener is registered on the shared singleton. On success the activity
            // finishes and MyFragment is told to refresh; on failure only a log line is written.
            AliPayAction.INSTANCE.setAlipayResult(new AliPayAction.AlipayResult() {
                @Override
                public void onResult(boolean isResult) {
                    if (isResult) {
                        finish();
                        if (MyFragment.onGetMyListener != null) {
                            MyFragment.onGetMyListener.onGetData();
                        }
                        //充值成功
                    } else if (!isResult) {
                        //充值失败
                        Log.v("TAG", "充值失败");
                    }
                }
            });
        } else if (state.equals("2")) {
            // Records "2" in preferences through saveZhiFu before the WeChat call starts.
            BaseApplication.BasePreferences.saveZhiFu("2");
            //微信支付，金额以分为单位
            BaseApplication.WeiXinPay.setNotifyUrl("http://shop.example/index.php/Api/WeiXinpay/notifyurl").pay(
                    "88厨城", "2,"+BaseApplication.BasePreferences.readUID(),ordernum,String.valueOf((int) (Float.parseFloat((String) String.valueOf(chubi))*1000/10)));
        }
    }
}
