/*
 * Shows one order's details, fetched by the id passed in the launching intent. onCreate reads the
 * "id" and "type" extras, binds the views and listeners, then starts a GetOrderDetail request. The
 * success callback fills the text fields, builds the amount markup and calls orderType, which uses
 * the order state to pick visible buttons and how many of the five progress steps are highlighted.
 * The static orderInfo hook lets other screens trigger refreshDetail, which repeats the same fetch
 * and binding. onClick handles back, pay, review and delete; delete asks for confirmation, calls
 * GetDeleteOrder, asks OrderFragment.order to reload one of its lists and closes the screen.
 */
package com.lc.chucheng.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.chucheng.BaseApplication;
import com.lc.chucheng.R;
import com.lc.chucheng.conn.GetDeleteOrder;
import com.lc.chucheng.conn.GetOrderDetail;
import com.lc.chucheng.fragment.OrderFragment;
import com.zcx.helper.http.AsyCallBack;

/**
 * 订单详情
 */
public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * id comes from the "id" extra and is reused by the detail request, the pay intent and the
     * delete call; typeStr comes from the "type" extra and only decides which OrderFragment list
     * reloads after a delete; the two Html strings hold the latest response's total for orderType
     * to render.
     */
    private String id = "", payableHtml = "", paidHtml = "", typeStr = "";
    private LinearLayout yi_quxiao_order_type_layout, long_order_type_layout, left_layout;
    /**
     * detail_text_one to detail_text_five form a five-step progress row; orderType gives the first
     * N steps the huang background and the rest hui, according to the state.
     */
    private TextView title_bar_text, detail_order_num, detail_title, detail_text_one, detail_text_two, detail_text_three,
            detail_text_four, detail_text_five, pay_money_text, now_pay_text, delete_order, text_pingjia, detail_time,
            order_detail_name, order_detail_sex, order_detail_tel, order_detail_beizhu, order_detail_address, order_detail_eattime;

    /**
     * Static hook so other screens can ask this detail view to reload; it holds the most recently
     * created instance's callback, and is cleared in onDestroy so a finished activity is not held.
     */
    public static OrderInfo orderInfo;

    /**
     * Single-method callback; the instance stored in orderInfo forwards refresh() to refreshDetail
     * on this activity.
     */
    public interface OrderInfo {
        public void refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        id = getIntent().getStringExtra("id");
        typeStr = getIntent().getStringExtra("type");
        initView();
        initListener();

        new GetOrderDetail(id, new AsyCallBack<GetOrderDetail.OrderDetailInfo>() {
            @Override
            public void onSuccess(String toast, int type, GetOrderDetail.OrderDetailInfo orderDetailInfo) throws Exception {
                super.onSuccess(toast, type, orderDetailInfo);
                // Keeps the whole response in info, because onClick reads total, ordersn and id
                // from it when building the pay and review intents.
                info = orderDetailInfo;
                detail_order_num.setText("订单 : " + orderDetailInfo.ordersn);
                detail_time.setText(orderDetailInfo.posttime);
                detail_title.setText("标题 : " + orderDetailInfo.goodname);
                order_detail_name.setText("预订人 : " + orderDetailInfo.ordername);
                // Only "1" renders 男; any other gender value, including an empty string, renders
                // 女.
                if (orderDetailInfo.gender.equals("1")) {
                    order_detail_sex.setText("性别 : 男");
                } else {
                    order_detail_sex.setText("性别 : 女");
                }
                order_detail_tel.setText("手机 : " + orderDetailInfo.tel);
                order_detail_eattime.setText("用餐时间 : " + orderDetailInfo.eattime);
                // City, area and address are joined with no separator, so "A", "B" and "C" display
                // as "地址 : ABC".
                order_detail_address.setText("地址 : " + orderDetailInfo.city + orderDetailInfo.area + orderDetailInfo.address);
                order_detail_beizhu.setText("备注 : " + orderDetailInfo.message);
                // The payable and paid strings are built before orderType runs because orderType
                // reads payableHtml or paidHtml; reversing these lines would render the previous response's
                // totals, or empty text on the first load.
                payableHtml = "<font color='#333333'>应付 : </font><font color='#f9bd3f'>" + orderDetailInfo.total + "元</font>";
                paidHtml = "<font color='#333333'>已支付 : </font><font color='#f9bd3f'>" + orderDetailInfo.total + "元</font>";
                orderType(orderDetailInfo.state);
                // The label text chosen here is also the state that onClick reads to decide
                // between the edit and list screens, so any change to these two strings must be
                // matched there.
                if (orderDetailInfo.discuss.equals("1")) {
                    text_pingjia.setText("评价");
                } else {
                    text_pingjia.setText("已评价");
                }
            }
        }).execute(this);


        // The hook is assigned after the first request has started; a refresh() call made before
        // that request returns starts a second, independent fetch.
        orderInfo = new OrderInfo() {
            @Override
            public void refresh() {
                refreshDetail();
            }
        };
    }

    /**
     * Repeats the onCreate success handler line for line, so any change to how fields are bound or
     * how amounts are built has to be made in both places to keep them in step.
     */
    public void refreshDetail() {
        new GetOrderDetail(id, new AsyCallBack<GetOrderDetail.OrderDetailInfo>() {
            @Override
            public void onSuccess(String toast, int type, GetOrderDetail.OrderDetailInfo orderDetailInfo) throws Exception {
                super.onSuccess(toast, type, orderDetailInfo);
                info = orderDetailInfo;
                detail_order_num.setText("订单 : " + orderDetailInfo.ordersn);
                detail_time.setText(orderDetailInfo.posttime);
                detail_title.setText("标题 : " + orderDetailInfo.goodname);
                order_detail_name.setText("预订人 : " + orderDetailInfo.ordername);
                if (orderDetailInfo.gender.equals("1")) {
                    order_detail_sex.setText("性别 : 男");
                } else {
                    order_detail_sex.setText("性别 : 女");
                }
                order_detail_tel.setText("手机 : " + orderDetailInfo.tel);
                order_detail_eattime.setText("用餐时间 : " + orderDetailInfo.eattime);
                order_detail_address.setText("地址 : " + orderDetailInfo.city + orderDetailInfo.area + orderDetailInfo.address);
                order_detail_beizhu.setText("备注 : " + orderDetailInfo.message);
                payableHtml = "<font color='#333333'>应付 : </font><font color='#f9bd3f'>" + orderDetailInfo.total + "元</font>";
                paidHtml = "<font color='#333333'>已支付 : </font><font color='#f9bd3f'>" + orderDetailInfo.total + "元</font>";
                orderType(orderDetailInfo.state);
                if (orderDetailInfo.discuss.equals("1")) {
                    text_pingjia.setText("评价");
                } else {
                    text_pingjia.setText("已评价");
                }
            }
        }).execute(this);
    }

    /***
     * 订单状态
     *
     * @param s
     */
    private void orderType(String s) {
        // States "1" to "5" show the long layout and highlight as many steps as the state number,
        // e.g. "3" gives one, two and three huang and four and five hui. "6" swaps to the
        // cancelled layout and leaves the step backgrounds as they were. Any other string matches
        // no case and leaves every view unchanged, and a null state throws NullPointerException
        // from the String switch.
        switch (s) {
            // This is the only state that shows now_pay_text, and it renders the amount with the
            // payableHtml wording.
            case "1":
                yi_quxiao_order_type_layout.setVisibility(View.GONE);
                long_order_type_layout.setVisibility(View.VISIBLE);
                delete_order.setVisibility(View.VISIBLE);
                text_pingjia.setVisibility(View.GONE);
                now_pay_text.setVisibility(View.VISIBLE);
                pay_money_text.setText(Html.fromHtml(payableHtml));
                detail_text_one.setBackgroundResource(R.mipmap.huang);
                detail_text_two.setBackgroundResource(R.mipmap.hui);
                detail_text_three.setBackgroundResource(R.mipmap.hui);
                detail_text_four.setBackgroundResource(R.mipmap.hui);
                detail_text_five.setBackgroundResource(R.mipmap.hui);
                break;
            // States "2" to "4" hide the delete, pay and review buttons and show the paidHtml
            // wording; they differ only in how many steps are highlighted.
            case "2":
                yi_quxiao_order_type_layout.setVisibility(View.GONE);
                long_order_type_layout.setVisibility(View.VISIBLE);
                delete_order.setVisibility(View.GONE);
                text_pingjia.setVisibility(View.GONE);
                now_pay_text.setVisibility(View.GONE);
                pay_money_text.setText(Html.fromHtml(paidHtml));
                detail_text_one.setBackgroundResource(R.mipmap.huang);
                detail_text_two.setBackgroundResource(R.mipmap.huang);
                detail_text_three.setBackgroundResource(R.mipmap.hui);
                detail_text_four.setBackgroundResource(R.mipmap.hui);
                detail_text_five.setBackgroundResource(R.mipmap.hui);
                break;
            case "3":
                yi_quxiao_order_type_layout.setVisibility(View.GONE);
                long_order_type_layout.setVisibility(View.VISIBLE);
                delete_order.setVisibility(View.GONE);
                text_pingjia.setVisibility(View.GONE);
                now_pay_text.setVisibility(View.GONE);
                pay_money_text.setText(Html.fromHtml(paidHtml));
                detail_text_one.setBackgroundResource(R.mipmap.huang);
                detail_text_two.setBackgroundResource(R.mipmap.huang);
                detail_text_three.setBackgroundResource(R.mipmap.huang);
                detail_text_four.setBackgroundResource(R.mipmap.hui);
                detail_text_five.setBackgroundResource(R.mipmap.hui);
                break;
            case "4":
                yi_quxiao_order_type_layout.setVisibility(View.GONE);
                long_order_type_layout.setVisibility(View.VISIBLE);
                delete_order.setVisibility(View.GONE);
                text_pingjia.setVisibility(View.GONE);
                now_pay_text.setVisibility(View.GONE);
                pay_money_text.setText(Html.fromHtml(paidHtml));
                detail_text_one.setBackgroundResource(R.mipmap.huang);
                detail_text_two.setBackgroundResource(R.mipmap.huang);
                detail_text_three.setBackgroundResource(R.mipmap.huang);
                detail_text_four.setBackgroundResource(R.mipmap.huang);
                detail_text_five.setBackgroundResource(R.mipmap.hui);
                break;
            // Every step is highlighted, and this is the only state that shows the review button,
            // alongside delete.
            case "5":
                yi_quxiao_order_type_layout.setVisibility(View.GONE);
                long_order_type_layout.setVisibility(View.VISIBLE);
                delete_order.setVisibility(View.VISIBLE);
                text_pingjia.setVisibility(View.VISIBLE);
                now_pay_text.setVisibility(View.GONE);
                pay_money_text.setText(Html.fromHtml(paidHtml));
                detail_text_one.setBackgroundResource(R.mipmap.huang);
                detail_text_two.setBackgroundResource(R.mipmap.huang);
                detail_text_three.setBackgroundResource(R.mipmap.huang);
                detail_text_four.setBackgroundResource(R.mipmap.huang);
                detail_text_five.setBackgroundResource(R.mipmap.huang);
                break;
            // The cancelled state shows the payable wording and allows deletion, but never shows
            // the pay button.
            case "6":
                yi_quxiao_order_type_layout.setVisibility(View.VISIBLE);
                long_order_type_layout.setVisibility(View.GONE);
                delete_order.setVisibility(View.VISIBLE);
                text_pingjia.setVisibility(View.GONE);
                now_pay_text.setVisibility(View.GONE);
                pay_money_text.setText(Html.fromHtml(payableHtml));
                break;
        }
    }

    /**
     * All four clickable views share this activity as their listener, and onClick tells them apart
     * by view id.
     */
    private void initListener() {
        left_layout.setOnClickListener(this);
        text_pingjia.setOnClickListener(this);
        delete_order.setOnClickListener(this);
        now_pay_text.setOnClickListener(this);
    }

    /**
     * Each id must exist in activity_order_detail; findViewById returns null for a missing id, and
     * the later setText or setVisibility call on that field would then throw.
     */
    private void initView() {
        left_layout = (LinearLayout) this.findViewById(R.id.left_layout);
        title_bar_text = (TextView) this.findViewById(R.id.title_bar_text);
        title_bar_text.setText("订单详情");
        detail_order_num = (TextView) this.findViewById(R.id.detail_order_num);
        detail_time = (TextView) this.findViewById(R.id.detail_time);
        detail_title = (TextView) this.findViewById(R.id.detail_title);
        yi_quxiao_order_type_layout = (LinearLayout) this.findViewById(R.id.yi_quxiao_order_type_layout);
        long_order_type_layout = (LinearLayout) this.findViewById(R.id.long_order_type_layout);
        text_pingjia = (TextView) this.findViewById(R.id.text_pingjia);
        delete_order = (TextView) this.findViewById(R.id.delete_order);
        now_pay_text = (TextView) this.findViewById(R.id.now_pay_text);
        pay_money_text = (TextView) this.findViewById(R.id.pay_money_text);
        detail_text_one = (TextView) this.findViewById(R.id.detail_text_one);
        detail_text_two = (TextView) this.findViewById(R.id.detail_text_two);
        detail_text_three = (TextView) this.findViewById(R.id.detail_text_three);
        detail_text_four = (TextView) this.findViewById(R.id.detail_text_four);
        detail_text_five = (TextView) this.findViewById(R.id.detail_text_five);

        order_detail_name = (TextView) this.findViewById(R.id.order_detail_name);
        order_detail_sex = (TextView) this.findViewById(R.id.order_detail_sex);
        order_detail_tel = (TextView) this.findViewById(R.id.order_detail_tel);
        order_detail_eattime = (TextView) this.findViewById(R.id.order_detail_eattime);
        order_detail_address = (TextView) this.findViewById(R.id.order_detail_address);
        order_detail_beizhu = (TextView) this.findViewById(R.id.order_detail_beizhu);
    }

    /**
     * Stays null until the first detail response arrives, and is replaced on every successful
     * refresh.
     */
    private GetOrderDetail.OrderDetailInfo info;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            // The extras sent are cost = total, ID = ordersn, an empty taocanId, type "1", and
            // orderID = the id from the launching intent.
            case R.id.now_pay_text:
                startActivity(new Intent(this, PayActivity.class).putExtra("cost", info.total)
                        .putExtra("ID", info.ordersn).putExtra("taocanId", "").putExtra("type", "1")
                        .putExtra("orderID", id));
                break;
            case R.id.text_pingjia:
                // The trimmed label text is compared exactly: 评价 opens the comment editor, 已评价
                // opens the comment list, and any other text does nothing.
                if (text_pingjia.getText().toString().trim().equals("评价")) {
                    // Passes the id field of the response, not the intent's id field.
                    startActivity(new Intent(this, CommentsEditActivity.class).putExtra("orderID", info.id));
                } else if (text_pingjia.getText().toString().trim().equals("已评价")) {
                    startActivity(new Intent(this, CommentsListActivity.class));
                }
                break;
            case R.id.delete_order:
                dialog();
                break;
        }
    }

    /**
     * Only the positive button performs the delete; the negative button just closes the dialog.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认要删除吗?");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The user id is read from preferences at the moment of confirming and sent with
                // the order id to GetDeleteOrder.
                final String uid = BaseApplication.BasePreferences.readUID();
                new GetDeleteOrder(OrderInfoActivity.this.id, uid, new AsyCallBack<Object>() {
                    @Override
                    public void onSuccess(String toast, int type, Object o) throws Exception {
                        super.onSuccess(toast, type, o);
                        // Closes the confirmation dialog through the parameter of the enclosing
                        // onClick, which this anonymous callback captures.
                        dialog.dismiss();
                        // OrderFragment.order can be null when that screen is not alive; the list
                        // refresh is then skipped, but the activity still finishes.
                        if (OrderFragment.order != null) {
                            // A "type" extra of "1" reloads the unfinished list; any other value
                            // reloads the finished list.
                            if (typeStr.equals("1")) {
                                OrderFragment.order.refreshNoFinsh();
                            } else {
                                OrderFragment.order.refreshFinsh();
                            }
                        }
                        finish();
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        // On failure the dialog closes but the activity stays open, so the user
                        // can try again.
                        super.onFail(toast, type);
                        dialog.dismiss();
                    }
                }).execute(OrderInfoActivity.this);

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        // Clears the static hook before the parent's teardown, so later refresh() calls from other
        // screens cannot reach this destroyed activity.
        orderInfo = null;
        super.onDestroy();
    }
}
