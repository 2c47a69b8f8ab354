package com.minelio.welcome;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.minelio.cos.R;

/**
 * One-page guide over the screen that opened it. The int extra "type" picks the text: 0 like tab,
 * 1 first group created, 2 shop header, 3 group creation and settings, 5 group sharing.
 */
public class TutorialActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_activity);
        int type = getIntent().getIntExtra("type", 0);
        int text;
        switch (type) {
            case 1:
                text = R.string.tutorial_group_created;
                break;
            case 2:
                text = R.string.tutorial_shop;
                break;
            case 3:
                text = R.string.tutorial_create_group;
                break;
            case 5:
                text = R.string.tutorial_group_share;
                break;
            default:
                text = R.string.tutorial_like;
        }
        ((TextView) findViewById(R.id.tutorial_text)).setText(text);
        findViewById(R.id.tutorial_root).setOnClickListener(this);
        findViewById(R.id.tutorial_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
