/*
 * Adapts a list of FSActivityComment objects into rows for a DialogueListActivity, handing the
 * drawing and click handling of each row to a CommentRowBinder kept in a per-view holder. getView
 * reuses or inflates a row, resets its binder, binds the comment and attaches fresh click and
 * long-click listeners, then hides the divider on the first row. A long press on certain child
 * views opens a popup list whose chosen index goes to onMenuAction, where the only entry copies
 * the comment text to the clipboard.
 */
package com.minelio.like.group;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.minelio.commonutil.Utils;
import com.minelio.commonutil.DialogFactory;
import com.minelio.cos.R;
import com.minelio.custom.app.PopUpAlertsDlg2;
import com.minelio.model.social.FSActivityComment;
import com.minelio.util.binder.CommentRowBinder;

import java.util.List;

public class CommentListAdapter extends ArrayAdapter<FSActivityComment> {

    /**
     * Passed unchanged to every CommentRowBinder this adapter creates.
     */
    private final int mode;

    private @NonNull final UserPoolInGroup userPool;

    public CommentListAdapter(final DialogueListActivity context, List<FSActivityComment> comments, int mode, @NonNull UserPoolInGroup userPool) {
        super(context, R.layout.am, comments);
        this.mode = mode;
        this.userPool = userPool;
    }

    private class CommentRowHolder {
        public CommentRowBinder row;

        protected CommentRowHolder(View view) {
            // The cast holds because the only constructor takes a DialogueListActivity, and
            // ArrayAdapter.getContext returns the context given to super.
            row = new CommentRowBinder((DialogueListActivity) CommentListAdapter.this.getContext(), view, mode, userPool);
        }

        public void refresh() {
            row.reset();
        }
    }

    /**
     * Listeners are rebuilt on every call so that they capture the comment and position of the
     * current bind, not those of an earlier item that used this recycled view.
     */
    private void bindRow(final CommentRowHolder holder, final FSActivityComment comment, final int position) {
        holder.row.bind(comment);

        final View.OnClickListener rowClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getId();
                holder.row.handleClick(v);
            }
        };
        holder.row.setOnClickListener(rowClickListener);

        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int id = v.getId();
                // Only these five view ids open the menu; a long press on any other id still
                // returns true, so the event is consumed without showing anything.
                switch (id) {
                    case R.id.bj:
                    case R.id.du:
                    case R.id.a1w:
                    case R.id.a77:
                    case R.id.a7s:

                        String[] items = getMenuItems();
                        PopUpAlertsDlg2.ButtonIndexClickListener indexClickListener = new PopUpAlertsDlg2.ButtonIndexClickListener() {
                            @Override
                            public void onIndexClick(int index) {
                                onMenuAction(index, comment, position);
                            }
                        };
                        // The factory may return null, in which case no menu appears.
                        Dialog dialog = DialogFactory.showPopUpAlertsList(getContext(), items, indexClickListener);
                        if (dialog != null) {
                            dialog.show();
                        }
                }

                return true;
            }
        };
        holder.row.setOnLongClickListener(longClickListener);
    }

    /**
     * The order of this array defines the indexes onMenuAction receives, so a subclass overriding
     * one must keep the other matching; index 0 is the copy entry.
     */
    protected String[] getMenuItems() {
        return new String[] {
                Utils.getStringRes(R.string.ac),
        };
    }

    protected void onMenuAction(int index, FSActivityComment comment, int position) {
        switch (index) {
            case 0: {
                // Copy
                if (comment == null) {
                    return;
                }

                Utils.copyToClipboard(getContext(), comment.getComment());
            }
            break;
        }
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        FSActivityComment comment = getItem(position);

        CommentRowHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.am, parent, false);
            holder = new CommentRowHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentRowHolder) convertView.getTag();
        }

        // Resetting before bind clears state that a recycled row kept from the item it showed
        // before.
        holder.refresh();

        bindRow(holder, comment, position);

        // The first row has no comment above it, so its divider is hidden; every other row must
        // set VISIBLE explicitly because a recycled view may arrive with GONE.
        if (position == 0) {
            // First comment
            holder.row.divider.setVisibility(View.GONE);
        } else {
            holder.row.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
