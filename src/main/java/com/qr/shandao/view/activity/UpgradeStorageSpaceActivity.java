/*
 * Shows the storage-upgrade screen: a grid of storage plans with one highlighted choice, a
 * WeChat/Alipay payment toggle, and an explanation panel shown over the page. onCreate sets the
 * layout, binds the views, then fills the grid and sets the payment icons. Every bound tap lands
 * in onViewClicked, which routes it to finish, the panel, or one of the two payment toggles. The
 * chosen payment is kept only in the two TextViews' selected state, and their icons are swapped to
 * match.
 */
package com.qr.shandao.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qr.shandao.R;
import com.qr.shandao.adapter.SelectCurrentPlanGvAdapter;
import com.qr.shandao.bean.SelectCurrentPlanGvBean;
import com.qr.shandao.view.activity.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class UpgradeStorageSpaceActivity extends BaseFragmentActivity {
    @Bind(R.id.current_plan_used_space_value)
    TextView currentPlanUsedSpaceValue;
    @Bind(R.id.current_plan_free_space_value)
    TextView currentPlanFreeSpaceValue;
    @Bind(R.id.current_plan_pay_space_value)
    TextView currentPlanPaySpaceValue;
    @Bind(R.id.select_current_plan_gv)
    GridView selectCurrentPlanGv;
    @Bind(R.id.upgrade_storage_space_wechat)
    TextView upgradeStorageSpaceWechat;
    @Bind(R.id.upgrade_storage_space_alipay)
    TextView upgradeStorageSpaceAlipay;

    @Bind(R.id.storage_space_explain_dialog)
    RelativeLayout storageSpaceExplainDialog;
    /**
     * Check mark drawn on the right of whichever payment option is selected; the same instance
     * moves between the two TextViews.
     */
    private Drawable rightDrawable;  // 保存右边图标

    private Drawable drawableWeChatSelect;  // 微信选中
    private Drawable drawableWeChatNormal; // 微信没选中
    private Drawable drawableAlipaySelect; // 支付宝选中
    private Drawable drawableAlipayNormal;// 支付宝没选中

    private List<SelectCurrentPlanGvBean> mList;  // 套餐数据
    private SelectCurrentPlanGvAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_storage_space);
        // Binding must come after setContentView and before initData, because initData and
        // initDrawableIcon use the bound views right away.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 数据
     */
    private void initData() {
        // Runs first so the payment TextViews have their icons, and WeChat is selected, before any
        // tap can reach the toggles.
        initDrawableIcon(); // 初始化选中图标

        mList = new ArrayList<>();
        SelectCurrentPlanGvBean bean1 = new SelectCurrentPlanGvBean("12", "1", "12.90", "12.90", false);
        mList.add(bean1);
        SelectCurrentPlanGvBean bean2 = new SelectCurrentPlanGvBean("12", "2", "25.80", "22.00", true);
        mList.add(bean2);
        SelectCurrentPlanGvBean bean3 = new SelectCurrentPlanGvBean("12", "5", "64.50", "57.80", true);
        mList.add(bean3);
        // The last three plans repeat the third plan's values, giving six cells in the grid.
        mList.add(new SelectCurrentPlanGvBean("12", "5", "64.50", "57.80", true));
        mList.add(new SelectCurrentPlanGvBean("12", "5", "64.50", "57.80", true));
        mList.add(new SelectCurrentPlanGvBean("12", "5", "64.50", "57.80", true));
        mAdapter = new SelectCurrentPlanGvAdapter(UpgradeStorageSpaceActivity.this, mList);
        selectCurrentPlanGv.setAdapter(mAdapter);

        selectCurrentPlanGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter keeps the tapped position, and notifyDataSetChanged makes the grid
                // redraw its cells with that new position.
                mAdapter.setPosition(position);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.setting_back, R.id.upgrade_storage_space_explain, R.id.upgrade_storage_space_wechat,
            R.id.upgrade_storage_space_alipay, R.id.ssed_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 返回键
            case R.id.setting_back:
                finish();
                break;
            // 我的规则说明
            case R.id.upgrade_storage_space_explain:
                storageSpaceExplainDialog.setVisibility(View.VISIBLE);  // 显示弹框
                // setOnClickListener makes the panel clickable even with a null listener, so it
                // consumes taps that would otherwise reach the views below.
                storageSpaceExplainDialog.setOnClickListener(null);  //防止点击到下面的页面
                break;
            // 微信支付
            case R.id.upgrade_storage_space_wechat:
                weChatPayIconControl();
                break;
            // 支付宝支付
            case R.id.upgrade_storage_space_alipay:
                aliPayIconControl();
                break;
            // 我的规则说明关闭按钮
            case R.id.ssed_close:
                // GONE also takes the panel out of layout; the next explanation tap shows it
                // again.
                storageSpaceExplainDialog.setVisibility(View.GONE);
                break;
        }
    }

    // 初始化选中图标
    private void initDrawableIcon() {
        rightDrawable = getResources().getDrawable(R.mipmap.pay_select_icon);
        drawableAlipaySelect = getResources().getDrawable(R.mipmap.alipay_select_icon);
        drawableAlipayNormal = getResources().getDrawable(R.mipmap.alipay_normal_icon);
        drawableWeChatSelect = getResources().getDrawable(R.mipmap.wechat_select_icon);
        drawableWeChatNormal = getResources().getDrawable(R.mipmap.wechat_normal_icon);
        // setCompoundDrawables draws each icon at its own bounds, so every drawable gets bounds of
        // its minimum size here. Without this, the icons would keep empty bounds and not show.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                rightDrawable.getMinimumHeight());
        drawableAlipaySelect.setBounds(0, 0, drawableAlipaySelect.getMinimumWidth(),
                drawableAlipaySelect.getMinimumHeight());
        drawableAlipayNormal.setBounds(0, 0, drawableAlipayNormal.getMinimumWidth(),
                drawableAlipayNormal.getMinimumHeight());
        drawableWeChatSelect.setBounds(0, 0, drawableWeChatSelect.getMinimumWidth(),
                drawableWeChatSelect.getMinimumHeight());
        drawableWeChatNormal.setBounds(0, 0, drawableWeChatNormal.getMinimumWidth(),
                drawableWeChatNormal.getMinimumHeight());
        // Starting state: WeChat is selected with the check mark on its right, and Alipay is
        // unselected with no right icon.
        upgradeStorageSpaceWechat.setCompoundDrawables(drawableWeChatSelect,
                null, rightDrawable, null);
        upgradeStorageSpaceWechat.setSelected(true);
        upgradeStorageSpaceAlipay.setCompoundDrawables(
                drawableAlipayNormal, null, null, null);
    }

    //支付宝选中
    private void aliPayIconControl() {
        // Acts only when Alipay is not already selected, so tapping the selected option changes
        // nothing. Example: from the starting state, an Alipay tap gives Alipay its select icon
        // and check mark and turns WeChat back to its normal icon; a second Alipay tap is ignored.
        if (!upgradeStorageSpaceAlipay.isSelected()) {
            upgradeStorageSpaceAlipay.setCompoundDrawables(
                    drawableAlipaySelect, null, rightDrawable, null);
            upgradeStorageSpaceAlipay.setSelected(true);
            upgradeStorageSpaceWechat.setSelected(false);
            upgradeStorageSpaceWechat.setCompoundDrawables(
                    drawableWeChatNormal, null, null, null);
        }
    }

    // 微信选中
    private void weChatPayIconControl() {
        // Mirror of aliPayIconControl: a WeChat tap while Alipay is selected moves the select icon
        // and check mark back to WeChat. The two selected flags always end up opposite.
        if (!upgradeStorageSpaceWechat.isSelected()) {
            upgradeStorageSpaceWechat.setCompoundDrawables(
                    drawableWeChatSelect, null, rightDrawable, null);
            upgradeStorageSpaceWechat.setSelected(true);
            upgradeStorageSpaceAlipay.setSelected(false);
            upgradeStorageSpaceAlipay.setCompoundDrawables(
                    drawableAlipayNormal, null, null, null);
        }
    }
}
