/*
 * Binds a list of AuthorBean.BodyBean records to rows of the item_author layout, one row per list
 * entry, and reuses inflated rows through a ViewHolder kept in each row's tag. Each row shows the
 * name, phone, creation time and order count. The status button's text and background depend on
 * the record's user_qr_type. Binding a row of type 1 also writes that record's id into the
 * AppConfig singleton as the agent code.
 */
package com.qr.shandao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qr.shandao.R;
import com.qr.shandao.bean.AuthorBean;
import com.qr.shandao.config.AppConfig;

import java.util.List;

public class AuthorizedListAdapter extends BaseAdapter {

    private static final String TAG = "AuthorizedListAdapter";
    private Context context;
    private ViewHolder viewHolder;

    /**
     * Public and replaceable through setList. Every adapter call reads it, so it must not be null,
     * and a caller that swaps it must call notifyDataSetChanged for the list to redraw.
     */
    public List<AuthorBean.BodyBean> list;

    public List<AuthorBean.BodyBean> getList() {
        return list;
    }

    public void setList(List<AuthorBean.BodyBean> list) {
        this.list = list;
    }

    public AuthorizedListAdapter(Context context, List<AuthorBean.BodyBean> list) {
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

        // A null convertView means no row is available for reuse, so the layout is inflated once
        // and its views are looked up and cached in the tag. Recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context,
                    R.layout.item_author, null);
            viewHolder.itemAuthorName = (TextView) convertView.findViewById(R.id.item_author_name);
            viewHolder.itemAuthorNumOrder = (TextView) convertView.findViewById(R.id.item_author_num_order);
            viewHolder.itemAuthorPhone = (TextView) convertView.findViewById(R.id.item_author_phone);
            viewHolder.itemAuthorTime = (TextView) convertView.findViewById(R.id.item_author_time);
            viewHolder.itemAuthorStatus = (TextView) convertView.findViewById(R.id.item_author_status);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AuthorBean.BodyBean bodyBean = list.get(position);
        viewHolder.itemAuthorName.setText(bodyBean.getName());
        viewHolder.itemAuthorPhone.setText(bodyBean.getUser_phone());
        viewHolder.itemAuthorTime.setText(bodyBean.getCreate_time());
        // The order count is an int, so it is turned into a String first; passing the int straight
        // to setText would make Android treat it as a string resource id.
        viewHolder.itemAuthorNumOrder.setText(String.valueOf(bodyBean.getOrder_num()));
        int user_qr_type = bodyBean.getUser_qr_type();
        // Type 1 shows the detail label on the grey background; any other value shows the
        // authorize label on the other background.
        if (user_qr_type == 1) {
            viewHolder.itemAuthorStatus.setText("查看详情");
            // This runs on every binding of a type-1 row, so the stored agent code is the id of
            // whichever such row was bound last, which follows the scrolling order.
            AppConfig.getInstance().setAgentCode(String.valueOf(bodyBean.getId()));
            viewHolder.itemAuthorStatus.setBackgroundResource(R.drawable.bg_shape_22_9d9d9d);
        } else {
            viewHolder.itemAuthorStatus.setText("授权代理");
            viewHolder.itemAuthorStatus.setBackgroundResource(R.drawable.bg_shape_22_cca360);
        }
        return convertView;
    }

    public class ViewHolder {

        private TextView itemAuthorName;
        private TextView itemAuthorNumOrder;
        private TextView itemAuthorPhone;
        private TextView itemAuthorTime;
        public TextView itemAuthorStatus;
    }
}
