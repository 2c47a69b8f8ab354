/*
 * Shows a comment list header's count, keeping it in a field and mirroring it as text. handleClick
 * shows a toast for any view and reports the click as not handled.
 */
package com.minelio.like.group.fsactivity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.util.groupshop.BaseClickViews;

public class CommentCountViews extends BaseClickViews {
    // Z_View区域
    public final TextView countText;

    // Z_模型区域
    protected int count;

    public CommentCountViews(Activity activity, View view) {
        super(activity, view);
        this.countText = (TextView) view.findViewById(R.id.e1);

        this.count = 0;

        tag = "comment list head";
    }

    // Z_系统方法区域
    public void resetCount() {
        this.countText.setText("0");
        this.count = 0;
    }

    /**
     * Any int is shown as given, with no range check. For example, 7 shows "7".
     */
    public void setCount(int count) {
        resetCount();
        this.count = count;
        this.countText.setText(String.valueOf(this.count));
    }

    @Override
    public boolean handleClick(View view) {
        switch (view.getId()) {
            default:
                Utils.showToastText("ActivityCommentInfo onClick: What?");
                break;
        }

        // The click is always reported as not consumed.
        return false;
    }
}
