/*
 * Profile tab that shows the signed-in user's nickname and avatar and routes menu taps to account
 * screens, sending signed-out users to login. createView inflates the layout only once and returns
 * the same root afterwards. onResume refreshes the name and avatar from MyApplication.user each
 * time the fragment resumes. Taps on the head or nickname open the profile screen. Every other
 * registered view goes through onTabClick, which debounces with ClickUtils2 and lastClickTime
 * before it checks login.
 */
package com.qk.zhiqin.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseFragment;
import com.qk.zhiqin.bean.User;
import com.qk.zhiqin.ui.activity.ActivityLogin;
import com.qk.zhiqin.ui.activity.Activity_Invite;
import com.qk.zhiqin.ui.activity.Activity_MyOrder;
import com.qk.zhiqin.ui.activity.Activity_MyWallet;
import com.qk.zhiqin.ui.activity.Activity_PersonData;
import com.qk.zhiqin.ui.activity.Activity_ApprovalCenter;
import com.qk.zhiqin.ui.activity.Activity_Settings;
import com.qk.zhiqin.ui.activity.FeedbackActivity;
import com.qk.zhiqin.ui.activity.ServiceActivity;
import com.qk.zhiqin.ui_news.Broke_CommunityActivity;
import com.qk.zhiqin.ui_news.MyMessageActivity;
import com.qk.zhiqin.utils.ClickUtils2;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class WDFragment extends BaseFragment {
    private TextView nicknameText;
    private ImageView headImage;
    private String headPhotoUrl;
    private ImageOptions headImageOptions;

    private View rootView2;

    private String[] menuTitles = new String[]{"我的订单", "更多设置", "我的邀请", "我的钱包", "我的反馈", "爆料社区", "审批中心"};
    private String[] menuDescriptions = new String[]{"点击查询你的订单,变更单,退票单", "旅客,发票抬头,关于", "邀请分享,分润", "返现,充值,优惠券等", "反馈意见提交", "你身边的资讯", "出差申请审批"};
    private int[] menuIcons = new int[]{R.mipmap.my_order, R.mipmap.setting, R.mipmap.my_invite, R.mipmap.wallet, R.mipmap.message, R.mipmap.disclose,R.mipmap.careful};
    private List<String> menuItems = new ArrayList<>();
private String apperFlag="0";
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {

        // Inflates only on the first call; later calls return the same root view along with the
        // state and listeners already set on it.
        if (rootView2 == null) {
            rootView2 = inflater.inflate(R.layout.fragment_wd, container, false);
        }
        return rootView2;
    }
    /**
     * The transition override is applied right after startActivity, using the activity field from
     * BaseFragment.
     */
    public void startActivityWithTransition(Intent intent) {
        startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_right);
    }
    @Override
    protected void initView(View v) {
        nicknameText = (TextView) v.findViewById(R.id.nickname_tv);
        headImage = (ImageView) v.findViewById(R.id.head_iv);
        headImage.setOnClickListener(this);
        nicknameText.setOnClickListener(this);
        // The avatar is cropped to a circle, with default_head shown while loading and on failure.
        headImageOptions = new ImageOptions.Builder()
                .setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.mipmap.default_head)
                .setLoadingDrawableId(R.mipmap.default_head)
                .setCircular(true).setCrop(true)
                .build();
        // These ids have no case of their own in onClick, so they reach onTabClick through the
        // default branch.
        v.findViewById(R.id.order).setOnClickListener(this);
        v.findViewById(R.id.wallet).setOnClickListener(this);
        v.findViewById(R.id.comment).setOnClickListener(this);
        v.findViewById(R.id.disclose).setOnClickListener(this);
        v.findViewById(R.id.invite).setOnClickListener(this);
        v.findViewById(R.id.message).setOnClickListener(this);
        v.findViewById(R.id.server).setOnClickListener(this);
        v.findViewById(R.id.setting).setOnClickListener(this);
        v.findViewById(R.id.approval).setOnClickListener(this);
    }

    @Override
    public void initData() {
        apperFlag=SharedPrefsUtils.getString2(activity,"apper");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nickname_tv:
            case R.id.head_iv: {
                if (MyApplication.isLogin) {
                    Intent intent = new Intent(new Intent(activity, Activity_PersonData.class));
                    // The placeholder label, the login prompt and a literal "null" are all sent as
                    // the not-set placeholder, so the profile screen never gets prompt text as a
                    // real name.
                    if (nicknameText.getText().toString().equals("未设置昵称") || nicknameText.getText().toString().equals("登录/注册") || nicknameText.getText().toString().equals("null")) {
                        intent.putExtra("realname", "未设置昵称");
                    } else {
                        intent.putExtra("realname", nicknameText.getText().toString());
                    }
                    intent.putExtra("headimg", headPhotoUrl);
                    startActivityWithTransition(intent);
                } else {
                    startActivityWithTransition(new Intent(activity, ActivityLogin.class));
                }
                break;
            }
            default:
                onTabClick(v);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("Open");
        if (MyApplication.isLogin) {
            User user = MyApplication.user;
            // An empty nickname or the literal string "null" both show the not-set placeholder.
            if (TextUtils.isEmpty(user.getNickName())) {
                nicknameText.setText("未设置昵称");
            } else if(user.getNickName().equals("null")){
                nicknameText.setText("未设置昵称");
            }else {
                nicknameText.setText(user.getNickName());
            }
            // The avatar is taken from headPhotoPath first, then headUrl, and otherwise the
            // default image.
            String path = user.getHeadPhotoPath();
            if (!TextUtils.isEmpty(path)) {
                x.image().bind(headImage, path, headImageOptions);
            } else {
                path = user.getHeadUrl();
                if (!TextUtils.isEmpty(path)) {
                    x.image().bind(headImage, path, headImageOptions);
                } else {
                    headImage.setImageResource(R.mipmap.default_head);
                }
            }
        } else {
            // When signed out, the nickname label becomes the login prompt; onClick later checks
            // for this text.
            nicknameText.setText("登录/注册");
            headImage.setImageResource(R.mipmap.default_head);
        }
    }
    /**
     * Time in milliseconds of the last tab click that ClickUtils2 accepted.
     */
    long lastClickTime=0;
    public void onTabClick(View v) {
        // lastClickTime changes only when ClickUtils2.isNormalClick accepts the click, so rejected
        // clicks do not extend the window.
        if (ClickUtils2.isNormalClick(lastClickTime)){
            lastClickTime=new Date().getTime();

            // Once a click passes the debounce, a signed-out user goes to login whichever tab was
            // tapped.
            if (!MyApplication.isLogin) {
                startActivityWithTransition(new Intent(getActivity(), ActivityLogin.class));
            } else {
            switch (v.getId()) {
                case R.id.invite:
                    startActivityWithTransition(new Intent(getActivity(), Activity_Invite.class));
                    break;
                // The mapping is by view id: message opens the feedback screen, and comment below
                // opens MyMessageActivity.
                case R.id.message:
                    startActivityWithTransition(new Intent(getActivity(), FeedbackActivity.class));
                    break;
                case R.id.order:
                    startActivityWithTransition(new Intent(getActivity(), Activity_MyOrder.class));
                    break;
                case R.id.wallet:
                    startActivityWithTransition(new Intent(getActivity(), Activity_MyWallet.class));
                    break;

                case R.id.comment:
                    startActivityWithTransition(new Intent(getActivity(), MyMessageActivity.class));
                    break;
                case R.id.disclose:
                    startActivityWithTransition(new Intent(getActivity(), Broke_CommunityActivity.class));
                    break;
                // The server entry opens ServiceActivity. An id with no case here still updates
                // lastClickTime but opens nothing.
                case R.id.server:
                    startActivityWithTransition(new Intent(getActivity(), ServiceActivity.class));
                    break;
                case R.id.setting:
                    startActivityWithTransition(new Intent(getActivity(), Activity_Settings.class));
                    break;
                case R.id.approval:
                    startActivityWithTransition(new Intent(getActivity(), Activity_ApprovalCenter.class));
                    break;
            }
        }


        }
    }
}
