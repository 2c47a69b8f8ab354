/*
 * Turns touches on the record button into a recording: a press starts the AudioRecordHelper, moves
 * switch the status between on and off the button, and a release either stops and keeps the take
 * or drops it. The helper's callbacks lead back into setStatus. setStatus keeps the status, the
 * overlay view and the button's pressed look in step, and tells the listener of each real change.
 * The listener is optional everywhere; with none set, recording still runs and only the notices
 * are skipped. Times are in milliseconds: maxRecordTime bounds a take, and countdownTime decides
 * when the overlay starts counting down.
 */
package com.minelio.chat;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.minelio.commonutil.MediaUtil;

/**
 * The hold-to-talk button of the chat input: pressing it records, releasing it on the button
 * sends the recording, releasing it after sliding off cancels it. The overlay shows the state.
 */
public class ChatAudioRecordViews implements View.OnTouchListener {

    /**
     * E_PREPARING means no take is under way; the two recording states record whether the finger
     * is inside the button, which decides at release whether the take is sent or cancelled.
     */
    public enum AudioRecordStatus {
        E_PREPARING,
        E_RECORDING_ON_BTN,
        E_RECORDING_OFF_BTN
    }

    /**
     * canRecord and onAudioNearCancel return values that steer the touch handling; the other
     * callbacks only notify.
     */
    public abstract static class AudioRecordListener {
        public abstract void onAudioPrepare();

        public abstract void onAudioStart(long countTime);

        public abstract void onStatusChanged(@NonNull AudioRecordStatus before, @NonNull AudioRecordStatus now);

        public abstract void onGetAudioStr(@Nullable String audioStr, long recordTime);

        public abstract void onAudioCancel();

        /**
         * Returning true leaves the status at on-button when the finger slides off, so a release
         * there still sends the take.
         */
        public abstract boolean onAudioNearCancel(long recordTime);

        public abstract void onAudioReset();

        public abstract void onAudioRecording(long recordTime);

        /**
         * Returning false makes ACTION_DOWN return false, so no recording starts and the button
         * does not take the gesture.
         */
        public abstract boolean canRecord();
    }

    @NonNull
    protected final TextView recordButton;
    @NonNull
    protected final AudioRecordView recordView;
    @NonNull
    protected final AudioRecordHelper recorder;
    @Nullable
    protected AudioRecordListener listener = null;
    /**
     * Assigned only through setStatus in this class, so the overlay and the button's pressed state
     * follow every change.
     */
    @NonNull
    protected AudioRecordStatus status = AudioRecordStatus.E_PREPARING;
    protected boolean showTip = true;
    /**
     * With the defaults, 60000 max and 10000 here, onTick starts the countdown once 50000 ms have
     * passed.
     */
    protected long countdownTime = 10000L;
    protected long maxRecordTime = 60000L;

    /**
     * If anything throws before the last line, the button never gets this touch listener.
     */
    public ChatAudioRecordViews(@NonNull Activity activity, @NonNull TextView recordButton, @NonNull AudioRecordView recordView) throws MediaUtil.CiiiMediaRecordException {
        this.recordButton = recordButton;
        this.recordView = recordView;
        this.recorder = new AudioRecordHelper(activity);
        this.recorder.setListener(new AudioRecordHelper.RecordCallbackAdapter() {
            @Override
            public void onCancelled() {
                setStatus(AudioRecordStatus.E_PREPARING);
                if (listener != null) {
                    listener.onAudioCancel();
                }
            }

            @Override
            public void onRecordStarted() {
                if (listener != null) {
                    listener.onAudioStart(maxRecordTime);
                }
            }

            @Override
            public void onTick(long elapsed) {
                // For example, 52000 elapsed out of 60000 leaves 8000, which is inside the 10000
                // window, so the overlay shows 8000.
                long remained = maxRecordTime - elapsed;
                if (showTip && remained <= countdownTime) {
                    ChatAudioRecordViews.this.recordView.showCountdown(status, remained);
                }
                if (listener != null) {
                    listener.onAudioRecording(elapsed);
                }
            }

            @Override
            public void onComplete(@Nullable String path, long duration) {
                // The status is set back to idle before the listener hears of the result, so the
                // listener sees the idle state.
                setStatus(AudioRecordStatus.E_PREPARING);
                if (listener != null) {
                    // the recorder gives whole seconds, the listener takes milliseconds
                    listener.onGetAudioStr(path, duration * 1000L);
                }
            }

            /** At the longest time the take is sent, unless the touch has slid off the button. */
            @Override
            public boolean shouldAcceptDuration(long elapsed) {
                return status == AudioRecordStatus.E_RECORDING_OFF_BTN;
            }

            @Override
            public void onError() {
                setStatus(AudioRecordStatus.E_PREPARING);
                if (listener != null) {
                    listener.onAudioReset();
                }
            }
        });
        this.recordButton.setOnTouchListener(this);
    }

