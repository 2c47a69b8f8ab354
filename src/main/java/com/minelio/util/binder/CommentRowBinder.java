/*
 * Fills one recycled comment row and routes taps from it. The constructor finds every child view
 * once; reset blanks them and bind fills them from a comment, showing the reply target and the
 * dialogue link only for answers. The same click listener goes on all row parts through
 * setOnClickListener, and handleClick acts only on taps on the avatar. The bound comment is kept
 * so a later tap knows whose activities to open.
 */
package com.minelio.util.binder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.cos.R;
import com.minelio.like.group.GroupFSActivityForUser;
import com.minelio.like.group.UserPoolInGroup;
import com.minelio.model.social.FSActivityComment;
import com.minelio.util.ImageLoader;

/**
 * Binds one comment row (layout am): the author's avatar and name in the group, the words, whom
 * they answer, the time, and a link to the whole dialogue for answers. A tap on the avatar opens
 * the author's activities in the group.
 */
public class CommentRowBinder {
    private final Activity activity;
    private final long groupId;
    private final UserPoolInGroup userPool;

    private final SimpleDraweeView avatarView;
    private final TextView nameView;
    private final TextView targetView;
    private final TextView timeView;
    private final View dialogueView;
    private final View containerView;
    /** The words; the view menus are anchored at. */
    public final TextView contentView;
    public final View divider;

    @Nullable
    private FSActivityComment comment;

    /**
     * groupId is kept to open the author's activities in this group.
     */
    public CommentRowBinder(@NonNull Activity activity, @NonNull View rowView, int groupId, @NonNull UserPoolInGroup userPool) {
        this.activity = activity;
        this.groupId = groupId;
        this.userPool = userPool;
        this.avatarView = rowView.findViewById(R.id.bi);
        this.nameView = rowView.findViewById(R.id.bj);
        this.contentView = rowView.findViewById(R.id.du);
        this.containerView = rowView.findViewById(R.id.a1w);
        this.targetView = rowView.findViewById(R.id.a77);
        this.timeView = rowView.findViewById(R.id.a7s);
        this.dialogueView = rowView.findViewById(R.id.a_s);
        this.divider = rowView.findViewById(R.id.util_comment_divider);
    }

    /**
     * Call before binding a recycled row: bind with a null comment changes no view, so old text
     * would stay.
     */
    public void reset() {
        comment = null;
        // Loading a null address shows the placeholder avatar.
        ImageLoader.loadImage(null, avatarView, R.drawable.lz);
        nameView.setText("");
        contentView.setText("");
        targetView.setText("");
        targetView.setVisibility(View.GONE);
        timeView.setText("");
        dialogueView.setVisibility(View.GONE);
    }

    public void bind(@Nullable FSActivityComment comment) {
        this.comment = comment;
        if (comment == null) {
            return;
        }
        FSActivityComment.FSCUser author = comment.getAuthor();
        ImageLoader.loadImage(author == null ? null : author.getPortrait_qc(), avatarView, R.drawable.lz);
        // The displayed name is the author's name in this group, taken from the user pool.
        nameView.setText(StringUtils.nullToEmpty(userPool.getOrNewOne(author).getName()));
        contentView.setText(StringUtils.nullToEmpty(comment.getComment()));
        // A comment counts as an answer when it has a non-empty target name; for example target
        // name "Ann" shows the reply line and the dialogue link, an empty one hides both.
        boolean isAnswer = !TextUtils.isEmpty(comment.getTarget_name());
        if (isAnswer) {
            targetView.setText(StringUtils.getFormattedString(R.string.util_comment_reply_to, comment.getTarget_name()));
        }
        // Visibility is set on every bind, so an answer row reused for a plain comment hides its
        // reply line again.
        targetView.setVisibility(isAnswer ? View.VISIBLE : View.GONE);
        dialogueView.setVisibility(isAnswer ? View.VISIBLE : View.GONE);
        timeView.setText(comment.getTimestamp() == null ? "" : TimeUtils.formatDisplayDate(comment.getTimestamp()));
    }

    /** Row parts other than the avatar are left to the adapter's listener. */
    public void handleClick(@NonNull View v) {
        // Only taps on the avatar with a known author id open anything; all other ids fall
        // through.
        if (v.getId() == R.id.bi && comment != null && comment.getAuthor() != null && comment.getAuthor().getId() != null) {
            GroupFSActivityForUser.LaunchParams params = new GroupFSActivityForUser.LaunchParams();
            params.setUserId(comment.getAuthor().getId().longValue());
            params.setGroupId(groupId);
            params.start(activity);
        }
    }

    /**
     * The avatar gets this listener too, so the adapter's listener must forward avatar taps to
     * handleClick.
     */
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        avatarView.setOnClickListener(listener);
        nameView.setOnClickListener(listener);
        contentView.setOnClickListener(listener);
        containerView.setOnClickListener(listener);
        targetView.setOnClickListener(listener);
        timeView.setOnClickListener(listener);
        dialogueView.setOnClickListener(listener);
    }

    /**
     * The avatar and the dialogue link get no long-click listener.
     */
    public void setOnLongClickListener(@Nullable View.OnLongClickListener listener) {
        nameView.setOnLongClickListener(listener);
        contentView.setOnLongClickListener(listener);
        containerView.setOnLongClickListener(listener);
        targetView.setOnLongClickListener(listener);
        timeView.setOnLongClickListener(listener);
    }
}
