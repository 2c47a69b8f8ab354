/*
 * An ArrayAdapter shows FSActivityComment rows in layout am for an ActivityActivity. getView
 * reuses a CommentHolder kept in the row's tag, resets its binder, binds the current comment and
 * hides the divider on the first row. Each bind installs fresh listeners. Taps on the comment's
 * content ids call back into the hosting activity, and long presses on the same ids open a popup
 * whose first entry copies the comment text. getContext() is cast to ActivityActivity in several
 * places, so the context passed in must be that activity.
 */
package com.minelio.like.group.fsactivity;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.app.PopUpAlertsDlg2;
import com.minelio.like.group.UserPoolInGroup;
import com.minelio.model.social.FSActivityComment;
import com.minelio.util.binder.CommentRowBinder;

import java.util.List;

/**
 * Lists activity comments. Each recycled row holds one CommentRowBinder, built with the adapter's mode
 * and user pool.
 */
public class CommentAdapter extends ArrayAdapter<FSActivityComment> {
    // Z_模型区域
    private final int mode;
    /**
     * Handed to every row binder along with mode.
     */
    private final @NonNull UserPoolInGroup userPool;

    public CommentAdapter(ActivityActivity activity, List<FSActivityComment> commentList, int mode, @NonNull UserPoolInGroup userPool) {
        super(activity, R.layout.am, commentList);
        this.mode = mode;
        this.userPool = userPool;
    }

    /**
     * Listeners are rebuilt on every bind so they capture this row's current comment and position.
     * A recycled row keeping old listeners would act on the comment it showed before.
     */
    private void bindItem(@NonNull final CommentHolder holder, final FSActivityComment comment, final int position) {
        holder.commentView.bind(comment);

        // 对评论信息使用一个监听器
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The five content ids go to onCommentLongClick, anchored on contentView, even on
                // a short tap. a_s opens a dialogue for the comment, and any other id is left to
                // the binder.
                switch (v.getId()) {
                    case R.id.bj:
                    case R.id.du:
                    case R.id.a1w:
                    case R.id.a77:
                    case R.id.a7s:
                        ((ActivityActivity) getContext()).onCommentLongClick(holder.commentView.contentView, comment, position);
                        break;

                    case R.id.a_s:
                        ((ActivityActivity) getContext()).openDialogue(comment);
                        break;

                    default:
                        holder.commentView.handleClick(v);
                        break;
                }
            }
        };
        holder.commentView.setOnClickListener(onClickListener);

        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the five content ids open the popup, yet true is returned for every id, so
                // all long presses are consumed.
                switch (v.getId()) {
                    case R.id.bj:
                    case R.id.du:
                    case R.id.a1w:
                    case R.id.a77:
                    case R.id.a7s:
                        String[] popupItems = getPopupItems();
                        PopUpAlertsDlg2.ButtonIndexClickListener callback = new PopUpAlertsDlg2.ButtonIndexClickListener() {
                            @Override
                            public void onIndexClick(int index) {
                                onPopupItemSelected(index, comment, position);
                            }
                        };
                        // The factory may return null, in which case no popup appears.
                        Dialog dialog = DialogFactory.showPopUpAlertsList(getContext(), popupItems, callback);
                        if (dialog != null) {
                            dialog.show();
                        }
                        break;

                    default:
                        break;
                }
                return true;
            }
        };
        holder.commentView.setOnLongClickListener(longClickListener);
    }

    /**
     * Index 0 copies the comment text to the clipboard unless the comment is null. Every other
     * index does nothing.
     */
    protected void onPopupItemSelected(int pos, FSActivityComment comment, int position) {
        switch (pos) {
            case 0:
                if (comment == null) {
                    break;
                }
                Utils.copyToClipboard(getContext(), comment.getComment());

            default:

        }
    }

    /**
     * Entry order must match the indices handled in onPopupItemSelected. With this single entry,
     * only index 0 can be picked.
     */
    protected String[] getPopupItems() {
        return new String[] {
                Utils.getStringRes(R.string.ac)
        };
    }

    // Z_系统方法区域
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        FSActivityComment comment = getItem(position);
        CommentHolder holder = null;
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.am, parent, false);

            holder = new CommentHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }

        // The binder is reset before binding, so state from the previous comment does not leak
        // into a recycled row.
        holder.refresh();
        bindItem(holder, comment, position);

        // Position 0 has no divider above it; all other rows show one.
        if (position == 0) {
            holder.commentView.divider.setVisibility(View.GONE);
        } else {
            holder.commentView.divider.setVisibility(View.VISIBLE);
        }

        // Return the completed view to render on screen
        return convertView;
    }

    // Z_内部类区域
    private class CommentHolder {
        public final CommentRowBinder commentView;

        protected CommentHolder(View containerView) {
            commentView = new CommentRowBinder((ActivityActivity) getContext(), containerView, mode, userPool);
        }

        public void refresh() {
            commentView.reset();
        }
    }
}
