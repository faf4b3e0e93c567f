package com.qr.shandao.view.interfaces;

/**
 * Interface with three String getters and void methods for messages, a boolean toggle, starting
 * and stopping a timer, and success notices.
 */
public interface ILogin {

    void showToast(String mess);

    String getUserName();

    String getVerifyCode();

    void setVerCodeEnable(boolean is);

    void startTime();

    void stopTime();

    void onLoginSuccess(String msg);

    String onLoginCountry();

    void onSuccess();

}
