/*
 * Shows the privacy_pwd layout with two masked EditText fields, a toggle that reveals the first
 * one, and a finish text whose colours show whether both fields hold text. onCreate binds the
 * views, registers for keyboard changes, then installs the toggle, click and text listeners and
 * masks both fields. The shared mTextWatcher rereads both fields on every edit to either one, and
 * onSoftKeyBoardChange shows mLinePwdBord only while the keyboard is visible.
 */
package com.qr.shandao.privacybox;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qr.shandao.R;
import com.qr.shandao.utils.KeyboardUtil;
import com.qr.shandao.utils.WordReplacement;
import com.qr.shandao.view.activity.base.BaseFragmentActivity;

public class PrivacyActivity extends BaseFragmentActivity implements KeyboardUtil.OnSoftKeyboardChangeListener {

    @Bind(R.id.privacy_pwd_back)
    ImageView mPrivacyPwdBack;
    @Bind(R.id.privacy_pwd_head)
    RelativeLayout mPrivacyPwdHead;
    @Bind(R.id.pwd_edit)
    EditText mPwdEdit;
    @Bind(R.id.togglebt_pwd)
    ToggleButton mTogglebtPwd;
    @Bind(R.id.sumit_pwd)
    EditText mSumitPwd;
    @Bind(R.id.privacy_pwd_dismis)
    TextView mPrivacyPwdDismis;
    @Bind(R.id.privacy_pwd_finish)
    TextView mPrivacyPwdFinish;
    @Bind(R.id.line_pwd_bord)
    LinearLayout mLinePwdBord;
    /**
     * Latest visibility from KeyboardUtil; it is set only in onSoftKeyBoardChange.
     */
    public boolean isKeyboardVisible;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_pwd);
        // Views must be bound before the lines below, which install listeners and masks on them
        // and would otherwise hit null fields.
        ButterKnife.bind(this);
        mOnGlobalLayoutListener = KeyboardUtil.observeSoftKeyboard(this, this);

        // When checked, HideReturnsTransformationMethod shows the plain text; when unchecked, a
        // fresh WordReplacement masks it again. The cursor is hidden on every toggle and only
        // reappears when the field is clicked.
        mTogglebtPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPwdEdit.setCursorVisible(false);
                if (isChecked) {
                    mPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mPwdEdit.setTransformationMethod(new WordReplacement());
                }
            }
        });
        // This replaces the forwarding listener the binder put on mPwdEdit, so a click on the
        // field only shows the cursor and never reaches onClick.
        mPwdEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPwdEdit.setCursorVisible(true);
            }
        });

        // Both fields start masked; the toggle only ever changes mPwdEdit, so mSumitPwd stays
        // masked the whole time.
        mPwdEdit.setTransformationMethod(new WordReplacement());
        mSumitPwd.setTransformationMethod(new WordReplacement());
        // One watcher serves both fields, and since it rereads both texts each time, it makes no
        // difference which field fired.
        mPwdEdit.addTextChangedListener(mTextWatcher);
        mSumitPwd.addTextChangedListener(mTextWatcher);
    }

    @OnClick({R.id.privacy_pwd_back, R.id.pwd_edit, R.id.privacy_pwd_dismis, R.id.sumit_pwd, R.id.privacy_pwd_head,
            R.id.togglebt_pwd, R.id.privacy_pwd_finish, R.id.line_pwd_bord})
    public void onClick(View view) {
        // Only two ids act here: back finishes the activity and dismis hides the keyboard.
        // pwd_edit is an empty case that its own listener keeps from being reached, and the other
        // bound ids match nothing.
        switch (view.getId()) {
            case R.id.privacy_pwd_back:
                finish();
                break;
            case R.id.pwd_edit:
                break;
            case R.id.privacy_pwd_dismis:
                KeyboardUtil.hintKeyBoard(this);
                break;
        }
    }

    /**
     * 输入栏监听
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("CharSequence------>", "changed");
            // Worked cases: pwd "ab" with sumit_pwd "" gives color_ff_50 and pwd_submit, and both
            // fields "ab" gives weites and pwd_dismis. An empty pwd gives color_ff_50 whatever
            // sumit_pwd holds, and the two texts are never compared with each other.
            String pwd = mPwdEdit.getText().toString();
            String sumit_pwd = mSumitPwd.getText().toString();

            if (!pwd.equals("")) {
                if (!sumit_pwd.equals("")) {
                    mPrivacyPwdFinish.setTextColor(getResources().getColor(R.color.weites));
                    mPrivacyPwdFinish.setBackgroundResource(R.drawable.pwd_dismis);
                }else {
                    mPrivacyPwdFinish.setTextColor(getResources().getColor(R.color.color_ff_50));
                    mPrivacyPwdFinish.setBackgroundResource(R.drawable.pwd_submit);
                }

            }else {
                mPrivacyPwdFinish.setTextColor(getResources().getColor(R.color.color_ff_50));
                mPrivacyPwdFinish.setBackgroundResource(R.drawable.pwd_submit);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
        isKeyboardVisible = visible;
        // GONE when the keyboard hides, so the bar gives up its space instead of leaving a blank
        // gap.
        if (isKeyboardVisible) {
            mLinePwdBord.setVisibility(View.VISIBLE);
        } else {
            mLinePwdBord.setVisibility(View.GONE);
        }
    }
}
