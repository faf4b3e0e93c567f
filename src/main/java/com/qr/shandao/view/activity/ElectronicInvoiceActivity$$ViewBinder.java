/*
 * Binds ElectronicInvoiceActivity's views to its fields and wires up its click handling, as used
 * by the activity's ButterKnife.bind call. bind looks up each required view in the source, casts
 * it to the field's type and stores it on the target. Three views get debounced listeners: the
 * apply button, the back button on the success layout and the title back view. All three forward
 * to onViewClicked, which tells them apart by view id. unbind clears the same fields that bind
 * set.
 */
package com.qr.shandao.view.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.shandao.R;
import com.qr.shandao.utils.ClearEditText;

public class ElectronicInvoiceActivity$$ViewBinder<T extends ElectronicInvoiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with an error naming the field when the id is absent from the
   * layout, and castView fails when the view is not of the field's type. So a layout change that
   * drops or retypes one of these ids breaks binding as soon as the screen opens, not later.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.invoiceRiseValue = (ClearEditText) finder.castView((View) finder.findRequiredView(source, R.id.invoice_rise_value, "field 'invoiceRiseValue'"), R.id.invoice_rise_value, "field 'invoiceRiseValue'");
    target.dutyParagraphValue = (ClearEditText) finder.castView((View) finder.findRequiredView(source, R.id.duty_paragraph_value, "field 'dutyParagraphValue'"), R.id.duty_paragraph_value, "field 'dutyParagraphValue'");
    target.invoiceContentsValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.invoice_contents_value, "field 'invoiceContentsValue'"), R.id.invoice_contents_value, "field 'invoiceContentsValue'");
    target.invoiceAmountValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.invoice_amount_value, "field 'invoiceAmountValue'"), R.id.invoice_amount_value, "field 'invoiceAmountValue'");
    target.cellPhoneNumberValue = (ClearEditText) finder.castView((View) finder.findRequiredView(source, R.id.cell_phone_number_value, "field 'cellPhoneNumberValue'"), R.id.cell_phone_number_value, "field 'cellPhoneNumberValue'");
    target.eMailValue = (ClearEditText) finder.castView((View) finder.findRequiredView(source, R.id.e_mail_value, "field 'eMailValue'"), R.id.e_mail_value, "field 'eMailValue'");
    // This view is both stored and given a listener, so it is looked up once into the shared local
    // view and reused for both steps.
    view = (View) finder.findRequiredView(source, R.id.electronic_invoice_btn, "field 'electronicInvoiceBtn' and method 'onViewClicked'");
    target.electronicInvoiceBtn = (TextView) finder.castView(view, R.id.electronic_invoice_btn, "field 'electronicInvoiceBtn'");
    // DebouncingOnClickListener drops a second tap that arrives before the main thread has
    // finished handling the first, so a fast double tap is delivered once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.electronicInvoiceRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.electronic_invoice_rl, "field 'electronicInvoiceRl'"), R.id.electronic_invoice_rl, "field 'electronicInvoiceRl'");
    target.invoiceRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.invoice_rl, "field 'invoiceRl'"), R.id.invoice_rl, "field 'invoiceRl'");
    target.successRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.success_rl, "field 'successRl'"), R.id.success_rl, "field 'successRl'");
    view = (View) finder.findRequiredView(source, R.id.electronic_invoice_btn_back, "field 'electronicInvoiceBtnBack' and method 'onViewClicked'");
    target.electronicInvoiceBtnBack = (TextView) finder.castView(view, R.id.electronic_invoice_btn_back, "field 'electronicInvoiceBtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.enterpriseUnitBtn = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.enterprise_unit_btn, "field 'enterpriseUnitBtn'"), R.id.enterprise_unit_btn, "field 'enterpriseUnitBtn'");
    target.nonEnterpriseUnitBtn = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.non_enterprise_unit_btn, "field 'nonEnterpriseUnitBtn'"), R.id.non_enterprise_unit_btn, "field 'nonEnterpriseUnitBtn'");
    target.rg = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.rg, "field 'rg'"), R.id.rg, "field 'rg'");
    target.dutyParagraphRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.duty_paragraph_rl, "field 'dutyParagraphRl'"), R.id.duty_paragraph_rl, "field 'dutyParagraphRl'");
    // title_back has no field. It is looked up only to attach the listener, so unbind has nothing
    // to clear for it.
    view = (View) finder.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are set back to null; the click listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.invoiceRiseValue = null;
    target.dutyParagraphValue = null;
    target.invoiceContentsValue = null;
    target.invoiceAmountValue = null;
    target.cellPhoneNumberValue = null;
    target.eMailValue = null;
    target.electronicInvoiceBtn = null;
    target.electronicInvoiceRl = null;
    target.invoiceRl = null;
    target.successRl = null;
    target.electronicInvoiceBtnBack = null;
    target.enterpriseUnitBtn = null;
    target.nonEnterpriseUnitBtn = null;
    target.rg = null;
    target.dutyParagraphRl = null;
  }
}
