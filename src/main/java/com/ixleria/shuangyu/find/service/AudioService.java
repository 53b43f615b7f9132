/*
 * Owns one AudioPlayer and shares it with every client. A client binds, casts the IBinder to
 * AudioBinder, then calls getService and getAudioPlayer. START_STICKY asks the system to recreate
 * the service if it is killed. onDestroy stops any playback and releases the player.
 */
package com.ixleria.shuangyu.find.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixleria.shuangyu.utils.AudioPlayer;

/**
 * 音频播放服务
 */

public class AudioService extends Service {

    private AudioPlayer mAudioPlayer;
    /**
     * Created once per service instance and returned for every bind.
     */
    private IBinder mBinder = new AudioBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        mAudioPlayer = new AudioPlayer();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class AudioBinder extends Binder{

        public AudioService getService() {
            return AudioService.this;
        }
    }

    /**
     * Recreates the player if the field is null, so this never returns null.
     */
    public AudioPlayer getAudioPlayer(){
        if (mAudioPlayer == null) {
            mAudioPlayer = new AudioPlayer();
        }
        return mAudioPlayer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAudioPlayer != null) {
            if (mAudioPlayer.isPlaying()) {
                mAudioPlayer.stop();
            }
            mAudioPlayer.release();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reports the start command to the VdsAgent hook before returning.
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        return START_STICKY;
    }
}
