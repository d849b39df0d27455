/*
 * Splash screen that waits about one second after its view is set up, then opens MainActivity and
 * finishes itself so that back does not return here.
 */
package cn.drarivel.custom.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import cn.drarivel.custom.R;
import cn.drarivel.custom.ui.BaseRxActivity;

public class SplashActivity extends BaseRxActivity {

 
    /**
     * Both the total time and the tick interval are 1000 ms, so onTick has nothing to do and only
     * onFinish matters.
     */
    private static final long countTime=1000;

    private CountDownTimer countDownTimer=new CountDownTimer(countTime,countTime) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            toMain();
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);


        countDownTimer.start();

    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a pending onFinish from starting MainActivity after the splash has
        // been destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }
}
