/*
 * Shows each notification (comment, like, tip or activity message) as a row in a list, routing
 * taps on the avatar, group name, reply button and row body to a caller-supplied listener. getView
 * reuses recycled rows through a CommentHolder stored in the view tag, then calls bind, which
 * fills every view from the entity and its MessageBox. The message type sets both the content text
 * colour and whether the reply button is live. Every listener is reset on each bind, so a recycled
 * row never keeps the callbacks of the entity it last showed.
 */
package com.minelio.like;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.model.like.CommentNew;
import com.minelio.model.like.MessageBox;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Holds the listener for all rows; it may be null, and each click handler checks for that before
 * calling it.
 */
public class CommentAdapter extends ArrayAdapter<CommentNew> {

    private final CommentActionListener listener;

    public CommentAdapter(Activity context, List<CommentNew> objects, CommentActionListener listener) {
        super(context, R.layout.hz, objects);
        this.listener = listener;
    }

    /**
     * Defers entirely to ArrayAdapter.clear, which empties the backing list and notifies observers
     * by default.
     */
    @Override
    public void clear() {
        super.clear();
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

        // ArrayAdapter returns whatever the list holds at this index, which may be null.
        CommentNew entity = getItem(position);

        View embedView;
        CommentHolder holder;
        // Rows are inflated once and then recycled; the holder travels with the view in its tag,
        // so the findViewById lookups run only on inflation.
        if(convertView == null) {
            embedView = LayoutInflater.from(getContext()).inflate(R.layout.hz, parent, false);

            holder = new CommentHolder(embedView);

            embedView.setTag(holder);
        }
        else {
            embedView = convertView;
            holder = (CommentHolder) convertView.getTag();
        }

        // A null item returns the row without binding, so a recycled row keeps the content of the
        // item it showed before.
        if(entity == null) {
            return embedView;
        }

        holder.bind(entity, listener);

        return embedView;
    }

    /**
     * Callbacks for the four tappable regions of a row; each receives the entity bound to that row
     * when it was tapped.
     */
    public interface CommentActionListener {

        void onAvatarClick(@NonNull CommentNew entity);

        void onGroupClick(@NonNull CommentNew entity);

        void onReplyClick(@NonNull CommentNew entity);

        void onItemClick(@NonNull CommentNew entity);
    }

    /**
     * Caches the child views of one row so that rebinding only sets content and listeners.
     */
    private static class CommentHolder {

        LinearLayout root;
        RelativeLayout contentLayout;
        SimpleDraweeView avatar;
        SimpleDraweeView thumbnail;
        TextView nameText, contentText, timeText, groupText, activityContent;
        Button replyButton;

        public CommentHolder(@NonNull View v) {

            root = (LinearLayout)v.findViewById(R.id.aho);
            contentLayout = (RelativeLayout)v.findViewById(R.id.on);
            avatar = (SimpleDraweeView) v.findViewById(R.id.z_);
            replyButton = (Button) v.findViewById(R.id.a1f);
            thumbnail = (SimpleDraweeView) v.findViewById(R.id.nf);
            activityContent = (TextView) v.findViewById(R.id.a7j);
            nameText = (TextView) v.findViewById(R.id.af8);
            contentText = (TextView) v.findViewById(R.id.a1g);
            timeText = (TextView) v.findViewById(R.id.a7r);
            groupText = (TextView) v.findViewById(R.id.ja);
        }

        /**
         * Requires entity.getMsgBox() to be non-null, since it is dereferenced straight away
         * without a check.
         */
        public void bind(@NonNull final CommentNew entity, final CommentActionListener listener) {

            MessageBox msgBox = entity.getMsgBox();

            ImageLoader.loadImage(msgBox.getAuthor_portrait_qc(), avatar, R.drawable.lz);
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onAvatarClick(entity);
                    }
                }
            });

            String name = StringUtils.nullToEmpty(entity.getName());
            nameText.setText(name);

            contentText.setText(msgBox.getContent());
            // Activity, like and tip messages use the accent colour; comments, any other type and
            // a null type keep the default colour.
            int defaultColor = Utils.getColorRes(R.color.dg);
            int activityColor = Utils.getColorRes(R.color.cq);
            int textColor = defaultColor;
            MessageBox.Type messageType = msgBox.getType();
            if(messageType != null) {
                switch (messageType) {
                    case E_ACTIVITY:
                        textColor = activityColor;
                        break;

                    case E_LIKE:
                        textColor = activityColor;
                        break;

                    case E_TIP:
                        textColor = activityColor;
                        break;
                }
            }
            contentText.setTextColor(textColor);

            timeText.setText(TimeUtils.formatDisplayAlias(msgBox.getTime()));
            // With linked activity data, the group name is tappable and the preview shows the
            // picture when one exists and the activity text otherwise.
            if(entity.getSimpleActivity() != null) {
                groupText.setText(entity.getSimpleActivity().getGroupName());
                groupText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null) {
                            listener.onGroupClick(entity);
                        }
                    }
                });

                if(entity.getSimpleActivity().getPic() == null) {
                    thumbnail.setVisibility(View.GONE);
                    activityContent.setText(entity.getSimpleActivity().getContent());
                    activityContent.setVisibility(View.VISIBLE);
                }
                else {
                    activityContent.setVisibility(View.GONE);

                    // Add resize param.
                    int width = thumbnail.getLayoutParams().width;
                    int height = thumbnail.getLayoutParams().height;
                    Uri uri = Uri.parse(ImageLoader.buildResizedUrl(entity.getSimpleActivity().getPic(), width, height));
                    thumbnail.setImageURI(uri);
                    thumbnail.setVisibility(View.VISIBLE);
                }
            }
            else {
                // Without an activity, an empty no-op click listener replaces one left from a
                // previous binding; INVISIBLE rather than GONE keeps the row's space and alignment
                // the same.
                groupText.setText("");
                groupText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { }
                });

                thumbnail.setVisibility(View.INVISIBLE);
                activityContent.setVisibility(View.INVISIBLE);
            }

            // Only comments and activities can be replied to
            boolean showReplyClick = false;
            // A null type leaves the reply button hidden, just as the default branch does.
            if(messageType != null) {
                switch (messageType) {
                    case E_COMMENT:
                    case E_ACTIVITY:
                        showReplyClick = true;
                        break;

                    default:
                        break;
                }
            }
            if(!showReplyClick) {
                replyButton.setVisibility(View.INVISIBLE);

                // The no-op listener overrides a reply handler a recycled row may still hold for
                // another entity.
                replyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { }
                });
            }
            else {
                replyButton.setVisibility(View.VISIBLE);

                replyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null) {
                            listener.onReplyClick(entity);
                        }
                    }
                });
            }

            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onItemClick(entity);
                    }
                }
            });

            // 长按屏蔽
            contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });

            root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
        }
    }
}
