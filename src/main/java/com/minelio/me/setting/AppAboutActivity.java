/*
 * Shows an About screen with the app name and a fixed version string, a back button, and a link
 * that opens the user agreement in WebViewActivity with SSL errors not ignored. Tapping the
 * version text advances a counter. Long-pressing it shows a toast with the channel, a formatted
 * build time and an API environment label, but only when that counter sits at 9. onCreate runs
 * initViews before showVersion because showVersion writes into versionText, which initViews
 * assigns.
 */
package com.minelio.me.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.util.AppUtils;
import com.minelio.util.activity.WebViewActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppAboutActivity extends Activity implements View.OnClickListener
{
    private ImageView backButton;
    private TextView versionText;
    private TextView agreementText;

    /**
     * Starts at -1 so that the tenth tap lands on 9: taps move it to 0, 1, … 9, and the eleventh
     * wraps to 0, so the 20th and 30th taps reach 9 again.
     */
    private int clickCount = -1;

    private final View.OnClickListener versionClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Pre-increment followed by modulo keeps the value in 0..9; from 9 it becomes 10 and
            // wraps to 0.
            clickCount = (++clickCount) % 10;
        }
    };

    private final View.OnLongClickListener versionLongClickListener = new View.OnLongClickListener()
    {
        @Override
        public boolean onLongClick(View v)
        {
            // At any other count the long press shows nothing, but returning true still consumes
            // it, so no click is delivered after it.
            if(clickCount != 9)
            {
                return true;
            }

            String info = AppUtils.getChannel(AppAboutActivity.this);

            if (info == null)
            {
                info = "";
            }

            long _time = 1582808507966L;

            info = "channel=" + info + "\n";

            Date date = new Date(_time);
            // Formats the fixed timestamp with the default date-time style of the device's locale
            // and time zone.
            info += "built time: " + SimpleDateFormat.getDateTimeInstance().format(date) + "\n";

            String ip = "null";
            // Each branch compares two string literals; only the last pair is equal, so the label
            // always ends up "pro".
            if("https://api.app.example".equals("http://203.0.113.10:8000"))
            {
                ip = "dev";
            }
            else if ("https://api.app.example".equals("https://test.app.example"))
            {
                ip = "test";
            }
            else if("https://api.app.example".equals("https://api.app.example"))
            {
                ip = "pro";
            }

            info += "ip: " + ip;

            Utils.showToastText(info);

            return true;
        }
    };

    private void initViews()
    {
        setContentView(R.layout.app_about);

        this.backButton = (ImageView) findViewById(R.id.p8);
        this.versionText = (TextView) findViewById(R.id.a9b);
        this.agreementText = (TextView) findViewById(R.id.a9c);

        this.backButton.setOnClickListener(this);
        this.versionText.setOnClickListener(versionClickListener);
        this.versionText.setOnLongClickListener(versionLongClickListener);
        this.agreementText.setOnClickListener(this);
    }

    private void showVersion()
    {
        String version = getString(R.string.app_name);
        version += " 2.5.2";
        this.versionText.setText(version);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.p8:
                finish();
                break;
            case R.id.a9c:
                WebViewActivity.WebViewParams webViewParams = new WebViewActivity.WebViewParams();
                webViewParams.webUrl = "https://www.app.example/agreement.html";
                webViewParams.ignoreSslError = false;
                webViewParams.start(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.initViews();
        this.showVersion();
    }

}
