/*
 * Lets the user pick where to forward a chat message, either from a searchable contact list or,
 * optionally, through a group picker, and returns the choice to the caller as a ChatSelection
 * result. Launch arguments and results travel as intent extras built by the nested launcher
 * classes. These store the forwarded message as JSON together with its chat type, so the reading
 * side knows which message class to rebuild. Picking a contact opens a confirmation dialog that
 * can attach words; picking a group goes through a second activity, whose result becomes the same
 * kind of selection before this activity finishes.
 */
package com.minelio.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.model.AbsModel;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.Contact;
import com.minelio.model.chat.ContactWrapper;
import com.minelio.model.chat.INameAscii;
import com.minelio.model.chat.ItemWithFirstLetterWrapper;
import com.minelio.model.chat.MultiChatMessage;
import com.minelio.model.chat.SingleChatMessage;
import com.minelio.model.social.FSGroup;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.minelio.custom.app.BaseAActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectChat extends BaseAActivity implements ItemWithLetterAdapter.OnItemLongClickListener {
    private static final String TAG = "SelectChat";

    /**
     * Carries the forwarded message for a plain launch. chatType here records the message's own
     * type and is used only to choose a class when reading the JSON back.
     */
    public abstract static class ForwardMessageBase extends com.minelio.custom.app.BaseAActivity.ActivityLauncher {
        private ChatMessage.ChatType chatType = ChatMessage.ChatType.E_NON;
        @Nullable
        private ChatMessage message = null;

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);
            // A missing extra falls back to E_NON, which matches no case below and leaves the
            // message null.
            chatType = ChatMessage.ChatType.get(intent.getIntExtra("forward_message_chat_type", ChatMessage.ChatType.E_NON.getValue()));

            Class<?> clazz = null;
            switch (this.chatType) {
                case E_FRIEND_CHAT:
                case E_GROUP_FRIEND_CHAT:
                case E_DIRECT_CHAT:
                    clazz = SingleChatMessage.class;
                    break;
                case E_MULTI_CHAT:
                case E_FANDOM_MULTI_CHAT:
                    clazz = MultiChatMessage.class;
                    break;
            }
            // Example: type E_GROUP_FRIEND_CHAT restores a SingleChatMessage, and
            // E_FANDOM_MULTI_CHAT restores a MultiChatMessage.
            this.message = clazz == null ? null : (ChatMessage) AppUtils.getJsonExtra(intent, "forward_message", clazz);
        }

        public void setMessage(@Nullable ChatMessage message) {
            this.message = message;
            // Keeps the stored type consistent with the message, so getExtras writes a type that
            // prepareIntent can map back to a class.
            this.chatType = message == null ? ChatMessage.ChatType.E_NON : message.getChatType();
        }

        @Override
        @Nullable
        public Bundle getExtras() {
            Bundle bundle = super.getExtras();
            if (bundle == null) {
                return null;
            }
            // Both extras are written together and only for a non-null message, so a reader
            // without the message also finds no type and falls back to E_NON.
            if (this.message != null) {
                bundle.putInt("forward_message_chat_type", ChatMessage.ChatType.get(this.chatType).getValue());
                AppUtils.putJson(bundle, "forward_message", this.message);
            }
            return bundle;
        }

        @Nullable
        public ChatMessage getMessage() {
            return message;
        }
    }

    /**
     * Same forwarding logic as ForwardMessageBase, built on the result-returning launcher so that
     * a selection can be sent back carrying the message.
     */
    public abstract static class ForwardMessageHolder extends com.minelio.custom.app.BaseAActivity.ResultLauncher {
        private ChatMessage.ChatType chatType = ChatMessage.ChatType.E_NON;
        @Nullable
        private ChatMessage message = null;

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);
            chatType = ChatMessage.ChatType.get(intent.getIntExtra("forward_message_chat_type", ChatMessage.ChatType.E_NON.getValue()));

            Class<?> clazz = null;
            switch (this.chatType) {
                case E_FRIEND_CHAT:
                case E_GROUP_FRIEND_CHAT:
                case E_DIRECT_CHAT:
                    clazz = SingleChatMessage.class;
                    break;
                case E_MULTI_CHAT:
                case E_FANDOM_MULTI_CHAT:
                    clazz = MultiChatMessage.class;
                    break;
            }
            this.message = clazz == null ? null : (ChatMessage) AppUtils.getJsonExtra(intent, "forward_message", clazz);
        }

        public void setMessage(@Nullable ChatMessage message) {
            this.message = message;
            this.chatType = message == null ? ChatMessage.ChatType.E_NON : message.getChatType();
        }

        @Override
        @Nullable
        public Bundle getExtras() {
            Bundle bundle = super.getExtras();
            if (bundle == null) {
                return null;
            }
            if (this.message != null) {
                // The keys match ForwardMessageBase, so extras written by either class can be read
                // by the other.
                bundle.putInt("forward_message_chat_type", ChatMessage.ChatType.get(this.chatType).getValue());
                AppUtils.putJson(bundle, "forward_message", this.message);
            }
            return bundle;
        }

        @Nullable
        public ChatMessage getMessage() {
            return message;
        }
    }

    /**
     * Arguments for opening SelectChat: the message to forward plus whether the group entry is
     * shown. A missing show_group_mine reads as false.
     */
    public static class ChatSelectArgs extends ForwardMessageBase {
        protected boolean showGroupMine = false;

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return SelectChat.class;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);
            showGroupMine = intent.getBooleanExtra("show_group_mine", false);
        }

        public void setShowGroupMine(boolean showGroupMine) {
            this.showGroupMine = showGroupMine;
        }

        @Override
        @Nullable
        public Bundle getExtras() {
            Bundle bundle = super.getExtras();
            if (bundle == null) {
                return null;
            }
            bundle.putBoolean("show_group_mine", showGroupMine);
            return bundle;
        }

        public boolean isShowGroupMine() {
            return showGroupMine;
        }
    }

    /**
     * Result of a selection. Its chatType field is the target conversation's type, written under
     * chat_type, and is separate from the inherited private type of the forwarded message.
     */
    public static class ChatSelection extends ForwardMessageHolder implements WordsHolder {
        protected ChatMessage.ChatType chatType = ChatMessage.ChatType.E_NON;
        /**
         * Starts at AbsModel's illegal id, which is also the fallback when the chat_id extra is
         * missing.
         */
        protected long chatId = AbsModel.getIllegalId_long();
        protected String words = null;

        public ChatMessage.ChatType getChatType() {
            return chatType;
        }

        public void setChatId(long chatId) {
            this.chatId = chatId;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);
            chatType = ChatMessage.ChatType.get(intent.getIntExtra("chat_type", ChatMessage.ChatType.E_NON.getValue()));
            chatId = intent.getLongExtra("chat_id", AbsModel.getIllegalId_long());
            words = intent.getStringExtra("words");
        }

        public void setChatType(ChatMessage.ChatType chatType) {
            this.chatType = chatType;
        }

        @Override
        public void setWords(String words) {
            this.words = words;
        }

        @Override
        @Nullable
        public Bundle getExtras() {
            Bundle bundle = super.getExtras();
            if (bundle == null) {
                return null;
            }
            bundle.putInt("chat_type", ChatMessage.ChatType.get(this.chatType).getValue());
            bundle.putLong("chat_id", this.chatId);
            // words may be null; the bundle stores the null, and reading it back with
            // getStringExtra gives null.
            bundle.putString("words", this.words);
            return bundle;
        }

        public long getChatId() {
            return chatId;
        }

        public String getWords() {
            return words;
        }
    }

    public interface OnChatSelectedListener {
        void onChatSelected(@NonNull WordsHolder chatSelection);
    }

    /**
     * Lets showSendDialog hand the typed words to any holder without knowing its concrete type.
     */
    public interface WordsHolder {
        void setWords(String words);
    }

    public static void showSendDialog(@NonNull Context context, String url, ChatMessage.ChatType chatType, String name, @NonNull ChatMessage message,
                                      @NonNull final WordsHolder holder, @Nullable final OnChatSelectedListener listener) {
        Dialog dialog = DialogHelper.createSendDialog(context, url, chatType,
                name, message, new DialogFactory.TwoButtonEditCallback() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog, String input) {
                        // Null input is treated as empty, and surrounding whitespace is removed
                        // before the length check.
                        String inputWords = StringUtils.nullToEmpty(input).trim();
                        // attached words are limited to 5000 characters
                        if (inputWords.length() > 5000) {
                            // With a too-long input the dialog stays open and the listener is not
                            // called, so the user can shorten the text.
                            Utils.showResToast(R.string.aaa);
                            return;
                        }
                        dialog.dismiss();

                        // The words are stored on the holder before the listener runs, so the
                        // listener sees the final text, which may be empty.
                        holder.setWords(inputWords);
                        if (listener != null) {
                            listener.onChatSelected(holder);
                        }
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog, String input) {
                        dialog.dismiss();
                    }
                });
        // The helper may return null; in that case nothing is shown and neither callback can run.
        if (dialog != null) {
            dialog.show();
        }
    }

    private ListView listView;
    private EditText searchEdit;
    private TextView clearView;
    private RelativeLayout groupSelectLayout;

    private ContactListAdapter contactAdapter;
    private ContactPickerAdapter searchAdapter;

    protected boolean showGroupMine = false;
    protected ChatMessage forwardMessage = null;

    /**
     * The full contact list and the filtered matches back the two adapters; each search rebuilds
     * searchResults from contactList.
     */
    private final List<ItemWithFirstLetterWrapper<ContactWrapper>> contactList = new ArrayList<>();
    private final List<ItemWithFirstLetterWrapper<ContactWrapper>> searchResults = new ArrayList<>();

    public void setSearchMode(boolean search) {
        // Both adapters share the one ListView and its search header; switching mode only swaps
        // the adapter and the clear button's visibility.
        if (search) {
            clearView.setVisibility(View.VISIBLE);
            this.listView.setAdapter(searchAdapter);
            searchAdapter.notifyDataSetChanged();
            searchEdit.requestFocus();
        } else {
            clearView.setVisibility(View.INVISIBLE);
            this.listView.setAdapter(contactAdapter);
            contactAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean parseIntent() {
        if (!super.parseIntent()) {
            return false;
        }
        boolean result;
        String tag = TAG;
        String message;

        // The activity cannot run without a forward message: a missing intent or message makes
        // this return false and logs the reason.
        Intent intent = getIntent();
        if (intent == null) {
            result = false;
            message = "wrong input";
        } else {
            ChatSelectArgs args = new ChatSelectArgs();
            args.prepareIntent(intent);

            this.showGroupMine = args.isShowGroupMine();
            this.forwardMessage = args.getMessage();
            if (this.forwardMessage == null) {
                result = false;
                message = "no forward message";
            } else {
                result = true;
                message = null;
            }
        }

        if (!result) {
            LogUtils.Logger2.d(tag, message);
        }
        return result;
    }

    @Override
    protected void setupView() {
        super.setupView();

        this.listView = (ListView) findViewById(R.id.db);
        // The search box, clear button and group entry live in a list header, so they scroll with
        // the list and stay in place when the adapter is swapped.
        View view = getLayoutInflater().inflate(R.layout.jl, this.listView, false);
        this.listView.addHeaderView(view);
        this.searchEdit = (EditText) view.findViewById(R.id.gn);
        this.clearView = (TextView) view.findViewById(R.id.adi);
        this.groupSelectLayout = (RelativeLayout) view.findViewById(R.id.a28);

        this.contactAdapter = new ContactListAdapter(this, this.contactList, this);
        this.searchAdapter = new ContactPickerAdapter(this, this.searchResults, this);

        this.listView.setAdapter(contactAdapter);
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * Called from onStart, so contacts are reloaded each time the activity becomes visible; the
     * null check covers a call made before setupView has created the adapter.
     */
    protected void loadContacts() {
        List<ItemWithFirstLetterWrapper<ContactWrapper>> list = ItemWithFirstLetterWrapper.wrap(
                ContactWrapper.getAll()
        );
        if (contactAdapter != null) {
            contactAdapter.setItems(list);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cm;
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String key = s.toString().trim();
                searchResults.clear();
                // A blank or whitespace-only query clears the results and returns to the full
                // contact list.
                boolean search = key.length() != 0;
                if (search) {
                    for (ItemWithFirstLetterWrapper<ContactWrapper> wrapper : contactList) {
                        // The contains check keeps a wrapper from being added twice if contactList
                        // holds the same entry more than once.
                        if (!searchResults.contains(wrapper) && wrapper.isSearchMatch(key)) {
                            searchResults.add(wrapper);
                        }
                    }
                }
                // Runs on every keystroke, so the adapter is swapped and redrawn each time the
                // text changes.
                setSearchMode(search);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearView.setOnClickListener(this);
        groupSelectLayout.setOnClickListener(this);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // The group entry is shown only when the launcher asked for it through show_group_mine.
        this.groupSelectLayout.setVisibility(this.showGroupMine ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemLongClick(int i, @NonNull ItemWithFirstLetterWrapper t) {

    }

    @Override
    public void onItemClick(int i, @NonNull ItemWithFirstLetterWrapper t) {
        // Only non-tag entries whose model is a ContactWrapper open the send dialog; every other
        // click does nothing.
        if (t.isTagItem()) {
            return;
        }
        INameAscii model = t.getModel();
        if (model instanceof ContactWrapper) {
            ContactWrapper contactWrapper = (ContactWrapper) model;
            Contact contact = contactWrapper.getContact();

            // Direct-chat contacts map to E_DIRECT_CHAT and every other contact type to a friend
            // chat; the contact's user id becomes the chat id.
            ChatMessage.ChatType chatType = contact.getType() == Contact.Type.E_DIRECT_CHAT
                    ? ChatMessage.ChatType.E_DIRECT_CHAT : ChatMessage.ChatType.E_FRIEND_CHAT;
            long chatId = contact.getUserId();

            ChatSelection chatSelection = new ChatSelection();
            chatSelection.setMessage(this.forwardMessage);
            chatSelection.setChatType(chatType);
            chatSelection.setChatId(chatId);
            // Words start null and are filled in by the send dialog once the user confirms.
            chatSelection.setWords((String) null);

            sendToContact(contactWrapper, chatSelection);
        }
    }

    protected void sendToContact(@NonNull ContactWrapper friend, @NonNull ChatSelection chatSelection) {
        if (this.forwardMessage == null) {
            return;
        }
        // The dialog shows the friend's portrait and name. Confirming stores the words on
        // chatSelection and passes it back here to finish with a result.
        showSendDialog(this, friend.getPortraitQc(), chatSelection.chatType, friend.getStringName(), this.forwardMessage, chatSelection, new OnChatSelectedListener() {
            @Override
            public void onChatSelected(@NonNull WordsHolder chatSelection) {
                finishWithObject(chatSelection);
            }
        });
    }

    protected void sendToGroup(long groupId, @Nullable String words) {
        // Illegal ids are ignored, and the activity stays open.
        if (!FSGroup.isLegalId(groupId)) {
            return;
        }

        ChatSelection chatSelection = new ChatSelection();
        chatSelection.setMessage(this.forwardMessage);
        chatSelection.setChatType(ChatMessage.ChatType.E_FANDOM_MULTI_CHAT);
        chatSelection.setChatId(groupId);
        chatSelection.setWords(words);

        finishWithResult(chatSelection);
    }

    public void finishWithObject(@Nullable Object selection) {
        // Anything that is not a ChatSelection, including null, finishes the activity without
        // setting a result here.
        finishWithResult(selection == null || !(selection instanceof ChatSelection)
                ? null : (ChatSelection) selection);
    }

    public void finishWithResult(@Nullable ChatSelection selection) {
        if (selection != null) {
            // Reporting RESULT_OK is delegated to the selection. finish runs either way, so a null
            // selection closes the picker with no result from here.
            selection.finishWithResult(this, Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadContacts();
    }

    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // result of the group picker started from showGroupSelect()
            case 17891:
                // A cancelled or empty result is consumed too: returning true below keeps the base
                // class from handling this request code.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    GroupListActivity.GroupSelectParams params = new GroupListActivity.GroupSelectParams();
                    params.prepareIntent(data);
                    // The group id and words are read back from the picker's intent. Only a legal
                    // id leads to a selection, after which this activity finishes.
                    long id = params.getGroupId();
                    if (FSGroup.isLegalId(id)) {
                        sendToGroup(id, params.getWords());
                    }
                }
                return true;

            default:
                return super.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean handleClick(View v) {
        switch (v.getId()) {
            // These ids are the group entry and the clear button from the list header, the two
            // views that setupListeners registers with this handler.
            case R.id.a28:
                showGroupSelect();
                return true;

            case R.id.adi:
                // Emptying the text triggers onTextChanged, which already leaves search mode;
                // hiding the clear button here repeats that step.
                searchEdit.setText("");
                clearView.setVisibility(View.INVISIBLE);
                return true;

            default:
                return super.handleClick(v);
        }
    }

    protected void showGroupSelect() {
        GroupListActivity.GroupListIntentParams groupListIntentParams = new GroupListActivity.GroupListIntentParams();
        groupListIntentParams.setMessage(this.forwardMessage);
        // The picker is limited to fandom multi-chats, excludes friend groups, and also receives
        // the forward message.
        groupListIntentParams.setSelectFandomMultiChat(true);
        groupListIntentParams.setShowFriendGroup(false);
        groupListIntentParams.setActivityNvg(Utils.getStringRes(R.string.f3));
        // 17891 fits in a short and must match the case in handleActivityResult that reads the
        // picker's result.
        groupListIntentParams.startWithShortRequestCode(this, (short) 17891);
    }

    public void select_chat_back(View v) {
        // Ignores its View argument and runs the normal back handling.
        onBackPressed();
    }
}
