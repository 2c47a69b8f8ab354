/*
 * Adds letter header rows to the group list, plus a long-press action that toggles a group's chat
 * privacy. Items flagged as tag items use a letter layout. Other items use the group row, whose
 * separator shows only when the row above is not a header. Long-pressing a group row opens a
 * one-button dialog. Choosing it flips the privacy flag locally, sends the new privacy value in a
 * PATCH request, and PrivacyHandler restores the old flag if the request fails; the list is
 * refreshed in either case.
 */
package com.minelio.chat;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.app.PopUpAlertsDlg2;
import com.minelio.model.chat.GroupMine;
import com.minelio.net.HttpApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GroupMineTagAdapter extends GroupMineBaseAdapter {
    /**
     * Two view types, 0 for group rows and 1 for letter headers; the count must match what
     * getViewType returns.
     */
    protected static final int[] TAG_VIEW_TYPES = new int[] {
            0, 1
    };
    /**
     * The same list instance handed to the ArrayAdapter.
     */
    protected final List<GroupMine> groupMines;

    public GroupMineTagAdapter(Context context, List<GroupMine> objects) {
        super(context, objects);
        this.groupMines = objects;
    }

    @Override
    public int getViewType(@Nullable GroupMine groupMine) {
        // Null items defer to the base type 0; tag items are type 1 and all others type 0.
        if (groupMine == null) {
            return super.getViewType(null);
        } else {
            if (groupMine.isTagItem()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    @Override
    protected View newView(int position, @NonNull ViewGroup parent, @NonNull GroupMine groupMine) {
        final int viewType = this.getViewType(groupMine);
        View view;
        BaseViewHolder viewHolder;
        // Group rows reuse the base row layout with a holder that adds long-press handling; header
        // rows inflate their own layout.
        if (viewType == 0) {
            view = LayoutInflater.from(this.getContext()).inflate(R.layout.e5, parent, false);
            viewHolder = new ChatTagViewHolder(view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(this.getContext()).inflate(R.layout.e6, parent, false);
            viewHolder = new TagLetterViewHolder(view);
        } else {
            // Types other than 0 and 1 fall back to the base, which returns a placeholder.
            return super.newView(position, parent, groupMine);
        }

        view.setTag(viewHolder);
        return this.bindView(position, view, groupMine);
    }

    protected class ChatTagViewHolder extends GroupMineBaseAdapter.GroupMineViewHolder {
        public ChatTagViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void reset() {
            super.reset();
            // Clearing the long-press listener keeps a recycled row from acting on the group it
            // showed before.
            itemView.setOnLongClickListener(null);
            itemView.setLongClickable(false);
        }

        @Override
        public void bind(int position, @NonNull final GroupMine groupMine) {
            super.bind(position, groupMine);

            // Overrides the base visibility: the container shows only when this is not the first
            // row and the row above is not a letter header. Example: a header at 0 and a group at
            // 1 hide it for row 1; a group at 2 shows it.
            if (position != 0 && GroupMineTagAdapter.this.getItemViewType(position - 1) != 1) {
                this.container.setVisibility(View.VISIBLE);
            } else {
                this.container.setVisibility(View.GONE);
            }

            boolean showPrivacyIcon = !com.minelio.model.social.GroupMine.canChatFromGroup(groupMine.getGroupMineWrapper().getGroupMine().getPrivacy());
            if (showPrivacyIcon) {
                this.privacyIcon.setVisibility(View.VISIBLE);
            }

            this.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showPrivacyDialog(groupMine);

                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }
    }

    /**
     * Header rows show the item's first letter and are not clickable.
     */
    protected class TagLetterViewHolder extends BaseViewHolder {
        protected TextView letterText;

        public TagLetterViewHolder(@NonNull View itemView) {
            super(itemView);

            this.letterText = (TextView) itemView.findViewById(R.id.ad2);
        }

        @Override
        public void reset() {
            super.reset();
            this.letterText.setText("");

            itemView.setOnClickListener(null);
            itemView.setClickable(false);
        }

        @Override
        public void bind(int position, @NonNull GroupMine groupMine) {
            super.bind(position, groupMine);
            this.letterText.setText(String.valueOf(groupMine.getFirstLetter()));
        }
    }

    public static class PrivacyHandler extends Handler {
        /**
         * Held weakly so a pending request does not keep the adapter alive; if the adapter is
         * gone, the rollback still happens but nothing is refreshed.
         */
        private WeakReference<GroupMineTagAdapter> adapterRef;
        /**
         * The chat permission as it was before the toggle, kept for the rollback.
         */
        private Boolean canChat;
        private GroupMine groupMine;

        PrivacyHandler(GroupMineTagAdapter adapter, GroupMine groupMine, Boolean canChat) {
            this.adapterRef = new WeakReference<>(adapter);
            this.groupMine = groupMine;
            this.canChat = canChat;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GroupMineTagAdapter adapter = adapterRef.get();

            boolean success = Utils.isSuccessMessage(msg);
            // On failure, the local change made before the request is undone by writing the old
            // flag back under the same setPrivacy key used for the toggle.
            if (!success) {
                // Request failed: restore the previous chat privacy flag
                this.groupMine.getGroupMineWrapper().getGroupMine().setPrivacy(4, canChat);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void showPrivacyDialog(final GroupMine groupMine) {
        // The current chat permission picks the single button label: one string when chatting is
        // allowed, another when it is not.
        final Boolean canChat = com.minelio.model.social.GroupMine.canChatFromGroup(groupMine.getGroupMineWrapper().getGroupMine().getPrivacy());
        String[] buttonTexts;
        if(canChat) {
            buttonTexts = new String[]{ Utils.getStringRes(R.string.r2)};
        } else {
            buttonTexts = new String[]{ Utils.getStringRes(R.string.r1)};
        }

        PopUpAlertsDlg2.ButtonIndexClickListener indexClickListener = new PopUpAlertsDlg2.ButtonIndexClickListener() {
            @Override
            public void onIndexClick(int position) {
                switch (position) {
                    case 0:
                        List<BasicNameValuePair> params = new ArrayList<>();
                        // The flag is flipped locally before the request, so the privacy value
                        // sent is the new one; the handler keeps the old value to revert on
                        // failure.
                        groupMine.getGroupMineWrapper().getGroupMine().setPrivacy(4, !canChat);
                        params.add(new BasicNameValuePair("privacy", "" + groupMine.getGroupMineWrapper().getGroupMine().getPrivacy()));
                        // The group's id forms the last path segment of the request;
                        // PrivacyHandler runs when the request finishes.
                        HttpApi.patchForm(new GroupMineTagAdapter.PrivacyHandler(GroupMineTagAdapter.this, groupMine, canChat), "https://ssl.service.example/fsgroup-mine-v1.7.0/" + groupMine.getGroupMineWrapper().getGroupMine().getId() + "/", 0, params);
                        break;
                }
            }
        };

        Dialog alertDialog = DialogFactory.showPopUpAlertsList(
                this.getContext(),
                buttonTexts,
                indexClickListener
        );

        // The factory may return null, in which case no dialog is shown.
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    @Override
    public int getViewTypeCount() {
        return TAG_VIEW_TYPES.length;
    }
}
