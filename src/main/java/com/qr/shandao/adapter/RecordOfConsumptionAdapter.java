/*
 * Shows consumption records as rows of the item_record_of_consumption layout and tracks which rows
 * are ticked for invoicing. Tick state lives in a static map from row position to Boolean. The
 * constructor seeds it from each record's checked flag, binding reads it, and getListId turns the
 * ticked positions into order numbers. Two flags steer binding: invoice mode hides the selection
 * area of invoiced records, and the check-box flag shows boxes only on records not yet invoiced.
 * Setting either flag directly takes effect on the next redraw; setShowCheckBoxs and
 * setHideCheckBoxs also request that redraw.
 */
package com.qr.shandao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qr.shandao.R;
import com.qr.shandao.bean.RecordOfConsumptionBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class RecordOfConsumptionAdapter extends BaseAdapter {
    private Context context;
    private ViewHolder viewHolder;
    /**
     * This field is static, so every instance shares one map and each new adapter replaces it. Its
     * keys are list positions, so the map must be rebuilt whenever the list is reordered or
     * resized.
     */
    private static HashMap<Integer, Boolean> isSelected;
    private boolean isShowCheckBox;
    private boolean isInvoiceStatus;

    public boolean isShowCheckBox() {
        return isShowCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        isShowCheckBox = showCheckBox;
    }

    public boolean isInvoiceStatus() {
        return isInvoiceStatus;
    }

    public void setInvoiceStatus(boolean invoiceStatus) {
        isInvoiceStatus = invoiceStatus;
    }

    private List<RecordOfConsumptionBean.BodyBean> list;
    /**
     * A reused buffer: getListId clears and refills this same list on each call, so a caller that
     * keeps the returned reference sees it change on the next call.
     */
    private List<String> listId;

    public RecordOfConsumptionAdapter(Context context, List<RecordOfConsumptionBean.BodyBean> list) {
        this.context = context;
        this.list = list;
        isSelected = new HashMap<>();
        listId = new ArrayList<>();
        // For example, three records with checked flags false, true, false give the map {0=false,
        // 1=true, 2=false}.
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                isSelected.put(i, list.get(i).isChecked());
            }
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // When no row is available for reuse, the layout is inflated once and all seven views are
        // cached in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context,
                    R.layout.item_record_of_consumption, null);
            viewHolder.rocBuyingSpaceValue = (TextView) convertView.findViewById(R.id.roc_buying_space_value);
            viewHolder.currentPlanRl = (RelativeLayout) convertView.findViewById(R.id.current_plan_rl);
            viewHolder.rocConsumptionAmountValue = (TextView) convertView.findViewById(R.id.roc_consumption_amount_value);
            viewHolder.rocBuyingTimeValue = (TextView) convertView.findViewById(R.id.roc_buying_time_value);
            viewHolder.rocOrderNumberValue = (TextView) convertView.findViewById(R.id.roc_order_number_value);
            viewHolder.invoicedText = (TextView) convertView.findViewById(R.id.invoiced_text);
            viewHolder.invoicedCb = (CheckBox) convertView.findViewById(R.id.invoiced_cb);


            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RecordOfConsumptionBean.BodyBean bodyBeen = list.get(position);

        viewHolder.rocBuyingSpaceValue.setText(bodyBeen.getCode());
        viewHolder.rocBuyingTimeValue.setText(bodyBeen.getPrice() + "");
        viewHolder.rocConsumptionAmountValue.setText(bodyBeen.getOrderNo());
        viewHolder.rocOrderNumberValue.setText(formatTimeInMillis(bodyBeen.getTime()));
        // In invoice mode, already invoiced records (status 1) hide the selection area.
        if (isInvoiceStatus) {
            if (bodyBeen.getInvoiceStatus() == 1) {
                viewHolder.currentPlanRl.setVisibility(View.GONE);
            } else {
                viewHolder.currentPlanRl.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.currentPlanRl.setVisibility(View.VISIBLE);
        }


        // For example, with the check-box flag on, a record with invoice status 0 gets a visible
        // box and a record with status 1 gets none. With the flag off, no row has a box.
        viewHolder.invoicedCb.setVisibility(isShowCheckBox && bodyBeen.getInvoiceStatus() == 0 ? View.VISIBLE : View.GONE);
        // A position missing from the map yields null, which Boolean.TRUE.equals treats as
        // unchecked instead of throwing on unboxing. The state is set on every binding because a
        // recycled row still carries the previous row's tick.
        viewHolder.invoicedCb.setChecked(Boolean.TRUE.equals(isSelected.get(position)));

        // Show the "invoiced" label only for records that have been invoiced
        if (bodyBeen.getInvoiceStatus() == 1) {
            viewHolder.invoicedText.setVisibility(View.VISIBLE);

        } else {
            viewHolder.invoicedText.setVisibility(View.GONE);
        }


        return convertView;
    }

    /** The order numbers of the ticked records, in list order. */
    public List<String> getListId() {
        listId.clear();
        // The loop walks the record list, not the map, so map entries keyed beyond the list size
        // are ignored.
        for (int i = 0; i < list.size(); i++) {
            if (Boolean.TRUE.equals(isSelected.get(i))) {
                listId.add(list.get(i).getOrderNo());
            }
        }
        return listId;
    }

    public void setListId(List<String> listId) {
        this.listId = listId;
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        RecordOfConsumptionAdapter.isSelected = isSelected;
    }

    /** Hides or shows the check boxes of every row, as the next binding sets them. */
    public void setHideCheckBoxs() {
        isShowCheckBox = false;
        notifyDataSetChanged();
    }

    public void setShowCheckBoxs() {
        isShowCheckBox = true;
        notifyDataSetChanged();
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the device's default time zone. For
     * example, 0 in a UTC zone gives 1970-01-01 00:00:00. The English locale keeps the digits
     * ASCII.
     */
    private String formatTimeInMillis(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        Date date = calendar.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        return formatter.format(date);
    }

    public class ViewHolder {
        public TextView rocBuyingSpaceValue;
        public RelativeLayout currentPlanRl;
        public TextView rocConsumptionAmountValue;
        public TextView rocBuyingTimeValue;
        public TextView rocOrderNumberValue;
        public TextView invoicedText;
        public CheckBox invoicedCb;
    }
}
