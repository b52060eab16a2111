/*
 * Shows one package's details, taken from the ComboDetailsInfo and id given to the constructor,
 * and handles the collect, all-comments and reserve-now taps. onActivityCreated runs initView,
 * which binds every view, copies packageid, packagetitle and packagecost into gid, title and price
 * for the reservation intent, and fills in the text, the picture, the collect label, the first
 * user comment and two five-star rows. The label that initView puts on tv_collect is the only
 * collected/not-collected state, and onClick reads it to choose which GetPackageCollect callback
 * to attach. Both id and gid travel outward: id to the collect request and the comments screen,
 * gid to the reservation screen.
 */
package com.lc.chucheng.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.chucheng.BaseApplication;
import com.lc.chucheng.R;
import com.lc.chucheng.activity.CollectionActivity;
import com.lc.chucheng.activity.ComboCommentsActivity;
import com.lc.chucheng.activity.LoginActivity;
import com.lc.chucheng.activity.ReservationOrderActivity;
import com.lc.chucheng.conn.GetPackageCollect;
import com.lc.chucheng.conn.GetPackageDetails;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 套餐详情-在线预订
 */
public class ComboBookingFragment extends Fragment implements View.OnClickListener {
    private TextView tv_combo_title, tv_price, tv_describe, tv_sailed_count, tv_average, tv_nick_name, tv_fresh, tv_enough, tv_comments, tv_comments_time,
            tv_comments_count;
    private ImageView combo_star1, combo_star2, combo_star3, combo_star4, combo_star5, user_star1, user_star2, user_star3, user_star4, user_star5;
    private SimpleDraweeView combo_pic;
    private ImageView iv_face;
    private TextView tv_collect,tv_reserve_now,tv_no_pingjia;
    private LinearLayout ll_all_comments,ll_user_comment;
    /**
     * gid, title and price are filled once in initView and read only when reserve-now is tapped.
     */
    private String str = "", gid = "", title = "",price="";
    private GetPackageCollect.Info info;
    GetPackageDetails.ComboDetailsInfo comboDetailsInfo;
    public String id;
    /**
     * Keeps the details object for initView and the id that onClick sends in the collect request
     * and passes to the comments screen.
     */
    public ComboBookingFragment(GetPackageDetails.ComboDetailsInfo comboDetailsInfo, String id) {
        this.comboDetailsInfo = comboDetailsInfo;
        this.id=id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is passed through ScaleScreenHelper.loadView before it is returned,
        // and attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view = BaseApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.vertical_fragment1, container, false));
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initValue();
        setListener();
    }


    private void setListener() {
    }

    private void initValue() {

    }

