/*
 * Test activity that exercises the bridge. Buttons create fresh bridge instances for auth, login
 * and pay, while lifecycle callbacks pass pause, resume and destroy to the client held by the
 * shared instance. Because these are separate objects, a client built by a button press is not the
 * one the lifecycle methods use.
 */
package com.telmerio.downjoysdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.kaopu.supersdk.callback.KPAuthCallBack;
import com.kaopu.supersdk.callback.KPLoginCallBack;
import com.kaopu.supersdk.callback.KPPayCallBack;
import com.kaopu.supersdk.model.UserInfo;
import com.kaopu.supersdk.model.params.PayParams;

import java.text.DecimalFormat;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Shows the two-decimal format used for payment signing; 10 prints as "10.00".
        DecimalFormat df = new DecimalFormat("0.00");
        String moneyStr = df.format(10);
        CLog.d("test","moneyStr:"+moneyStr);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.auth:
                // A new bridge is made on each press, so state set by one button is not seen by
                // the others.
                DownJoySDKSDK sdkAuth = new DownJoySDKSDK();
                sdkAuth.auth(MainActivity.this, new KPAuthCallBack() {
                    @Override
                    public void onAuthSuccess() {

                    }

                    @Override
                    public void onAuthFailed() {

                    }
                });
                break;
            case R.id.login:
                DownJoySDKSDK sdkLogin = new DownJoySDKSDK();
                sdkLogin.login(MainActivity.this, new KPLoginCallBack() {
                    @Override
                    public void onLoginSuccess(UserInfo userInfo) {

                    }

                    @Override
                    public void onLoginFailed() {

                    }

                    @Override
                    public void onLoginCanceled() {

                    }
                });
                break;
            case R.id.pay:
                DownJoySDKSDK sdkPay = new DownJoySDKSDK();
                PayParams payParams = new PayParams();
                // Only amount and currency name are set, so pay falls back to its defaults for
                // role name, zone and role id.
                payParams.setAmount(12.25);
                payParams.setCurrencyname("游戏充值金钱");
                sdkPay.pay(MainActivity.this, payParams, new KPPayCallBack() {
                    @Override
                    public void onPaySuccess() {

                    }

                    @Override
                    public void onPayFailed() {

                    }

                    @Override
                    public void onPayCancel() {

                    }
                });
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The first call may build and cache the client on the shared instance. The null check
        // skips forwarding when the config is incomplete.
        if (DownJoySDKSDK.getInstance().getDownJoyInstance(this) != null) {
            CLog.d("lifecycle:", "onPause.................DownJoy不为空");
            DownJoySDKSDK.getInstance().getDownJoyInstance(this).pause();
        }
        CLog.d("lifecycle:", "onPause.................");

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (DownJoySDKSDK.getInstance().getDownJoyInstance(this) != null) {
            CLog.d("lifecycle:", "onResume.................DownJoy不为空");
            DownJoySDKSDK.getInstance().getDownJoyInstance(this).resume(this);
        }
        CLog.d("lifecycle:", "onResume.................");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (DownJoySDKSDK.getInstance().getDownJoyInstance(this) != null) {
            CLog.d("lifecycle:", "onDestroy.................DownJoy不为空");
            DownJoySDKSDK.getInstance().getDownJoyInstance(this).destroy();
        }
        CLog.d("lifecycle:", "onDestroy.................");

    }

}
