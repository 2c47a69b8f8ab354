/*
 * Shows or hides the voice-recording overlay inside the activity's existing layout, and switches
 * its icon, label background and text to match the recording state. setStatus drives the main
 * states, while showCountdown only rewrites the label while the finger is still on the record
 * button.
 */
package com.minelio.chat;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.util.groupshop.BaseView;

public class AudioRecordView extends BaseView {
    /**
     * Field initializers run after super(activity) returns, so this lookup reads the activity
     * already handed to BaseView; the container is found in that activity's layout, not inflated
     * here.
     */
    protected ViewGroup container = (ViewGroup) activity.findViewById(R.id.afv);
    protected ImageView icon;
    protected TextView label;

    public AudioRecordView(@NonNull Activity activity) {
        super(activity);
        initViews();
        initExtra();
    }

    protected void initViews() {
        // The container doubles as the root view, so showing or hiding the root and the container
        // are the same operation.
        this.rootView = this.container;
        this.icon = (ImageView) this.container.findViewById(R.id.pa);
        this.label = (TextView) this.container.findViewById(R.id.a9z);
    }

    public void setStatus(@NonNull ChatAudioRecordViews.AudioRecordStatus status) {
        switch (status) {
            case E_PREPARING:
                this.container.setVisibility(View.GONE);
                break;

            case E_RECORDING_ON_BTN:
                this.container.setVisibility(View.VISIBLE);
                this.icon.setImageResource(R.drawable.pc);
                this.label.setBackgroundColor(Utils.getColorRes(R.color.od));
                this.label.setText(R.string.ey);
                break;

            case E_RECORDING_OFF_BTN:
                this.container.setVisibility(View.VISIBLE);
                this.icon.setImageResource(R.drawable.pb);
                this.label.setBackgroundResource(R.drawable.aw);
                this.label.setText(R.string.ew);
                break;
        }
    }

    public void showCountdown(@Nullable ChatAudioRecordViews.AudioRecordStatus status, long remainedTimeMills) {
        // Any other status, including null, leaves the label untouched. Seconds are truncated:
        // 9500 ms remaining gives 9500 / 1000 = 9.
        if (status != ChatAudioRecordViews.AudioRecordStatus.E_RECORDING_ON_BTN) {
            return;
        }
        this.label.setBackgroundResource(R.drawable.aw);
        String label = StringUtils.getFormattedString(R.string.ez, remainedTimeMills / 1000);
        this.label.setText(label);
    }

    protected void initExtra() {
    }
}
