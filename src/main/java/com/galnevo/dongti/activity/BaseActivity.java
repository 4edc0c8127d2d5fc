/*
 * Common base for the app's screens. It sets the status bar color before the window is created and
 * offers empty findViews, initData and bindListeners hooks, which subclasses call in that order
 * from onCreate. It pairs starts and finishes with slide animations. It also sends volume keys to
 * the music stream, closes the screen on back unless a subclass intercepts it, and posts toasts
 * through a shared handler.
 */
package com.galnevo.dongti.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.galnevo.dongti.R;

public abstract class BaseActivity extends FragmentActivity {

    AudioManager audioManager;
    Activity activity;
    String message;
    /**
     * Static, so every screen posts its toasts to this one handler, which is bound to the looper
     * of the thread that first loads this class.
     */
    public static Handler mainHandler = new Handler();

    public ImmersionBar statusBar;

    public void initViews(View view) {
    }
    public void findViews() {
    }
    public void initData() {

    }
    public void bindListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        statusBar = ImmersionBar.with(this);
        statusBar.init();
        // A second builder applies the status bar color. Only the first builder, kept in
        // statusBar, is destroyed in onDestroy.
        ImmersionBar.with(this).statusBarColor(R.color.statusBar).init();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (statusBar != null) {
            statusBar.destroy();
        }
    }

    public void startActivityWithAnim(Intent intent) {
        this.startActivity(intent);
        overridePendingTransition(R.anim.act_dync_in_from_right, R.anim.act_dync_out_to_left);
    }

    public void startActivityForResultWithAnim(Intent intent, int requestCode) {
        this.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.act_dync_in_from_right, R.anim.act_dync_out_to_left);
    }

    public void finishWithAnimation() {
        this.finish();
        overridePendingTransition(R.anim.act_dync_in_from_left, R.anim.act_dync_out_to_right);
    }

    /**
     * Subclasses return true to keep the back key from closing the screen; the key is still
     * reported as handled.
     */
    protected boolean shouldInterceptBack() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_BACK:
                if (!shouldInterceptBack()) {
                    finishWithAnimation();
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        // The listed keys are reported as handled. The volume keys therefore change the music
        // stream here rather than through default handling.
        return true;
    }

    /**
     * The activity and message go into fields that the posted runnable reads only when it runs. If
     * this is called twice before the runnable runs, both toasts show the second message.
     */
    public void showToast(Activity activity,String message){
        this.activity = activity;
        this.message = message;
        mainHandler.post(showToastRunnable);

    }

    Runnable showToastRunnable = new Runnable() {
        @Override
        public void run() {
            Toast.makeText(activity,message,Toast.LENGTH_SHORT).show();
        }
    };

}
