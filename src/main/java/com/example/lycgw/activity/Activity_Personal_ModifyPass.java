/*
 * Two-step password reset screen that first gathers a phone number and SMS code, then a new
 * password typed twice, and sends all of them to RequestService.resetpass. commitposition holds
 * the current step, and init_commit_select swaps the visible layout, bottom button and title-bar
 * text to match it. onClick copies input into account_text, duanxin_text and newpass_text before
 * the request methods read them, so a request is only sent after its fields are filled and
 * validated. The SMS button starts a worker-thread countdown that posts its text changes through
 * mHandler and shares the counter T with onDestroy.
 */
package com.example.lycgw.activity;

import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.lycgw.R;
import com.example.lycgw.net.NetRequest;
import com.example.lycgw.net.RequestService;
import com.example.lycgw.ui.view.TitleView;
import com.example.lycgw.utils.DataCleanManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class Activity_Personal_ModifyPass extends BaseActivity implements View.OnClickListener {

    // 标题栏
    private TitleView title_bar;
    private LinearLayout resetpass_fir_lay;// 布局
    private LinearLayout resetpass_sec_lay;// 布局

    private EditText resetpass_fir_phonenum;// 手机号码输入框
    private EditText resetpass_fir_duanxin;// 短信验证码输入框
    private Button resetpass_fir_get_duanxin;// 短信验证吗获取按
    private EditText resetpass_sec_password;// 重新设置的密码
    private EditText resetpass_sec_passwordagain;// 重新设置的密码再次输入
    private Button reset_pass_next;// 提交按钮

    /**
     * Only ever 1 or 2 here: 1 shows the phone and code layout, 2 shows the new-password layout;
     * the back arrow and Back key move 2 back to 1 and close the screen at 1.
     */
    private int commitposition = 1;// 第一次提交 还是第二次提交

    /**
     * These are filled from the inputs inside onClick and read later by requestduanxin and
     * request_reset; the phone number is trimmed but the SMS code is not.
     */
    private String account_text = "";
    private String duanxin_text = "";
    private String newpass_text = "";
    private String newpassagain_text = "";

    /**
     * Device id read once in onCreate and sent with every request on this screen.
     */
    String szImei;

    /**
     * Seconds left on the resend countdown, decremented by the worker thread, reset to 60 when a
     * countdown ends, and set to 0 by onDestroy.
     */
    public int T = 60;
    /**
     * Built on the main thread during activity construction, so runnables posted from the
     * countdown thread run on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler();

    public static Activity_Personal_ModifyPass instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);

        // The device id must be read before any click can fire a request, since both request
        // methods pass szImei.
        TelephonyManager TelephonyMgr = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        szImei = TelephonyMgr.getDeviceId();

        inittitleview();// 初始化标题栏

        initview();// 控件初始化
    }

    /**
     * 标题栏
     */
    private void inittitleview() {
        title_bar = (TitleView) findViewById(R.id.title_bar);
        title_bar.setTitlebar_left_clicklistener(this);
        title_bar.setTitlebar_right_text_clicklistener(this);

        title_bar.setTitlebar_title_text("修改密码");
        title_bar.setTitlebar_left_isshow(true);
        title_bar.setTitlebar_right_isshow(false);
        // At step 1 the right-hand title text "下一步" serves as the next button; its click lands in
        // the titlebai_text_right case of onClick.
        title_bar.setTitlebar_right_text_isshow(true);

        title_bar.setTitlebar_left_bg(getResources().getDrawable(R.drawable.nav_direction_back));
        title_bar.setTitlebar_right_text_clicklistener(this);
        title_bar.setTitlebar_right_text("下一步");
    }

    private void initview() {
        resetpass_fir_lay = (LinearLayout) findViewById(R.id.resetpass_fir_lay);
        resetpass_sec_lay = (LinearLayout) findViewById(R.id.resetpass_sec_lay);

        resetpass_fir_phonenum = (EditText) findViewById(R.id.resetpass_fir_phonenum);
        resetpass_fir_duanxin = (EditText) findViewById(R.id.resetpass_fir_duanxin);
        resetpass_fir_get_duanxin = (Button) findViewById(R.id.resetpass_fir_get_duanxin);
        resetpass_sec_password = (EditText) findViewById(R.id.resetpass_sec_password);
        resetpass_sec_passwordagain = (EditText) findViewById(R.id.resetpass_sec_passwordagain);
        reset_pass_next = (Button) findViewById(R.id.reset_pass_next);

        resetpass_fir_get_duanxin.setOnClickListener(this);
        reset_pass_next.setOnClickListener(this);

    }

    /**
     * 根据不同的情况进行XML的便捷设置
     */
    private void init_commit_select() {
        // Case 1 shows the first layout and title-bar next text and hides the bottom button; case
        // 2 does the reverse, and any other value leaves the views unchanged.
        switch (commitposition) {
        case 1:
            resetpass_fir_lay.setVisibility(View.VISIBLE);
            resetpass_sec_lay.setVisibility(View.GONE);
            reset_pass_next.setText("");
            title_bar.setTitlebar_right_text_isshow(true);
            reset_pass_next.setVisibility(View.GONE);

            break;
        case 2:
            resetpass_fir_lay.setVisibility(View.GONE);
            resetpass_sec_lay.setVisibility(View.VISIBLE);
            reset_pass_next.setVisibility(View.VISIBLE);

            reset_pass_next.setText("");
            title_bar.setTitlebar_right_text_isshow(false);

            break;
        default:
            break;
        }

    }

    /**
     * 提交重置密码请求
     */
    private void request_reset() {
        // The loading dialog is dismissed in both onSuccess and onFailed, so every outcome closes
        // it.
        startLoadingDialog();

        // Sends the device id, trimmed phone number, new password and the SMS code captured at
        // step 1; the code is first checked by the server here, not when step 1 advances.
        RequestService.resetpass(getApplicationContext(), "MKAPI", szImei, account_text, newpass_text, duanxin_text,
                new NetRequest.RequestListener2() {

                    @Override
                    public void onSuccess(String resultData) {
                        dismissLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(resultData);
                            String status = obj.optString("status");
                            String message = obj.optString("message");

                            // Only an exact "successful" status counts; any other status shows the
                            // server message, and a body that is not JSON the network message.
                            if (status.equals("successful")) {
                                showToast("密码重置成功");

                                // 清空缓存
                                DataCleanManager.clearAllCache(getApplicationContext());

                                finish();
                            } else {
                                showToast(message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast(R.string.please_check_network);
                        }
                    }

                    @Override
                    public void onFailed(Exception error, String msg) {
                        dismissLoadingDialog();
                        showToast(R.string.please_check_network);

                    }
                });

    }

    /**
     * 获取短信验证码
     */
    private void requestduanxin() {
        // account_text was set and checked non-empty by onClick just before this call.
        startLoadingDialog();

        RequestService.getDuanxin(getApplicationContext(), "MKAPI", szImei, account_text, "ForgotPassword",
                new NetRequest.RequestListener2() {

                    @Override
                    public void onSuccess(String resultData) {
                        dismissLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(resultData);
                            String status = obj.optString("status");
                            String message = obj.optString("message");

                            if (status.equals("successful")) {
                                showToast("验证码发送成功");

                                // The countdown starts only after the server confirms the send, so
                                // a failed or rejected send leaves the button clickable.
                                new Thread(new MyCountDownTimer()).start();
                            } else {
                                showToast(message);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast(R.string.please_check_network);
                        }
                    }

                    @Override
                    public void onFailed(Exception error, String msg) {
                        dismissLoadingDialog();
                        showToast(R.string.please_check_network);

                    }
                });

    }

    /**
     * 设置倒计时
     */
    class MyCountDownTimer implements Runnable {
        public void run() {
            // Each pass shows the current T, sleeps one second and decrements; from 60 this runs
            // 60 passes, about a minute, until T reaches 0.
            while (T > 0) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        resetpass_fir_get_duanxin.setClickable(false);
                        // The runnable reads T when it runs, not when it is posted, so the text can
                        // show a value already decremented by the worker thread.
                        resetpass_fir_get_duanxin.setText(T + "秒后重试");
                    }
                });
                try {
                    // An interrupt is only logged; the loop still decrements T and carries on.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                T--;
            }

            // Posted once the loop ends, re-enabling the button and changing its label to "重新获取".
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    resetpass_fir_get_duanxin.setClickable(true);
                    resetpass_fir_get_duanxin.setText("重新获取");

                }
            });
            // Restores the full 60 seconds so the next successful send counts down from the start
            // again.
            T = 60;

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.titlebar_left:
            // From step 2 this returns to step 1 with the typed number and code still in their
            // fields; from step 1 it clears the cache and closes.
            if (commitposition == 2) {

                commitposition = 1;
                init_commit_select();
            } else if (commitposition == 1) {

                // 清空缓存
                DataCleanManager.clearAllCache(getApplicationContext());

                finish();
            }

            break;

        case R.id.resetpass_fir_get_duanxin:
            // Trimmed so a number of only spaces counts as empty and is rejected before any
            // request.
            account_text = resetpass_fir_phonenum.getText().toString().trim();
            if (TextUtils.isEmpty(account_text)) {
                showToast("请输入手机号");
            } else {

                requestduanxin();
            }

            break;
        case R.id.reset_pass_next:

            if (commitposition == 1) {// 第一次提交

                // Checks run phone first, then code; both must be non-empty for the step to
                // advance, and nothing is sent to the server yet.
                duanxin_text = resetpass_fir_duanxin.getText().toString();
                account_text = resetpass_fir_phonenum.getText().toString().trim();
                if (TextUtils.isEmpty(account_text)) {
                    showToast("请输入手机号");
                } else if (TextUtils.isEmpty(duanxin_text)) {
                    showToast("请输入短信验证码");
                } else {
                    commitposition = 2;
                    init_commit_select();

                }

            } else if (commitposition == 2) {// 第二次提交
                // Both entries are trimmed alike, so the same password typed twice matches.
                newpass_text = resetpass_sec_password.getText().toString().trim();
                newpassagain_text = resetpass_sec_passwordagain.getText().toString().trim();

                // Checks run in order, each stopping at the first failure: empty, empty repeat,
                // mismatch, then length; e.g. "abc12" (5 chars) gets "密码为6-20字符", 20 chars passes,
                // 21 fails.
                if (TextUtils.isEmpty(newpass_text)) {
                    showToast("请输入新密码");
                } else if (TextUtils.isEmpty(newpassagain_text)) {
                    showToast("请再次输入新密码");
                } else if (!newpass_text.equals(newpassagain_text)) {

                    showToast("两次密码输入不一致");

                } else if (newpass_text.length() < 6 || newpass_text.length() > 20) {

                    showToast("密码为6-20字符");

                } else {

                    // Reached only when both entries match and the length is 6 to 20 after
                    // trimming.
                    request_reset();
                }

            }
            break;
        case R.id.titlebai_text_right:

            // Same step-1 check as the bottom button; at step 2 the title text is hidden, so this
            // case does nothing then.
            if (commitposition == 1) {// 第一次提交

                duanxin_text = resetpass_fir_duanxin.getText().toString();
                account_text = resetpass_fir_phonenum.getText().toString().trim();
                if (TextUtils.isEmpty(account_text)) {
                    showToast("请输入手机号");
                } else if (TextUtils.isEmpty(duanxin_text)) {
                    showToast("请输入短信验证码");
                } else {
                    commitposition = 2;
                    init_commit_select();

                }

            }

            break;

        default:
            break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back mirrors the title-bar back arrow: step 2 returns to step 1, step 1 clears the cache
        // and closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (commitposition == 2) {

                commitposition = 1;
                init_commit_select();
            } else if (commitposition == 1) {

                // 清空缓存
                DataCleanManager.clearAllCache(getApplicationContext());

                finish();
            }

        }

        // Only Back is consumed; other keys, such as volume, reach the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the count-down thread within a second, so it no longer holds this screen.
        T = 0;
    }

}
