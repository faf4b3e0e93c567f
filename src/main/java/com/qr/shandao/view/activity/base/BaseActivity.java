/*
 * Builds every screen as a vertical LinearLayout with a fixed-height header on top and the
 * subclass's own layout (from onLoadLayout) filling the rest. After the content is set, onCreate
 * registers the activity with AppManager, binds ButterKnife views, and then calls initView,
 * initData and initListener in that order. The public header setters only change the visibility,
 * text or image of views looked up in onCreate. Taps on either back icon finish the activity, and
 * taps on the right-hand area are forwarded to the registered onClickRightListener.
 * attachBaseContext applies the language saved in shared preferences before any of this runs.
 */
package com.qr.shandao.view.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qr.shandao.R;
import com.qr.shandao.app.AppManager;
import com.qr.shandao.utils.LanguageUtil;

public abstract class BaseActivity extends Activity {

    /**
     * Assigned to this near the end of onCreate, so it is null until then.
     */
    public Context context;




    private ImageView ivBack;
    private ImageView ivBackBack;
    private TextView tvTitle;
    private ImageView btOk;
    private TextView titleText;
    private View titleView;

    /**
     * Clickable right-hand area of the header; taps on this container, not on btOk itself, reach
     * clickRightLis.
     */
    private RelativeLayout mRightRl;

    /**
     * Called from clickLis when heade_rl is tapped; set it through setOnClickRightListener.
     */
    private onClickRightListener clickRightLis;

    /**
     * 设置布局
     *
     * @return 布局ID
     */
    public abstract int onLoadLayout();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化一些控件监听器
     */

    public abstract void initListener();

    /**
     * 初始化一些控件
     */
    public abstract void initView();


    /**
     * These header setters use fields that onCreate fills in, so call them from initView or later,
     * never before super.onCreate of this class has run.
     */
    public void setRightBtVisibility(int visible) {
        btOk.setVisibility(visible);
    }

    public void setLeftButtonGone() {
        ivBack.setVisibility(View.GONE);
    }

    public void setBackButtonGone() {
        ivBackBack.setVisibility(View.GONE);
    }

    public void setOnClickRightListener(onClickRightListener listener) {
        this.clickRightLis = listener;
    }

    public void setBackVisible() {
        ivBack.setVisibility(View.VISIBLE);
    }

    public void setBackButtonVisible() {
        ivBackBack.setVisibility(View.VISIBLE);
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    public void setHeaderHide() {
        titleView.setVisibility(View.GONE);
    }



    /**
     * Shows the container together with the text view; setRightSrc shows the container with the
     * icon instead.
     */
    public void setShowRightText() {
        mRightRl.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
    }

    public void setHideRightText() {
        mRightRl.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
    }

    /**
     * Makes the container visible as well, so the icon appears even after setHideRightText has
     * hidden it.
     */
    public void setRightSrc(int res) {
        mRightRl.setVisibility(View.VISIBLE);
        btOk.setVisibility(View.VISIBLE);
        btOk.setImageResource(res);
    }


    /**
     * Callback for taps on the header's right-hand area.
     */
    protected interface onClickRightListener {
        public void clickRight();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Theme, orientation and the no-title feature are set before super.onCreate and
        // setContentView, because a window feature must be requested before content is added.
        setTheme(R.style.AppTheme);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // Inflated without a parent, so its XML layout params are not applied; explicit params are
        // set below.
        titleView = getLayoutInflater().inflate(R.layout.layout_header_title, null);

        ivBack = (ImageView) titleView.findViewById(R.id.header_back);
        ivBack.setOnClickListener(clickLis);
        ivBackBack = (ImageView) titleView.findViewById(R.id.header_back_b_iv);
        titleText = (TextView) titleView.findViewById(R.id.title_text);

        ivBackBack.setOnClickListener(clickLis);

        tvTitle = (TextView) titleView.findViewById(R.id.header_title);
        mRightRl = (RelativeLayout) titleView.findViewById(R.id.heade_rl);
        mRightRl.setOnClickListener(clickLis);
        btOk = (ImageView) titleView.findViewById(R.id.header_right);
        // The dp45 dimension converted to pixels becomes the header's fixed height.
        int height = getResources().getDimensionPixelSize(R.dimen.dp45);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        titleView.setLayoutParams(params);
        mainLayout.addView(titleView);

        // The subclass layout is inflated without a parent too and given MATCH_PARENT in both
        // directions to take the space below the header.
        int layoutID = onLoadLayout();
        View contentLayout = getLayoutInflater().inflate(layoutID, null);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentParams);
        mainLayout.addView(contentLayout);



        setContentView(mainLayout);
        context = this;


        AppManager.getAppManager().addActivity(this);

        // Binding happens after setContentView so that the annotated views can be found in the
        // hierarchy.
        ButterKnife.bind(this);


        // initView runs first so that initData and initListener can use views it prepares.
        initView();
        initData();
        initListener();
    }

    /**
     * One listener shared by the three header views, told apart by view id.
     */
    private View.OnClickListener clickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.header_back:
                    finish();
                    break;
                case R.id.header_back_b_iv:
                    finish();
                    break;
                case R.id.heade_rl:
                    // Relies on a listener having been set through setOnClickRightListener.
                    clickRightLis.clickRight();
                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings made in onCreate.
        ButterKnife.unbind(this);
    }

    /**
     * Empty hooks receiving a request code; subclasses override grant and denied to react.
     */
    public void grant(int requestCode) {
    }

    public void denied(int requestCode) {
    }


    /**
     * Language code read from preferences in attachBaseContext; it is an empty string when none
     * has been saved.
     */
    private String selectedLanguage;

    @Override
    protected void attachBaseContext(Context context) {
        // Reads key "language" from the private "language" preferences file and lets LanguageUtil
        // wrap the context with it before the base class attaches it.
        SharedPreferences ps = context.getSharedPreferences("language", MODE_PRIVATE);
        selectedLanguage = ps.getString("language", "");
        super.attachBaseContext(LanguageUtil.attachBaseContext(context, selectedLanguage));
    }

}