    public void setShowTip(boolean showTip) {
        this.showTip = showTip;
    }

    public void setCountdownTime(long countdownTime) {
        this.countdownTime = countdownTime;
    }

    public void setMaxRecordTime(long maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
    }

    public void setAudioRecordListener(@Nullable AudioRecordListener listener) {
        this.listener = listener;
    }

    public boolean isRecordMode() {
        return this.recordButton.getVisibility() == View.VISIBLE;
    }

    /**
     * Leaving record mode resets first, so a running take is dropped before the button hides.
     */
    public void setRecordMode(boolean recordMode) {
        if (!recordMode) {
            this.reset();
        }
        this.recordButton.setVisibility(recordMode ? View.VISIBLE : View.GONE);
    }

    /** Drops a running recording without result. */
    public void reset() {
        // Unlike cancel, this runs even when idle and reports onAudioReset rather than
        // onAudioCancel.
        this.recorder.release(false, true);
        this.setStatus(AudioRecordStatus.E_PREPARING);
        if (this.listener != null) {
            this.listener.onAudioReset();
        }
    }

    protected void setStatus(@NonNull AudioRecordStatus now) {
        AudioRecordStatus before = this.status;
        this.status = now;
        this.recordView.setStatus(now);
        // The pressed look follows the status, not the finger, so the button stays pressed while
        // recording off it.
        this.recordButton.setPressed(now != AudioRecordStatus.E_PREPARING);
        // Repeated moves inside the button call this with the same status each time, but the
        // listener hears only the first change.
        if (before != now && this.listener != null) {
            this.listener.onStatusChanged(before, now);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (this.listener != null && !this.listener.canRecord()) {
                    return false;
                }
                if (this.listener != null) {
                    this.listener.onAudioPrepare();
                }
                this.recorder.setStartOffset(this.maxRecordTime);
                // If the start fails, the status stays E_PREPARING: later moves are ignored, and
                // the release reaches cancel, which returns early because the recorder is not
                // recording. The gesture is still consumed.
                if (this.recorder.startRecordWithPermission()) {
                    this.setStatus(AudioRecordStatus.E_RECORDING_ON_BTN);
                }
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                if (this.status == AudioRecordStatus.E_PREPARING) {
                    return true;
                }
                // Coordinates are local to the button, and the edges count as on it.
                boolean onButton = event.getX() >= 0 && event.getX() <= v.getWidth()
                        && event.getY() >= 0 && event.getY() <= v.getHeight();
                if (onButton) {
                    this.setStatus(AudioRecordStatus.E_RECORDING_ON_BTN);
                } else if (this.status == AudioRecordStatus.E_RECORDING_ON_BTN) {
                    boolean handled = this.listener != null && this.listener.onAudioNearCancel(this.recorder.getElapsed());
                    if (!handled) {
                        this.setStatus(AudioRecordStatus.E_RECORDING_OFF_BTN);
                    }
                }
                return true;
            }

            case MotionEvent.ACTION_UP: {
                // Only a release on the button with a live recorder keeps the take, and
                // stopRecord(true) leads to onComplete. A release off the button, or after the
                // recorder stopped, cancels.
                if (this.status == AudioRecordStatus.E_RECORDING_ON_BTN && this.recorder.isRecording()) {
                    this.recorder.stopRecord(true);
                } else {
                    this.cancel();
                }
                return true;
            }

            case MotionEvent.ACTION_CANCEL: {
                this.cancel();
                return true;
            }

            default: {
                return false;
            }
        }
    }

    protected void cancel() {
        // With nothing recording and the status idle there is nothing to drop, so no onAudioCancel
        // is sent.
        if (this.status == AudioRecordStatus.E_PREPARING && !this.recorder.isRecording()) {
            return;
        }
        this.recorder.release(false, true);
        this.setStatus(AudioRecordStatus.E_PREPARING);
        if (this.listener != null) {
            this.listener.onAudioCancel();
        }
    }
}
