/*
 * Fills one product comment row: the constructor looks up the portrait, name, score, text and time
 * views once, reset blanks them, and bindComment writes the comment's values into them. Call reset
 * before bindComment on a reused row, because a comment without an author leaves the portrait and
 * name untouched.
 */
package com.minelio.util.groupshop;

import android.app.Activity;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.minelio.commonutil.TimeUtils;
import com.minelio.cos.R;
import com.minelio.model.shop.FSProductComment;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds a product comment row: the author's portrait and name, the score, the text and the time.
 */
public class CommentViewHelper {
    private final SimpleDraweeView portraitView;
    private final TextView nameView;
    private final RatingBar scoreView;
    private final TextView textView;
    private final TextView timeView;

    public CommentViewHelper(Activity activity, View row) {
        portraitView = (SimpleDraweeView) row.findViewById(R.id.comment_portrait);
        nameView = (TextView) row.findViewById(R.id.comment_name);
        scoreView = (RatingBar) row.findViewById(R.id.comment_score);
        textView = (TextView) row.findViewById(R.id.comment_text);
        timeView = (TextView) row.findViewById(R.id.comment_time);
    }

    public void reset() {
        // A null address clears the picture of the previous comment.
        portraitView.setImageURI((String) null);
        nameView.setText("");
        scoreView.setRating(0);
        textView.setText("");
        timeView.setText("");
    }

    public void bindComment(FSProductComment comment) {
        FSProductComment.FSCUser author = comment.getAuthor();
        // Without an author the portrait and name keep whatever reset or the last bind left.
        if (author != null) {
            ImageLoader.loadImage(author.getPortrait_qc(), portraitView);
            nameView.setText(author.getNickname());
        }
        // A missing score shows zero stars.
        scoreView.setRating(comment.getScore() == null ? 0 : comment.getScore());
        textView.setText(comment.getComment());
        // A missing timestamp shows an empty time.
        timeView.setText(comment.getTimestamp() == null ? "" : TimeUtils.formatDate(comment.getTimestamp()));
    }
}
