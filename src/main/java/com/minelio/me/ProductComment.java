/*
 * Lets the user rate one order item with one to five stars plus a text comment and posts both as a
 * form. onCreate sets the layout, then loadOrder, then initViews, in that order, because initViews
 * reads the parsed order to load the group portrait. Star clicks write the shared score field and
 * repaint all five stars. The submit click validates score and text, then hands the form to
 * HttpApi together with a CommentHandler. That handler's handleMessage receives the reply, and on
 * success flags the order on the application helper and closes the screen.
 */
package com.minelio.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.commonutil.Utils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.model.me.FSOrderDetails;
import com.minelio.net.HttpApi;
import com.minelio.util.AppUtils;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ProductComment extends Activity implements View.OnClickListener {

    /**
     * Set only by the star clicks and 0 until one is tapped; submission is refused while it is 0,
     * so only 1 to 5 are ever posted.
     */
    private int score;
    private FSOrderDetails order;
    private ImageView backButton;
    private TextView titleText;
    private TextView submitButton;
    private Handler handler;
    private SimpleDraweeView portraitView;
    private EditText commentInput;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;

    /**
     * Parses the JSON in the "product" extra into the order; this must run before initViews, which
     * dereferences the order's product group.
     */
    private void loadOrder() {
        Intent intent = getIntent();
        String orderStr = intent.getStringExtra("product");
        order = new Gson().fromJson(orderStr, FSOrderDetails.class);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.p8);
        titleText = (TextView) findViewById(R.id.wv);
        submitButton = (TextView) findViewById(R.id.k);
        portraitView = (SimpleDraweeView) findViewById(R.id.zz);
        commentInput = (EditText) findViewById(R.id.zq);
        star1 = (ImageView) findViewById(R.id.a62);
        star2 = (ImageView) findViewById(R.id.a63);
        star3 = (ImageView) findViewById(R.id.a64);
        star4 = (ImageView) findViewById(R.id.a65);
        star5 = (ImageView) findViewById(R.id.a66);
        titleText.setText("商品评价");
        submitButton.setText("发表");
        // Created before any listener is attached, so the submit branch always has a handler to
        // pass to HttpApi.
        handler = new CommentHandler(this);
        ImageLoader.loadImage(order.getProduct().getGroup().getPortrait_qc(), portraitView);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.p8:
                finish();
                break;
            case R.id.k:
                String tip = null;
                // Checks run in order and only the first failure is shown. A missing rating wins
                // over empty text. Text is measured after trimming, so whitespace-only input
                // counts as empty, 300 trimmed characters pass and 301 are rejected.
                if (score == 0)
                    tip = "请对商品进行评分";
                else if (commentInput.getText().toString().trim().length() == 0)
                    tip = "请对商品进行评价";
                else if (commentInput.getText().toString().trim().length() > 300)
                    tip = "评论文字过长，不能超过300字";
                if (tip != null) {
                    Utils.showToastText(tip);
                    return;
                }
                // The posted form carries the order id, the score and the same trimmed text that
                // was validated, under the keys order_detail, score and comment.
                List<NameValuePair> list = new ArrayList<>();
                NameValuePair detailPair = new BasicNameValuePair("order_detail", "" + order.getId());
                NameValuePair scorePair = new BasicNameValuePair("score", "" + score);
                NameValuePair commentPair = new BasicNameValuePair("comment", commentInput.getText().toString().trim());
                list.add(detailPair);
                list.add(scorePair);
                list.add(commentPair);
                HttpApi.postForm(handler, "https://ssl.shop.example/fsproduct-comment/", 0, list);
                break;
            case R.id.a62:
                // Tapping the star that is already selected returns without redrawing. Otherwise
                // stars up to the tapped one get R.drawable.oo and the rest R.drawable.oq. For
                // example, tapping the third star after the fifth sets score to 3 and switches
                // stars 4 and 5 to oq.
                if (score == 1)
                    return;
                score = 1;
                star1.setImageResource(R.drawable.oo);
                star2.setImageResource(R.drawable.oq);
                star3.setImageResource(R.drawable.oq);
                star4.setImageResource(R.drawable.oq);
                star5.setImageResource(R.drawable.oq);
                break;
            case R.id.a63:
                if (score == 2)
                    return;
                score = 2;
                star1.setImageResource(R.drawable.oo);
                star2.setImageResource(R.drawable.oo);
                star3.setImageResource(R.drawable.oq);
                star4.setImageResource(R.drawable.oq);
                star5.setImageResource(R.drawable.oq);
                break;
            case R.id.a64:
                if (score == 3)
                    return;
                score = 3;
                star1.setImageResource(R.drawable.oo);
                star2.setImageResource(R.drawable.oo);
                star3.setImageResource(R.drawable.oo);
                star4.setImageResource(R.drawable.oq);
                star5.setImageResource(R.drawable.oq);
                break;
            case R.id.a65:
                if (score == 4)
                    return;
                score = 4;
                star1.setImageResource(R.drawable.oo);
                star2.setImageResource(R.drawable.oo);
                star3.setImageResource(R.drawable.oo);
                star4.setImageResource(R.drawable.oo);
                star5.setImageResource(R.drawable.oq);
                break;
            case R.id.a66:
                if (score == 5)
                    return;
                // Here score is written after the images rather than before; the end state is the
                // same as in the other star cases.
                star1.setImageResource(R.drawable.oo);
                star2.setImageResource(R.drawable.oo);
                star3.setImageResource(R.drawable.oo);
                star4.setImageResource(R.drawable.oo);
                star5.setImageResource(R.drawable.oo);
                score = 5;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews calls findViewById, and loadOrder must finish
        // before initViews.
        setContentView(R.layout.jc);
        loadOrder();
        initViews();
    }

    /**
     * Holds the activity only through a WeakReference, so a reply arriving late does not keep a
     * finished activity alive. handleMessage returns silently once the activity has been
     * collected.
     */
    static class CommentHandler extends Handler {

        private WeakReference<ProductComment> commentRef;

        public CommentHandler(ProductComment comment) {
            commentRef = new WeakReference<>(comment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ProductComment comment = commentRef.get();
            if (comment == null)
                return;
            String tip = null;
            // A true arg1 is the success path: the application helper is made visible and given
            // this order's id, the screen finishes and a toast is shown. Otherwise a failure toast
            // appears only when Utils.checkNetMessage accepts the message; in every other case
            // nothing is shown.
            if (AppUtils.toBoolean(msg.arg1)) {
                FanShopApplication.getHelper().setVisible(true);
                FanShopApplication.getHelper().setIndex(comment.order.getId());
                comment.finish();
                tip = "评论成功";
            } else if (Utils.checkNetMessage(msg)) {
                tip = "发送失败";
            }
            if (tip != null)
                Utils.showToastText(tip);
        }
    }

}
