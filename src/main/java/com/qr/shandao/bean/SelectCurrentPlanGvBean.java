package com.qr.shandao.bean;

/**
 * A storage plan: months, gigabytes, the price before and after the discount, and whether the
 * price before the discount is shown.
 */
public class SelectCurrentPlanGvBean {

    private String times;
    private String total;
    private String noDiscountPrice;
    private String discountPrice;
    private boolean select;

    public SelectCurrentPlanGvBean(String times, String total, String noDiscountPrice, String discountPrice, boolean select) {
        this.times = times;
        this.total = total;
        this.noDiscountPrice = noDiscountPrice;
        this.discountPrice = discountPrice;
        this.select = select;
    }

    public String getTimes() {
        return times;
    }

    public String getTotal() {
        return total;
    }

    public String getNoDiscountPrice() {
        return noDiscountPrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public boolean isSelect() {
        return select;
    }
}
