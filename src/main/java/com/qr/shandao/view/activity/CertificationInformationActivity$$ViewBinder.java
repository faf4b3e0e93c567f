/*
 * Finds each view of the certification screen by id and stores it, cast to the field's declared
 * type, in the target activity. The back and save buttons are both wired to its onViewClicked.
 * unbind clears all nine fields.
 */
package com.qr.shandao.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.shandao.R;
import com.qr.shandao.utils.ClearEditText;

public class CertificationInformationActivity$$ViewBinder<T extends com.qr.shandao.view.activity.CertificationInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The found view is kept in view so the listener attaches to the instance just stored in
    // ciBack.
    view = finder.findRequiredView(source, R.id.ci_back, "field 'ciBack' and method 'onViewClicked'");
    target.ciBack = finder.castView(view, R.id.ci_back, "field 'ciBack'");
    // Debounced clicks from both buttons reach one handler, which separates them by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    target.ciTitleText = finder.castView(finder.findRequiredView(source, R.id.ci_title_text, "field 'ciTitleText'"), R.id.ci_title_text, "field 'ciTitleText'");
    target.ciNameValue = finder.castView(finder.findRequiredView(source, R.id.ci_name_value, "field 'ciNameValue'"), R.id.ci_name_value, "field 'ciNameValue'");
    target.ciIdCardValue = finder.castView(finder.findRequiredView(source, R.id.ci_id_card_value, "field 'ciIdCardValue'"), R.id.ci_id_card_value, "field 'ciIdCardValue'");
    // castView casts to the field's type, so the layout view with this id must be a ClearEditText
    // or binding fails.
    target.ciAddressValue = finder.castView(finder.findRequiredView(source, R.id.ci_address_value, "field 'ciAddressValue'"), R.id.ci_address_value, "field 'ciAddressValue'");
    target.idCardPositiveImg = finder.castView(finder.findRequiredView(source, R.id.id_card_positive_img, "field 'idCardPositiveImg'"), R.id.id_card_positive_img, "field 'idCardPositiveImg'");
    target.idCardNegativeImg = finder.castView(finder.findRequiredView(source, R.id.id_card_negative_img, "field 'idCardNegativeImg'"), R.id.id_card_negative_img, "field 'idCardNegativeImg'");
    view = finder.findRequiredView(source, R.id.ci_save_btn, "field 'ciSaveBtn' and method 'onViewClicked'");
    target.ciSaveBtn = finder.castView(view, R.id.ci_save_btn, "field 'ciSaveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Required like the rest: bind fails if the layout lacks this id, even though the activity may
    // keep this panel hidden.
    target.noContentCertificationRl = finder.castView(finder.findRequiredView(source, R.id.no_content_certification_rl, "field 'noContentCertificationRl'"), R.id.no_content_certification_rl, "field 'noContentCertificationRl'");
  }

  @Override
  public void unbind(T target) {
    target.ciBack = null;
    target.ciTitleText = null;
    target.ciNameValue = null;
    target.ciIdCardValue = null;
    target.ciAddressValue = null;
    target.idCardPositiveImg = null;
    target.idCardNegativeImg = null;
    target.ciSaveBtn = null;
    target.noContentCertificationRl = null;
  }
}
