/*
 * Runs a password-entry screen with three moving parts: an edit text whose characters a toggle
 * masks or shows, a finish button whose look follows whether that field is empty, and a bar that
 * appears only while the soft keyboard is open. onCreate binds the views first, then registers the
 * keyboard observer, the toggle and click listeners and the text watcher, so later callbacks can
 * rely on the bound fields being set. Clicks from the bound views arrive in onClick, which
 * finishes, opens PrivacyActivity or ForgetActivity, hides the keyboard, or does nothing.
 * onSoftKeyBoardChange receives the keyboard state from the observer registered in onCreate.
 */
package com.qr.shandao.privacybox;

import android.content.Intent;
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

public class PrivacyBoxActivity extends BaseFragmentActivity implements KeyboardUtil.OnSoftKeyboardChangeListener {
    @Bind(R.id.privacy_back)
    ImageView mPrivacyBack;
    @Bind(R.id.privacy_head)
    RelativeLayout mPrivacyHead;
    @Bind(R.id.privacy_no)
    ImageView mPrivacyNo;
    @Bind(R.id.privacy_start)
    TextView mPrivacyStart;
    @Bind(R.id.privacy_title)
    TextView mPrivacyTitle;
    @Bind(R.id.pwd_editext)
    EditText mPwdEditext;
    @Bind(R.id.togglePwd)
    ToggleButton mTogglePwd;
    @Bind(R.id.privacy_dismis)
    TextView mPrivacyDismis;
    @Bind(R.id.privacy_finish)
    TextView mPrivacyFinish;
    /**
     * Holds the listener that KeyboardUtil.observeSoftKeyboard returns in onCreate.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    // 监听软键盘是否被打开
    public boolean isKeyboardVisible;
    @Bind(R.id.line_bord)
    LinearLayout mLineBord;
    @Bind(R.id.privacy_forget)
    TextView mPrivacyForget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, whose required lookups would otherwise
        // throw.
        setContentView(R.layout.activity_privacybox);
        ButterKnife.bind(this);
        // The activity passes itself as the listener, so keyboard changes come back through
        // onSoftKeyBoardChange.
        mOnGlobalLayoutListener = KeyboardUtil.observeSoftKeyboard(this, this);
        mTogglePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The cursor is hidden on every toggle and shown again only when the edit text is
                // tapped.
                mPwdEditext.setCursorVisible(false);
                if (isChecked) {
                    // 显示
                    mPwdEditext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    // 隐藏
                    mPwdEditext.setTransformationMethod(new WordReplacement());
                }
            }
        });
        // This replaces the debouncing click listener that Butter Knife set on the edit text. A
        // tap therefore restores the cursor and no longer reaches onClick.
        mPwdEditext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPwdEditext.setCursorVisible(true);
            }
        });
        // The field starts masked with WordReplacement, matching the unchecked branch of the
        // toggle listener.
        mPwdEditext.setTransformationMethod(new WordReplacement());
        // mTextWatcher is a field initializer, which runs when the activity object is constructed,
        // so it is already set here.
        mPwdEditext.addTextChangedListener(mTextWatcher);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            Log.i("CharSequence------>", "changed");
            // Reads the field's current text. A non-empty password gets the weites color and the
            // pwd_dismis background; clearing it back to empty restores color_ff_50 and
            // pwd_submit.
            if (!mPwdEditext.getText().toString().equals("")) {
                mPrivacyFinish.setTextColor(getResources().getColor(R.color.weites));
                mPrivacyFinish.setBackgroundResource(R.drawable.pwd_dismis);
            } else {
                mPrivacyFinish.setTextColor(getResources().getColor(R.color.color_ff_50));
                mPrivacyFinish.setBackgroundResource(R.drawable.pwd_submit);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @OnClick({R.id.privacy_start, R.id.line_bord, R.id.privacy_back, R.id.privacy_dismis, R.id.privacy_finish, R.id.pwd_editext
            , R.id.privacy_head, R.id.privacy_no, R.id.privacy_title, R.id.togglePwd, R.id.privacy_forget})
    public void onClick(View view) {
        // The first six ids fall through to a shared break, so clicks on them have no effect.
        // privacy_finish also does nothing.
        switch (view.getId()) {
            case R.id.privacy_no:
            case R.id.privacy_title:
            case R.id.pwd_editext:
            case R.id.togglePwd:
            case R.id.privacy_head:
            case R.id.line_bord:
                break;
            case R.id.privacy_back:
                // finish closes this screen.
                finish();
                break;
            case R.id.privacy_start:
                Intent actIntent = new Intent(PrivacyBoxActivity.this, PrivacyActivity.class);
                startActivity(actIntent);
                break;
            // 跳转忘记密码
            case R.id.privacy_forget:
                Intent forIntent = new Intent(PrivacyBoxActivity.this, ForgetActivity.class);
                startActivity(forIntent);
                break;
            // 收回键盘
            case R.id.privacy_dismis:
                KeyboardUtil.hintKeyBoard(this);
                break;
            case R.id.privacy_finish:
                break;
            default:
                break;
        }
    }

    @Override
    public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
        isKeyboardVisible = visible;
        System.out.println("判断软键盘是否弹出" + isKeyboardVisible);
        // Setting GONE instead of INVISIBLE removes mLineBord from the layout, so it takes no
        // space while the keyboard is closed.
        if (isKeyboardVisible) {
            mLineBord.setVisibility(View.VISIBLE);
        } else {
            mLineBord.setVisibility(View.GONE);
        }
    }

}
