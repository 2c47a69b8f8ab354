/*
 * Turns an array of product comments into list rows, keeping at most the first five. When there
 * are no comments, it reports a single row that shows an empty-state layout instead. getView
 * inflates one of two layouts depending on whether comments exist and stores a matching holder in
 * the view tag. For comment rows it resets the holder's helper before binding the comment, so
 * recycled rows start clear.
 */
package com.minelio.like.product;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.minelio.cos.R;
import com.minelio.model.shop.FSProductComment;
import com.minelio.util.groupshop.CommentViewHelper;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentAdapter extends BaseAdapter {
    private Context context;
    private List<FSProductComment> comments = new ArrayList<>();

    public ProductCommentAdapter(Context context, FSProductComment[] commentArg) {
        this.context = context;
        if (commentArg != null && commentArg.length != 0) {
            // Copies at most five entries in their original order. A null or empty array leaves
            // the list empty, which switches the adapter to its single placeholder row.
            for (int i = 0; i < commentArg.length && i < 5 /*Show only first 5 comments*/; i++) {
                comments.add(commentArg[i]);
            }
        }
    }

    private void bindComment(CommentHolder holder, FSProductComment comment, int position) {
        holder.commentHelper.bindComment(comment);
    }

    private boolean hasNoComments() {
        return comments == null || comments.size() == 0;
    }

    @Override
    public int getCount() {
        // Zero comments still gives one row so the placeholder appears. For example, eight
        // comments passed in give a count of 5.
        return hasNoComments() ? 1 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        // The placeholder row has no backing comment, so it returns null instead of indexing the
        // empty list.
        return hasNoComments() ? null : comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list is only filled in the constructor, so every row uses the same branch and a
        // recycled view's tag always holds the holder type expected below.
        if (convertView == null) {
            if (hasNoComments()) {
                convertView = LayoutInflater.from(context).inflate(R.layout.hc, null);
                EmptyHolder holder = new EmptyHolder(convertView);
                convertView.setTag(holder);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.jd, null);
                CommentHolder holder = new CommentHolder(convertView);
                convertView.setTag(holder);
            }
        }

        if (hasNoComments()) {
            EmptyHolder holder = (EmptyHolder)convertView.getTag();
        } else {
            FSProductComment comment = comments.get(position);

            CommentHolder holder = (CommentHolder)convertView.getTag();
            // Clears the helper's previous content first, so a reused row cannot keep details from
            // the comment it showed before.
            holder.refresh();
            bindComment(holder, comment, position);
        }
        return convertView;
    }

    private class CommentHolder {
        public CommentViewHelper commentHelper;

        protected CommentHolder(View row) {
            // The cast means the adapter's context must be an Activity, or a ClassCastException is
            // thrown when the first comment row is created.
            commentHelper = new CommentViewHelper((Activity)context, row);
        }

        public void refresh() {
            commentHelper.reset();
        }
    }


    private class EmptyHolder {
        protected EmptyHolder(View row) {
        }
    }
}
