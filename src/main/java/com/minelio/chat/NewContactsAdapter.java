/*
 * Lists incoming contact requests. Each row shows the sender's avatar, nickname and a message,
 * with accept and reject buttons chosen from the request's chat_only and upgrading flags. getView
 * obtains a holder from the row's tag and either binds the item or hides the row. Click listeners
 * are attached once, when a holder is built, and read currentItem when clicked, so rebinding a
 * recycled row only has to change currentItem. Accept and reject go to the optional
 * NewContactsListener, and tapping the avatar opens the user's profile.
 */
package com.minelio.chat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.model.social.FSFriendNewPost;
import com.minelio.model.social.NewContactsItem;
import com.minelio.model.user.FSUserBrief;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class NewContactsAdapter extends ArrayAdapter<NewContactsItem> {
    //*********************************************************************************************
    //******************************************* CALLBACK ****************************************
    //*********************************************************************************************
    public interface NewContactsListener {
        void onAcceptRequest(@NonNull NewContactsItem item);
        void onRejectRequest(@NonNull NewContactsItem item);
    }

    //*********************************************************************************************
    //******************************************* VIEW HOLDER *************************************
    //*********************************************************************************************
    private class NewContactsViewHolder {
        /**
         * Item shown by the row; when it is null, every click handler returns without acting.
         */
        @Nullable
        NewContactsItem currentItem = null;

        View rootView;
        ViewGroup container;
        SimpleDraweeView avatarView;
        TextView nameView, messageView;
        Button acceptButton, rejectButton;
        View dividerView;
        /**
         * These are captured from the reject button as inflated, before any styling, so
         * resetRejectButton can undo styleRejectButton on a recycled row. They must be read in the
         * constructor, while the button still has its layout look.
         */
        CharSequence defaultRejectText;
        ColorStateList defaultRejectTextColors;
        Drawable defaultRejectBackground;

        NewContactsViewHolder(@NonNull View rowView) {
            this.rootView = rowView;
            container = (ViewGroup) rowView.findViewById(R.id.afw);
            avatarView = (SimpleDraweeView) rowView.findViewById(R.id.mw);
            nameView = (TextView) rowView.findViewById(R.id.af8);
            messageView = (TextView) rowView.findViewById(R.id.ahr);
            acceptButton = (Button) rowView.findViewById(R.id.m);
            rejectButton = (Button) rowView.findViewById(R.id.ao);
            defaultRejectText = rejectButton.getText();
            defaultRejectTextColors = rejectButton.getTextColors();
            defaultRejectBackground = rejectButton.getBackground();
            dividerView = rowView.findViewById(R.id.ae3);
            this.currentItem = null;

            // Attached once per holder; each acts on whatever item is current at click time.
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewContactsViewHolder.this.openUserProfile();
                }
            });

            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewContactsViewHolder.this.onAcceptClick();
                }
            });

            rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewContactsViewHolder.this.onRejectClick();
                }
            });
        }

        /**
         * Unlike clearRow alone, this also clears currentItem, so the hidden row ignores clicks.
         */
        public void hideRow() {
            this.clearRow();
            this.currentItem = null;
        }

        /**
         * Chooses among three layouts. With chat_only and upgrading both true, the row shows the
         * fixed string, only accept and the divider. With chat_only true alone, it shows the
         * request message with a default-styled reject and no accept. In every other case,
         * including upgrading true alone, it shows the message with a restyled reject plus accept,
         * and no divider.
         */
        public void bind(@NonNull NewContactsItem item) {
            this.currentItem = item;
            FSFriendNewPost friendNewPost = this.currentItem.getFriendNewPost();
            FSUserBrief userBrief = this.currentItem.getUserBrief();
            // A missing user brief blanks the row but leaves currentItem set to this item.
            if (userBrief == null) {
                this.clearRow();
                return;
            }

            // Needed because an earlier clearRow on this recycled row may have hidden the
            // container.
            this.container.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(userBrief.getPortrait_qc(), this.avatarView, R.drawable.lz);
            this.nameView.setText(StringUtils.nullToEmpty(userBrief.getNickname()));
            // Null flags count as false.
            boolean chatOnly = (friendNewPost.getChat_only() == null) ? false : friendNewPost.getChat_only();
            boolean upgrading = (friendNewPost.getUpgrading() == null) ?
                    false : friendNewPost.getUpgrading();
            if (chatOnly && upgrading) {
                this.messageView.setText(R.string.a12);
                this.rejectButton.setVisibility(View.GONE);
                this.acceptButton.setVisibility(View.VISIBLE);
                this.dividerView.setVisibility(View.VISIBLE);
            } else {
                if (chatOnly) {
                    this.messageView.setText(StringUtils.nullToEmpty(friendNewPost.getMsg()));
                    this.rejectButton.setVisibility(View.VISIBLE);
                    // An earlier bind of this row may have restyled reject, so the saved defaults
                    // are restored explicitly.
                    this.resetRejectButton();
                    this.acceptButton.setVisibility(View.GONE);
                } else {
                    this.messageView.setText(StringUtils.nullToEmpty(friendNewPost.getMsg()));
                    this.rejectButton.setVisibility(View.VISIBLE);
                    this.styleRejectButton();
                    this.acceptButton.setVisibility(View.VISIBLE);
                }
                this.dividerView.setVisibility(View.GONE);
            }
        }

        /**
         * Shows the placeholder avatar, clears the texts and hides every action; currentItem is
         * left unchanged.
         */
        public void clearRow() {
            this.container.setVisibility(View.GONE);
            FrescoImageUtils.setImageResource(this.avatarView, R.drawable.lz);
            this.nameView.setText("");
            this.messageView.setText("");
            this.acceptButton.setVisibility(View.GONE);
            this.rejectButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }

        /**
         * Restores all three saved properties; setBackgroundDrawable takes the saved Drawable
         * directly.
         */
        @SuppressWarnings("deprecation")
        private void resetRejectButton() {
            this.rejectButton.setText(this.defaultRejectText);
            this.rejectButton.setTextColor(this.defaultRejectTextColors);
            this.rejectButton.setBackgroundDrawable(this.defaultRejectBackground);
        }

        public void styleRejectButton() {
            this.rejectButton.setText(R.string.c6);
            this.rejectButton.setTextColor(Utils.getColorRes(R.color.c4));
            this.rejectButton.setBackgroundResource(R.drawable.cd);
        }

        /**
         * The id comes from the user brief when there is one; a boxed cast of getId is never null,
         * so friend_from is read only when there is no brief. Example: with no brief and
         * friend_from 42, the id is 42 and the screen starts without a brief; with both missing,
         * nothing opens.
         */
        protected void openUserProfile() {
            if (this.currentItem == null) return;
            FSUserBrief userBrief = this.currentItem.getUserBrief();
            Long userId = (userBrief == null) ? null : (long) userBrief.getId();
            if (userId == null) {
                Integer friendFrom = this.currentItem.getFriendNewPost().getFriend_from();
                if (friendFrom != null) userId = (long) friendFrom;
            }
            if (userId == null) return;

            final NonGroupUserInfoActivity.NonGroupUserInfoArgs args = new NonGroupUserInfoActivity.NonGroupUserInfoArgs();
            args.friendId = userId;
            if (userBrief != null) args.setUserBrief(userBrief);
            args.startFromContext(NewContactsAdapter.this.getContext());
        }

        protected void onAcceptClick() {
            // listener is the adapter's field, read at click time.
            if (this.currentItem == null || listener == null) return;
            listener.onAcceptRequest(this.currentItem);
        }

        protected void onRejectClick() {
            if (this.currentItem == null || listener == null) return;
            listener.onRejectRequest(this.currentItem);
        }
    }

    //*********************************************************************************************
    //******************************************* MEMBERS *****************************************
    //*********************************************************************************************
    @Nullable
    private NewContactsListener listener = null;
    private final LayoutInflater inflater;

    //*********************************************************************************************
    //******************************************* CONSTRUCTOR *************************************
    //*********************************************************************************************
    public NewContactsAdapter(Context context, @NonNull List<NewContactsItem> newContacts, @Nullable NewContactsListener listener) {
        super(context, R.layout.fh, newContacts);
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    //*********************************************************************************************
    //******************************************* PRIVATE *****************************************
    //*********************************************************************************************
    private NewContactsViewHolder obtainHolder(@Nullable View view, @NonNull ViewGroup parent) {
        // Fresh rows are inflated and tagged; a recycled view's tag is assumed to hold a holder of
        // this type.
        if (view == null) {
            view = this.inflater.inflate(R.layout.fh, parent, false);
            NewContactsViewHolder holder = new NewContactsViewHolder(view);
            view.setTag(holder);
            return holder;
        }

        return (NewContactsViewHolder) view.getTag();
    }

    //*********************************************************************************************
    //******************************************* OVERRIDES ***************************************
    //*********************************************************************************************
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        NewContactsViewHolder holder = this.obtainHolder(convertView, parent);
        NewContactsItem item = this.getItem(position);
        // Null items hide the row and detach it from any item.
        if (item == null) {
            holder.hideRow();
        } else {
            holder.bind(item);
        }
        // This is the same view that was recycled or inflated.
        return holder.rootView;
    }
}
