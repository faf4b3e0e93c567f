/*
 * Renders a grid of plan choices, each showing a discounted price, an undiscounted price and a
 * duration with a data allowance, and highlights the cell at selectorPosition. The count, item and
 * id methods treat a null list as empty. setPosition only records the chosen index; the highlight
 * moves when the grid next binds its cells, so callers must refresh the adapter after calling it.
 */
package com.qr.shandao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qr.shandao.R;
import com.qr.shandao.bean.SelectCurrentPlanGvBean;
import com.qr.shandao.utils.MyElideTextView;

import java.util.List;

public class SelectCurrentPlanGvAdapter extends BaseAdapter {

    private Context mContext;
    private List<SelectCurrentPlanGvBean> mList;
    /**
     * Defaults to 0, so the first plan is highlighted until setPosition is called. An index
     * outside the list highlights nothing.
     */
    private int selectorPosition;

    public SelectCurrentPlanGvAdapter(Context mContext, List<SelectCurrentPlanGvBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return mList != null ? position : 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is a local here rather than a field, so each binding uses only its own cell's
        // holder.
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_select_current_plan, null);
            viewHolder.itemDiscountPrice = (TextView) convertView.findViewById(R.id.item_discount_price);
            viewHolder.itemNoDiscountPrice = (MyElideTextView) convertView.findViewById(R.id.item_no_discount_price);
            viewHolder.itemRl = (RelativeLayout) convertView.findViewById(R.id.item_rl);
            viewHolder.itemTimeTotal = (TextView) convertView.findViewById(R.id.item_time_total);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SelectCurrentPlanGvBean selectCurrentPlanGvBean = mList.get(position);
        // The undiscounted price appears only for plans whose select flag is set, regardless of
        // which cell is highlighted.
        if (selectCurrentPlanGvBean.isSelect()) {
            viewHolder.itemNoDiscountPrice.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemNoDiscountPrice.setVisibility(View.GONE);
        }

        viewHolder.itemDiscountPrice.setText(selectCurrentPlanGvBean.getDiscountPrice() + mContext.getString(R.string.yuan_text));
        viewHolder.itemNoDiscountPrice.setText(selectCurrentPlanGvBean.getNoDiscountPrice() + mContext.getString(R.string.yuan_text));
        // For example, 12 times and 100 total give "12" + month_text + "100" + gb_text, with the
        // unit words taken from string resources.
        viewHolder.itemTimeTotal.setText(selectCurrentPlanGvBean.getTimes() + mContext.getString(R.string.month_text) + selectCurrentPlanGvBean.getTotal() + mContext.getString(R.string.gb_text));
        // The selected cell gets the selected background, an opaque warm price colour and opaque
        // white text. Other cells get the plain background and white at alpha 0x7f, about half
        // opacity. Both branches set every colour, including the elide colour, because a recycled
        // cell may carry the other state.
        if (selectorPosition == position) {
            viewHolder.itemRl.setBackgroundResource(R.drawable.circle_shape_selected);
            viewHolder.itemDiscountPrice.setTextColor(Color.parseColor("#f6dd97"));
            viewHolder.itemNoDiscountPrice.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.itemNoDiscountPrice.setElideColor(Color.parseColor("#ffffff"));
            viewHolder.itemTimeTotal.setTextColor(Color.parseColor("#ffffff"));
        } else {
            viewHolder.itemRl.setBackgroundResource(R.drawable.circle_shape);
            viewHolder.itemDiscountPrice.setTextColor(Color.parseColor("#7fffffff"));
            viewHolder.itemNoDiscountPrice.setTextColor(Color.parseColor("#7fffffff"));
            viewHolder.itemTimeTotal.setTextColor(Color.parseColor("#7fffffff"));

            viewHolder.itemNoDiscountPrice.setElideColor(Color.parseColor("#7fffffff"));
        }


        return convertView;
    }

    private class ViewHolder {
        RelativeLayout itemRl;
        TextView itemDiscountPrice;
        MyElideTextView itemNoDiscountPrice;
        TextView itemTimeTotal;
    }

    public void setPosition(int position) {
        selectorPosition = position;
    }
}
