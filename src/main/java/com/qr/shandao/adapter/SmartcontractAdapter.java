/*
 * Lists ReportListBean.BodyBean entries as rows of the smartcontract_item layout, each showing the
 * entry's description and a labelled signing time. setDats replaces the list and also stores an
 * image string, but the adapter does not refresh itself there, so callers need
 * notifyDataSetChanged afterwards. A helper converts density-independent pixels to screen pixels.
 */
package com.qr.shandao.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qr.shandao.R;
import com.qr.shandao.bean.ReportListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SmartcontractAdapter extends BaseAdapter {
    private Activity context;
    ViewHolder viewHolder;
    private String img = "";
    private List<ReportListBean.BodyBean> bodyBeen;
    private List<ReportListBean.BodyBean> mSelect;

    public SmartcontractAdapter(Activity context, List<ReportListBean.BodyBean> bodyBeen, List<ReportListBean.BodyBean> mSelect) {
        this.context = context;
        this.bodyBeen = bodyBeen;
        this.mSelect = mSelect;
    }

    /**
     * A callback type for handing a list of entries back to a listener; this adapter declares it
     * but holds no instance of it.
     */
    public interface ModifyCountInterface {
        void checkNum(ArrayList<ReportListBean.BodyBean> cartBeanList);
    }

    public void setDats(ArrayList<ReportListBean.BodyBean> bodyBeen, String img) {
        this.bodyBeen = bodyBeen;
        this.img = img;
    }

    @Override
    public int getCount() {
        return bodyBeen.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as an Integer, not the entry, so callers of getItem get back
        // an index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // When no row is available for reuse, the row layout is inflated and its three text views
        // are cached in the tag for later reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context,
                    R.layout.smartcontract_item, null);
            viewHolder.smart_title = (TextView) convertView.findViewById(R.id.smart_title);
            viewHolder.smart_time = (TextView) convertView.findViewById(R.id.smart_time);
            viewHolder.look_content = (TextView) convertView.findViewById(R.id.look_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.smart_title.setText(bodyBeen.get(position).getDescr());
        // The entry's time is epoch milliseconds, formatted below and prefixed with the
        // signing-time label.
        viewHolder.smart_time.setText("签约时间：" + formatTimeInMillis(bodyBeen.get(position).getTime()));


        return convertView;
    }

    /**
     * Converts epoch milliseconds to yyyy-MM-dd HH:mm:ss in the default time zone. For example, 0
     * in a UTC zone gives 1970-01-01 00:00:00.
     */
    private String formatTimeInMillis(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        Date date = calendar.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        return formatter.format(date);
    }

    /**
     * Scales dp by the display density and truncates the result to an int. For example, 10 dp at
     * density 2.0 gives 20 px, and 3 dp at density 1.5 gives 4 px from 4.5.
     */
    public int dp2px(int dp, Context mContext) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    class ViewHolder {
        TextView smart_title;
        TextView smart_time;
        TextView look_content;
    }


}
