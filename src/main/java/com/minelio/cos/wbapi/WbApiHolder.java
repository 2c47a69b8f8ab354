/*
 * Holds one AudioPlayer per holder and hands it out, creating a new one whenever the field is
 * null.
 */
package com.minelio.cos.wbapi;

import android.support.annotation.NonNull;

import com.minelio.util.audio.AudioPlayer;

public class WbApiHolder {

    private AudioPlayer instance = new AudioPlayer();

    @NonNull
    public AudioPlayer getInstance() {
        instance = instance == null ? new AudioPlayer() : instance;
        return instance;
    }
}
