/*
 * Binds OrderBean.BodyBean records to rows of the item_order layout, one row per list entry, and
 * reuses inflated rows through a ViewHolder held in the row tag. Each row shows the name, the
 * phone and a formatted creation time, and its count field always shows 1.
 */
package com.qr.shandao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qr.shandao.R;
import com.qr.shandao.bean.OrderBean;
import com.qr.shandao.utils.TimeMethod;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private Context context;
    private ViewHolder viewHolder;

    /**
     * Every adapter call reads this list, so it must not be null; getItem and getView throw for
     * positions outside it.
     */
    private List<OrderBean.BodyBean> list;

    public OrderListAdapter(Context context, List<OrderBean.BodyBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();

    }

    @Override
    public Object getItem(int position) {
        return list.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // When no row is available for reuse, the layout is inflated and its four text views are
        // cached in the tag, so recycled rows skip the lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context,
                    R.layout.item_order, null);
            viewHolder.itemOrderName = (TextView) convertView.findViewById(R.id.item_order_name);
            viewHolder.itemOrderNumOder = (TextView) convertView.findViewById(R.id.item_order_num_order);
            viewHolder.itemOrderPhone = (TextView) convertView.findViewById(R.id.item_order_phone);
            viewHolder.itemOrderTime = (TextView) convertView.findViewById(R.id.item_order_time);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderBean.BodyBean bodyBean = list.get(position);
        viewHolder.itemOrderName.setText(bodyBean.getName());
        // The count column is the fixed text "1" for every row, not a value taken from the record.
        viewHolder.itemOrderNumOder.setText(1 + "");
        viewHolder.itemOrderPhone.setText(bodyBean.getUser_phone());
        // The numeric create time is turned into its decimal string before TimeMethod.getStrTime
        // formats it for display.
        viewHolder.itemOrderTime.setText(TimeMethod.getStrTime(String.valueOf(bodyBean.getCreate_time())));
        return convertView;
    }

    private class ViewHolder {

        private TextView itemOrderName;
        private TextView itemOrderNumOder;
        private TextView itemOrderPhone;
        private TextView itemOrderTime;
    }
}
