/*
 * Shows the activity_forget_pwd layout with a ClearEditText input and keeps two parts of the
 * screen in step with the user. A text watcher restyles mYzFinish whenever the input becomes empty
 * or non-empty, and KeyboardUtil's callback shows mLineBord only while the soft keyboard is up.
 * onCreate must set the content view and bind before registering the observer and the watcher,
 * since both act on bound fields. Clicks from every bound view arrive in onClick, which acts only
 * on yz_back, yzm_text and yz_dismis.
 */
package com.qr.shandao.privacybox;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qr.shandao.R;
import com.qr.shandao.utils.ClearEditText;
import com.qr.shandao.utils.KeyboardUtil;
import com.qr.shandao.view.activity.base.BaseFragmentActivity;


public class ForgetActivity extends BaseFragmentActivity implements KeyboardUtil.OnSoftKeyboardChangeListener {

    @Bind(R.id.yz_back)
    ImageView mYzBack;
    @Bind(R.id.phone_head)
    RelativeLayout mPhoneHead;
    @Bind(R.id.yz_editext)
    ClearEditText mYzEditext;
    @Bind(R.id.yzm_text)
    TextView mYzmText;
    @Bind(R.id.yz_dismis)
    TextView mYzDismis;
    @Bind(R.id.yz_finish)
    TextView mYzFinish;
    @Bind(R.id.line_bord)
    LinearLayout mLineBord;
    /**
     * Last keyboard visibility reported by KeyboardUtil; it is written only in
     * onSoftKeyBoardChange.
     */
    public boolean isKeyboardVisible;

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        // Binding has to come before the next lines, because the keyboard callback and the text
        // watcher both use bound fields that are null until now.
        ButterKnife.bind(this);
        // Passing this as the listener is what routes each visibility change to
        // onSoftKeyBoardChange.
        mOnGlobalLayoutListener = KeyboardUtil.observeSoftKeyboard(this, this);

        mYzEditext.addTextChangedListener(mTextWatcher);

        // Asks for the soft keyboard on the code field once, 998 ms after creation, on the main
        // thread.
        mYzEditext.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) mYzEditext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mYzEditext, 0);
            }
        }, 998);

    }

    @OnClick({R.id.yz_back, R.id.phone_head, R.id.yz_editext, R.id.yzm_text, R.id.yz_dismis, R.id.yz_finish,
            R.id.line_bord})
    public void onClick(View view) {
        // phone_head and line_bord also arrive here but match no case, and yz_editext and
        // yz_finish have empty cases, so clicks on those four views do nothing.
        switch (view.getId()) {
            case R.id.yz_back:
                finish();
                break;
            case R.id.yz_editext:
                break;
            case R.id.yzm_text:
                // A new TimeCount is built on every click with mYzmText and the values 60000 and
                // 1000; the instance is local, so nothing here keeps or stops earlier ones.
                TimeCount timeCount = new TimeCount(this, mYzmText, 60000, 1000);
                timeCount.start();
                break;
            case R.id.yz_dismis:
                KeyboardUtil.hintKeyBoard(this);
                break;
            case R.id.yz_finish:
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
            Log.i("CharSequence------>", s.toString());
            // The field's current text is read directly instead of using s; this watcher is
            // attached only to mYzEditext, so both hold the same text.
            String sumit_pwd = mYzEditext.getText().toString();

            // Any non-empty text, even a single space, gives the weites colour and the pwd_dismis
            // background, and clearing the field restores color_ff_50 and pwd_submit. The button
            // keeps its layout styling until the first edit, because this runs only on text
            // changes.
            if (!sumit_pwd.equals("")){
                mYzFinish.setTextColor(getResources().getColor(R.color.weites));
                mYzFinish.setBackgroundResource(R.drawable.pwd_dismis);
            } else {
                mYzFinish.setTextColor(getResources().getColor(R.color.color_ff_50));
                mYzFinish.setBackgroundResource(R.drawable.pwd_submit);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
        isKeyboardVisible = visible;
        // GONE rather than INVISIBLE, so the bar takes up no space while the keyboard is hidden.
        if (isKeyboardVisible) {
            mLineBord.setVisibility(View.VISIBLE);
        } else {
            mLineBord.setVisibility(View.GONE);
        }
    }

}