    private void initView() {
        // Only tv_reserve_now, tv_collect and ll_all_comments get this fragment as click listener,
        // so onClick handles just those three ids.
        tv_reserve_now = (TextView) getView().findViewById(R.id.tv_reserve_now);
        tv_reserve_now.setOnClickListener(this);
        tv_collect = (TextView) getView().findViewById(R.id.tv_collect);
        tv_collect.setOnClickListener(this);

        tv_combo_title = (TextView) getView().findViewById(R.id.tv_combo_title);
        tv_price = (TextView) getView().findViewById(R.id.tv_price);
        tv_describe = (TextView) getView().findViewById(R.id.tv_describe);
        tv_sailed_count = (TextView) getView().findViewById(R.id.tv_sailed_count);
        tv_average = (TextView) getView().findViewById(R.id.tv_average);
        tv_nick_name = (TextView) getView().findViewById(R.id.tv_nick_name);
        tv_fresh = (TextView) getView().findViewById(R.id.tv_fresh);
        tv_enough = (TextView) getView().findViewById(R.id.tv_enough);
        tv_comments = (TextView) getView().findViewById(R.id.tv_comments);
        tv_comments_time = (TextView) getView().findViewById(R.id.tv_comments_time);
        tv_comments_count = (TextView) getView().findViewById(R.id.tv_comments_count);
        tv_no_pingjia = (TextView) getView().findViewById(R.id.tv_no_pingjia);


        combo_pic = (SimpleDraweeView) getView().findViewById(R.id.combo_pic);
        iv_face = (ImageView) getView().findViewById(R.id.iv_face);
        combo_star1 = (ImageView) getView().findViewById(R.id.combo_star1);
        combo_star2 = (ImageView) getView().findViewById(R.id.combo_star2);
        combo_star3 = (ImageView) getView().findViewById(R.id.combo_star3);
        combo_star4 = (ImageView) getView().findViewById(R.id.combo_star4);
        combo_star5 = (ImageView) getView().findViewById(R.id.combo_star5);
        user_star1 = (ImageView) getView().findViewById(R.id.user_star1);
        user_star2 = (ImageView) getView().findViewById(R.id.user_star2);
        user_star3 = (ImageView) getView().findViewById(R.id.user_star3);
        user_star4 = (ImageView) getView().findViewById(R.id.user_star4);
        user_star5 = (ImageView) getView().findViewById(R.id.user_star5);

        ll_all_comments = (LinearLayout) getView().findViewById(R.id.ll_all_comments);
        ll_all_comments.setOnClickListener(this);
        ll_user_comment = (LinearLayout) getView().findViewById(R.id.ll_user_comment);


        // gid is taken from packageid here, which is separate from the id field that came through
        // the constructor.
        gid = comboDetailsInfo.packageid;
        title = comboDetailsInfo.packagetitle;
        price = comboDetailsInfo.packagecost;

        //套餐标题
        tv_combo_title.setText(comboDetailsInfo.packagetitle);
        //套餐价格
        tv_price.setText(comboDetailsInfo.packagecost);
        //套餐描述
        tv_describe.setText(comboDetailsInfo.packagemes);
        //已售数量
        tv_sailed_count.setText(comboDetailsInfo.packagesold);
        //总平均分
        tv_average.setText(comboDetailsInfo.discuss_avg + "分");
        //评论条数
        tv_comments_count.setText(comboDetailsInfo.discuss_count + "条");
        //套餐图片
        combo_pic.setImageURI(Uri.parse("http://api.example/Public"+comboDetailsInfo.packagepicurl));
        // The collect state is read once from the server's Collect field: only the exact string
        // "false" gives "收藏", and any other value gives "已收藏".
        if (comboDetailsInfo.Collect.equals("false")){
            tv_collect.setText("收藏");
            Log.e("TAG","收藏");
        }else {
            tv_collect.setText("已收藏");
            Log.e("TAG","已收藏");

        }

        // No comments means the placeholder text is shown and both the single-comment block and
        // the link to all comments are hidden, so the comments screen cannot be opened.
        if (comboDetailsInfo.user_array == null || comboDetailsInfo.user_array.length() == 0) {
            tv_no_pingjia.setVisibility(View.VISIBLE);
            ll_user_comment.setVisibility(View.GONE);
            ll_all_comments.setVisibility(View.GONE);
        } else {
            ll_user_comment.setVisibility(View.VISIBLE);
            Log.e("TAG",comboDetailsInfo.user_array.length()+"aa");

            // Only entry 0 of list_comboDetails is shown; its avatar path is appended to the
            // server base URL and loaded into iv_face along with the R.mipmap.morentx resource.
            BaseApplication.UtilAsyncListBitmap.get(
                    "http://api.example/"+comboDetailsInfo.list_comboDetails.get(0).avatar,
                    iv_face,R.mipmap.morentx);
            //评论的人昵称
            tv_nick_name.setText(comboDetailsInfo.list_comboDetails.get(0).username);
            //评论内容
            tv_comments.setText(comboDetailsInfo.list_comboDetails.get(0).usermessage);
            //评论的人昵称
            tv_nick_name.setText(comboDetailsInfo.list_comboDetails.get(0).username);
            //评论的时间
            tv_comments_time.setText(comboDetailsInfo.list_comboDetails.get(0).usertime);
            //评论-菜量是否充足
            if (comboDetailsInfo.list_comboDetails.get(0).food.equals("1")) {
                // Both answers use the same background, so only the text tells "1" from any other
                // value.
                tv_enough.setText("很充足");
                tv_enough.setBackgroundResource(R.drawable.shape_corners_solid_yellow01);
            } else {
                tv_enough.setText("不充足");
                tv_enough.setBackgroundResource(R.drawable.shape_corners_solid_yellow01);
            }
            //评论-食品是否是新鲜
            if (comboDetailsInfo.list_comboDetails.get(0).fresh.equals("1")) {
                tv_fresh.setText("很新鲜");
                tv_fresh.setBackgroundResource(R.drawable.shape_corners_solid_yellow01);
            } else {
                tv_fresh.setText("不新鲜");
                tv_fresh.setBackgroundResource(R.drawable.shape_corners_solid_yellow01);
            }
            //评论的分数
            if (comboDetailsInfo.list_comboDetails.get(0).userstar.equals("")) {
                // An empty userstar leaves all five user stars at xing02 without parsing.
                user_star1.setImageResource(R.mipmap.xing02);
                user_star2.setImageResource(R.mipmap.xing02);
                user_star3.setImageResource(R.mipmap.xing02);
                user_star4.setImageResource(R.mipmap.xing02);
                user_star5.setImageResource(R.mipmap.xing02);
            } else {
                // The score fills the stars left to right: xing01 for each whole point, xing03 for
                // a partial point, and xing02 for the rest. For example, 3.5 gives three xing01,
                // xing03 on star four and xing02 on star five, and 3.0 gives three xing01 and two
                // xing02. A score below 0 or above 5 matches no branch and leaves the images
                // unchanged, and a string that is not a number makes parseFloat throw
                // NumberFormatException.
                Float pingfen = Float.parseFloat(comboDetailsInfo.list_comboDetails.get(0).userstar);
                if (pingfen == 0f) {
                    user_star1.setImageResource(R.mipmap.xing02);
                    user_star2.setImageResource(R.mipmap.xing02);
                    user_star3.setImageResource(R.mipmap.xing02);
                    user_star4.setImageResource(R.mipmap.xing02);
                    user_star5.setImageResource(R.mipmap.xing02);
                } else if (pingfen > 0f && pingfen < 1f) {
                    user_star1.setImageResource(R.mipmap.xing03);
                    user_star2.setImageResource(R.mipmap.xing02);
                    user_star3.setImageResource(R.mipmap.xing02);
                    user_star4.setImageResource(R.mipmap.xing02);
                    user_star5.setImageResource(R.mipmap.xing02);
                } else if (pingfen == 1f) {
                    user_star1.setImageResource(R.mipmap.xing01);
                    user_star2.setImageResource(R.mipmap.xing02);
                    user_star3.setImageResource(R.mipmap.xing02);
                    user_star4.setImageResource(R.mipmap.xing02);
                    user_star5.setImageResource(R.mipmap.xing02);
                } else if (pingfen > 1f && pingfen < 2f) {
                    user_star1.setImageResource(R.mipmap.xing01);
                    user_star2.setImageResource(R.mipmap.xing03);
                    user_star3.setImageResource(R.mipmap.xing02);
                    user_star4.setImageResource(R.mipmap.xing02);
                    user_star5.setImageResource(R.mipmap.xing02);
                } else if (pingfen == 2f) {
                    user_star1.setImageResource(R.mipmap.xing01);
                    user_star2.setImageResource(R.mipmap.xing01);
                    user_star3.setImageResource(R.mipmap.xing02);
                    user_star4.setImageResource(R.mipmap.xing02);
                    user_star5.setImageResource(R.mipmap.xing02);
                } else if (pingfen > 2f && pingfen < 3f) {
                    user_star1.setImageResource(R.mipmap.xing01);
                    user_star2.setImageResource(R.mipmap.xing01);
                    user_star3.setImageResource(R.mipmap.xing03);
                    user_star4.setImageResource(R.mipmap.xing02);
                    user_star5.setImageResource(R.mipmap.xing02);
                } else if (pingfen == 3f) {
                    user_star1.setImageResource(R.mipmap.xing01);
                    user_star2.setImageResource(R.mipmap.xing01);
                    user_star3.setImageResource(R.mipmap.xing01);
                    user_star4.setImageResource(R.mipmap.xing02);
                    user_star5.setImageResource(R.mipmap.xing02);
                } else if (pingfen > 3f && pingfen < 4f) {
                    user_star1.setImageResource(R.mipmap.xing01);
                    user_star2.setImageResource(R.mipmap.xing01);
                    user_star3.setImageResource(R.mipmap.xing01);
                    user_star4.setImageResource(R.mipmap.xing03);
                    user_star5.setImageResource(R.mipmap.xing02);
                } else if (pingfen == 4f) {
                    user_star1.setImageResource(R.mipmap.xing01);
                    user_star2.setImageResource(R.mipmap.xing01);
                    user_star3.setImageResource(R.mipmap.xing01);
                    user_star4.setImageResource(R.mipmap.xing01);
                    user_star5.setImageResource(R.mipmap.xing02);
                } else if (pingfen > 4f && pingfen < 5f) {
                    user_star1.setImageResource(R.mipmap.xing01);
                    user_star2.setImageResource(R.mipmap.xing01);
                    user_star3.setImageResource(R.mipmap.xing01);
                    user_star4.setImageResource(R.mipmap.xing01);
                    user_star5.setImageResource(R.mipmap.xing03);
                } else if (pingfen == 5f) {
                    user_star1.setImageResource(R.mipmap.xing01);
                    user_star2.setImageResource(R.mipmap.xing01);
                    user_star3.setImageResource(R.mipmap.xing01);
                    user_star4.setImageResource(R.mipmap.xing01);
                    user_star5.setImageResource(R.mipmap.xing01);
                }
            }
        }

        // The package rating row uses the same mapping as the user stars, driven by discuss_avg.
        // An empty average gives five xing02 here, while tv_average above shows just "分". For
        // example, "4.2" gives four xing01 and xing03 on star five.
        if (comboDetailsInfo.discuss_avg.equals("")) {
            combo_star1.setImageResource(R.mipmap.xing02);
            combo_star2.setImageResource(R.mipmap.xing02);
            combo_star3.setImageResource(R.mipmap.xing02);
            combo_star4.setImageResource(R.mipmap.xing02);
            combo_star5.setImageResource(R.mipmap.xing02);
        } else {
            // Compared as floats, so "4" and "4.0" both take the exact pingfen == 4f branch.
            Float pingfen = Float.parseFloat(comboDetailsInfo.discuss_avg);
            if (pingfen == 0f) {
                combo_star1.setImageResource(R.mipmap.xing02);
                combo_star2.setImageResource(R.mipmap.xing02);
                combo_star3.setImageResource(R.mipmap.xing02);
                combo_star4.setImageResource(R.mipmap.xing02);
                combo_star5.setImageResource(R.mipmap.xing02);
            } else if (pingfen > 0f && pingfen < 1f) {
                combo_star1.setImageResource(R.mipmap.xing03);
                combo_star2.setImageResource(R.mipmap.xing02);
                combo_star3.setImageResource(R.mipmap.xing02);
                combo_star4.setImageResource(R.mipmap.xing02);
                combo_star5.setImageResource(R.mipmap.xing02);
            } else if (pingfen == 1f) {
                combo_star1.setImageResource(R.mipmap.xing01);
                combo_star2.setImageResource(R.mipmap.xing02);
                combo_star3.setImageResource(R.mipmap.xing02);
                combo_star4.setImageResource(R.mipmap.xing02);
                combo_star5.setImageResource(R.mipmap.xing02);
            } else if (pingfen > 1f && pingfen < 2f) {
                combo_star1.setImageResource(R.mipmap.xing01);
                combo_star2.setImageResource(R.mipmap.xing03);
                combo_star3.setImageResource(R.mipmap.xing02);
                combo_star4.setImageResource(R.mipmap.xing02);
                combo_star5.setImageResource(R.mipmap.xing02);
            } else if (pingfen == 2f) {
                combo_star1.setImageResource(R.mipmap.xing01);
                combo_star2.setImageResource(R.mipmap.xing01);
                combo_star3.setImageResource(R.mipmap.xing02);
                combo_star4.setImageResource(R.mipmap.xing02);
                combo_star5.setImageResource(R.mipmap.xing02);
            } else if (pingfen > 2f && pingfen < 3f) {
                combo_star1.setImageResource(R.mipmap.xing01);
                combo_star2.setImageResource(R.mipmap.xing01);
                combo_star3.setImageResource(R.mipmap.xing03);
                combo_star4.setImageResource(R.mipmap.xing02);
                combo_star5.setImageResource(R.mipmap.xing02);
            } else if (pingfen == 3f) {
                combo_star1.setImageResource(R.mipmap.xing01);
                combo_star2.setImageResource(R.mipmap.xing01);
                combo_star3.setImageResource(R.mipmap.xing01);
                combo_star4.setImageResource(R.mipmap.xing02);
                combo_star5.setImageResource(R.mipmap.xing02);
            } else if (pingfen > 3f && pingfen < 4f) {
                combo_star1.setImageResource(R.mipmap.xing01);
                combo_star2.setImageResource(R.mipmap.xing01);
                combo_star3.setImageResource(R.mipmap.xing01);
                combo_star4.setImageResource(R.mipmap.xing03);
                combo_star5.setImageResource(R.mipmap.xing02);
            } else if (pingfen == 4f) {
                combo_star1.setImageResource(R.mipmap.xing01);
                combo_star2.setImageResource(R.mipmap.xing01);
                combo_star3.setImageResource(R.mipmap.xing01);
                combo_star4.setImageResource(R.mipmap.xing01);
                combo_star5.setImageResource(R.mipmap.xing02);
            } else if (pingfen > 4f && pingfen < 5f) {
                combo_star1.setImageResource(R.mipmap.xing01);
                combo_star2.setImageResource(R.mipmap.xing01);
                combo_star3.setImageResource(R.mipmap.xing01);
                combo_star4.setImageResource(R.mipmap.xing01);
                combo_star5.setImageResource(R.mipmap.xing03);
            } else if (pingfen == 5f) {
                combo_star1.setImageResource(R.mipmap.xing01);
                combo_star2.setImageResource(R.mipmap.xing01);
                combo_star3.setImageResource(R.mipmap.xing01);
                combo_star4.setImageResource(R.mipmap.xing01);
                combo_star5.setImageResource(R.mipmap.xing01);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Switches on the id of the tapped view; other ids fall through to default and do nothing.
        switch (view.getId()) {
            // 收藏
            case R.id.tv_collect:
                // An empty stored UID means the user is not logged in, so only a toast is shown
                // and no request is sent.
                if (BaseApplication.BasePreferences.readUID().equals("")) {
                    Toast.makeText(getActivity(), "您还没有登录", Toast.LENGTH_SHORT).show();
                } else {
                    if (BaseApplication.BasePreferences.readUID().equals("")) {
                        Toast.makeText(getActivity(), "您还没有登录", Toast.LENGTH_SHORT).show();
                    } else {
                        // If the text matches neither label, no request is sent. The label changes
                        // only in onSuccess, so until the server replies a second tap sends the
                        // same request again.
                        if (tv_collect.getText().toString().equals("收藏")) {
                            // The same GetPackageCollect request is sent both to collect and to
                            // uncollect, and only the current label decides which label is shown
                            // next. The toast is shown once the server has replied.
                            new GetPackageCollect(id, new AsyCallBack() {
                                @Override
                                public void onSuccess(String toast, int type, Object o) throws Exception {
                                    tv_collect.setText("已收藏");
                                    if (info != null) {
                                        info.state = "1";
                                    }
                                    UtilToast.show(getActivity(), "已收藏");
                                }
                            }).execute(getActivity());
                        } else if (tv_collect.getText().toString().equals("已收藏")) {
                            new GetPackageCollect(id, new AsyCallBack() {
                                @Override
                                public void onSuccess(String toast, int type, Object o) throws Exception {
                                    // The static refresh hook on CollectionActivity is called only
                                    // when it has been set, so an open collections list reloads
                                    // and drops this package.
                                    if (CollectionActivity.refreshCollectionsList != null) {
                                        CollectionActivity.refreshCollectionsList.refreshCollection();
                                    }
                                    tv_collect.setText("收藏");
                                    if (info != null) {
                                        info.state = "2";
                                    }
                                    UtilToast.show(getActivity(), "取消收藏");
                                }
                            }).execute(getActivity());
                        }

                    }

                }
                break;


            //全部评论
            case R.id.ll_all_comments:
                // The comments screen gets the constructor id under "COMBO_ID", not the gid copied
                // from packageid.
                startActivity(new Intent(getActivity(), ComboCommentsActivity.class)
                        .putExtra("COMBO_ID", id));
                break;


            //预定订单
            case R.id.tv_reserve_now:
                // A logged-out user is sent to LoginActivity with type "0" and not to the booking
                // screen.
                if (BaseApplication.BasePreferences.readUID().isEmpty()) {//用户未登录
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("type", "0"));
                } else {
                    // Booking also needs the stored bind state to be exactly "1". Otherwise only a
                    // toast is shown and no screen is opened.
                    if (BaseApplication.BasePreferences.readBindState().equals("1")) {
                        startActivity(new Intent(getActivity(),
                                ReservationOrderActivity.class).putExtra("gid", gid)
                                .putExtra("title", title)
                                .putExtra("price", price));
                    } else {
                        UtilToast.show(getActivity(),"您还没有绑定手机号");
                    }

                }
                break;
            default:
                break;
        }
    }


}
