/*
 * Shows the contacts stored in the local database as a list under a header with a search box and
 * three shortcut rows, and keeps that list in step with the server's friend list. On create, a
 * background thread fetches the friend list, reconciles the local Contact table with it in
 * syncFriends, and then posts a message to ContactHandler so the adapter is reloaded on the main
 * thread. While started, a broadcast receiver turns "friendStatusChange" and "contactRefresh"
 * intents into friend and refresh events that reload the list or the header counts. A long press
 * offers a delete, which removes the row at once, wipes the contact's local data, records the
 * friendship as pending and sends the delete request; ContactHandler clears the pending record
 * when the request succeeds.
 */
package com.minelio.chat;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.minelio.chat.broadcast.FriendEvent;
import com.minelio.chat.broadcast.RefreshEvent;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.ThreadUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.MainBaseFragment;
import com.minelio.cos.R;
import com.minelio.custom.app.PopUpAlertsDlg2;
import com.minelio.like.addmenu.AddFriend;
import com.minelio.model.chat.ChatMessageSummary;
import com.minelio.model.chat.Contact;
import com.minelio.model.chat.ContactWrapper;
import com.minelio.model.chat.FSFriendDelete;
import com.minelio.model.chat.FSFriendMine;
import com.minelio.model.chat.FriendshipDelete;
import com.minelio.model.chat.INameAscii;
import com.minelio.model.chat.ItemWithFirstLetterWrapper;
import com.minelio.model.chat.SingleChatMessage;
import com.minelio.model.user.FSUser;
import com.minelio.model.util.Setting;
import com.minelio.net.HttpApi;
import com.minelio.net.HttpManager;
import com.minelio.net.RequestHandler;
import com.minelio.net.result.ListResult;
import com.minelio.util.FileShareHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 通讯录界面，显示朋友列表
 */
public class ContactFragment extends MainBaseFragment implements ItemWithLetterAdapter.OnItemLongClickListener {
    private View rootView;
    private ContactHeader header;
    private TextView addFriendButton;
    private ListView listView;
    private ContactListAdapter contactAdapter;
    private ContactPickerAdapter searchAdapter;
    private ContactHandler handler;
    /**
     * Backing list for the normal adapter; the search watcher reads it as the source it filters.
     */
    private final List<ItemWithFirstLetterWrapper<ContactWrapper>> contacts = new ArrayList<>();
    /**
     * Filled in place by the search watcher and shown through searchAdapter, so it must be the
     * same list instance that adapter was built with.
     */
    private final List<ItemWithFirstLetterWrapper<ContactWrapper>> searchResults = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before refreshFriendList, because the background thread posts its
        // result message to it.
        this.handler = new ContactHandler(this);
        // R.id.kr is the request code that onRequestSuccess maps to a reload of the list from the
        // database.
        refreshFriendList(this.handler, R.id.kr);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.e2, container, false);
        // initViews must run before setupListeners, which binds to the header and button that
        // initViews creates.
        this.initViews(inflater);
        this.setupListeners();
        return this.rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // prepare is empty, so onStart only refreshes the header and list, selects a tab, then
        // registers the receiver.
        this.prepare();
        this.onDataChanged();
        this.installDownloadedApk();

        IntentFilter filter = new IntentFilter("friendStatusChange");
        filter.addAction("contactRefresh");
        this.friendReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A "contactRefresh" intent only refreshes the phone-contacts count; every other
                // intent this filter accepts is read as a friend event.
                if ("contactRefresh".equals(intent.getAction())) {
                    ContactFragment.this.onRefreshEvent(new RefreshEvent());
                    return;
                }
                FriendEvent event = new FriendEvent();
                event.fromIntent(intent);
                ContactFragment.this.onFriendEvent(event);
            }
        };
        // Registered here and removed in onStop, so events are only received while the fragment is
        // started.
        this.getActivity().registerReceiver(this.friendReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.friendReceiver != null) {
            this.getActivity().unregisterReceiver(this.friendReceiver);
            // Cleared so a second onStop cannot unregister the same receiver twice.
            this.friendReceiver = null;
        }
    }

    private BroadcastReceiver friendReceiver = null;

    /**
     * Header row that opens the group list screen when tapped.
     */
    private class GroupItem extends BaseItem {
        public GroupItem(@NonNull View rootView) {
            super(rootView, R.id.a2a, R.id.abr);
        }

        @Override
        protected void onItemClick() {
            FragmentActivity activity = ContactFragment.this.getActivity();
            new GroupListActivity.GroupListIntentParams().start(activity);
        }
    }

    /**
     * Header view holding the search box, its clear button and the three shortcut rows; it uses
     * the outer listView, so listView must be assigned before this is constructed.
     */
    private class ContactHeader {
        protected View rootView;
        protected EditText searchInput;
        protected TextView clearButton;
        protected LinearLayout searchBar;
        protected BaseItem newContactsItem;
        protected BaseItem phoneContactItem;
        protected BaseItem groupItem;

        public ContactHeader(@NonNull LayoutInflater inflater) {
            this.rootView = inflater.inflate(R.layout.e3, listView, false);
            this.searchInput = (EditText) this.rootView.findViewById(R.id.gn);
            this.clearButton = (TextView) this.rootView.findViewById(R.id.adi);
            this.searchBar = (LinearLayout) this.rootView.findViewById(R.id.tq);
            this.newContactsItem = new NewContactsItem2(this.rootView);
            this.phoneContactItem = new PhoneContactsItem(this.rootView);
            this.groupItem = new GroupItem(this.rootView);

            // The header is attached to the list itself, so it stays at the top with either
            // adapter.
            listView.addHeaderView(this.rootView);
        }

        public void bindListeners() {
            this.bindSearchListeners();
            this.newContactsItem.bindClick();
            this.phoneContactItem.bindClick();
            this.groupItem.bindClick();
        }

        /**
         * Swaps the list between the search results adapter and the full contact adapter; in
         * search mode the search bar is hidden and the clear button is shown.
         */
        public void setSearchMode(boolean isSearchMode) {
            if (isSearchMode) {
                this.searchBar.setVisibility(View.GONE);
                this.clearButton.setVisibility(View.VISIBLE);
                listView.setAdapter(ContactFragment.this.searchAdapter);
                ContactFragment.this.searchAdapter.notifyDataSetChanged();
                // Keeps the keyboard on the input after the adapter swap.
                this.searchInput.requestFocus();
            } else {
                this.searchBar.setVisibility(View.VISIBLE);
                this.clearButton.setVisibility(View.INVISIBLE);
                listView.setAdapter(ContactFragment.this.contactAdapter);
                ContactFragment.this.contactAdapter.notifyDataSetChanged();
            }
        }

        protected void bindSearchListeners() {
            this.searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every edit, so results are rebuilt from scratch each time: "  an "
                    // is trimmed to "an" and matched against every contact.
                    String keyword = s.toString().trim();
                    searchResults.clear();
                    // An empty or all-space keyword leaves search mode, which restores the full
                    // adapter and search bar.
                    if (keyword.length() == 0) {
                        ContactHeader.this.setSearchMode(false);
                    } else {
                        for (ItemWithFirstLetterWrapper<ContactWrapper> contactWrapper : ContactFragment.this.contacts) {
                            // Skips a wrapper already in the results, so a contact appearing twice
                            // in contacts is listed once.
                            if (!searchResults.contains(contactWrapper)) {
                                if (contactWrapper.isSearchMatch(keyword)) {
                                    searchResults.add(contactWrapper);
                                }
                            }
                        }

                        // setSearchMode(true) also calls notifyDataSetChanged, which shows the
                        // freshly filled searchResults.
                        ContactHeader.this.setSearchMode(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            this.clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting empty text fires onTextChanged with an empty keyword, which switches
                    // back to the full list.
                    ContactHeader.this.searchInput.setText("");
                    ContactHeader.this.clearButton.setVisibility(View.INVISIBLE);
                }
            });
        }

        /**
         * Updates the count labels on the three shortcut rows; GroupItem uses the empty base
         * refresh.
         */
        public void refresh() {
            this.newContactsItem.refresh();
            this.phoneContactItem.refresh();
            this.groupItem.refresh();
        }
    }

    /**
     * Shortcut row in the header: looks up a clickable view and a label by id in the header and
     * forwards clicks to onItemClick.
     */
    private abstract class BaseItem {
        @IdRes
        protected final int viewId;
        @IdRes
        protected final int labelId;
        protected View itemView;
        protected TextView labelView;

        public BaseItem(@NonNull View rootView, int viewId, int labelId) {
            this.viewId = viewId;
            this.labelId = labelId;
            this.itemView = rootView.findViewById(viewId);
            // findViewById may return null here, which is why the subclasses check labelView
            // before using it.
            this.labelView = (TextView) rootView.findViewById(labelId);
        }

        /**
         * Runs only after bindClick has been called.
         */
        protected abstract void onItemClick();

        public void bindClick() {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseItem.this.onItemClick();
                }
            });
        }

        /**
         * Does nothing by default; subclasses override it to update their label.
         */
        public void refresh() {
        }
    }

    private class PhoneContactsItem extends BaseItem {
        public PhoneContactsItem(@NonNull View rootView) {
            super(rootView, R.id.a2q, R.id.abv);
        }

        @Override
        protected void onItemClick() {
            // The stored count is reset to 0 before opening the screen, so the label shows no
            // count on the next refresh.
            Setting.getStaticDbHelper().putInt("s_count_setting_notify_phone_contact", 0);
            Intent intent = new Intent(getContext(), MyPhoneContacts.class);
            ContactFragment.this.startActivity(intent);
        }

        @Override
        public void refresh() {
            super.refresh();
            if (this.labelView == null) {
                return;
            }

            // Reads the same setting key that onItemClick resets.
            int count = Setting.getStaticDbHelper().getInt("s_count_setting_notify_phone_contact");
            FileShareHelper.setCountTextAlt(this.labelView, count);
        }
    }

    /**
     * Header row that opens the new-contacts screen and shows FanShopApplication.sessionCount as
     * its label.
     */
    private class NewContactsItem2 extends BaseItem {
        public NewContactsItem2(@NonNull View rootView) {
            super(rootView, R.id.a2m, R.id.abt);
        }

        @Override
        protected void onItemClick() {
            Intent intent = new Intent(getContext(), NewContacts.class);
            ContactFragment.this.startActivity(intent);
        }

        @Override
        public void refresh() {
            super.refresh();
            if (this.labelView == null) {
                return;
            }

            FileShareHelper.setCountText(this.labelView, FanShopApplication.sessionCount);
        }
    }

    /**
     * Removes every local record tied to one user: the Contact row, the chat summary rows, and
     * that user's single-chat message store.
     */
    public static void deleteUserData(long friendUserId) {
        Contact.getStaticDbHelper().deleteByUserId(friendUserId);
        ChatMessageSummary.getStaticDbHelper().deleteByUserId(friendUserId);
        ChatMessageSummary.getStaticDbHelper().clearByUserId(friendUserId);
        SingleChatMessage.getStaticDbHelper(friendUserId).deleteAll();
        SingleChatMessage.getStaticDbHelper(friendUserId).clear();
    }

    protected void resetCounters() {
        this.setTabBadge(1);
        this.selectTab(1);
    }

    /**
     * Receives both the friend-list reload message and the result of a friendship delete request;
     * it holds the fragment through fragmentRef, whose get() can return null, so each use is
     * checked.
     */
    protected static class ContactHandler extends RequestHandler<ContactFragment> {
        public ContactHandler(ContactFragment fragment) {
            super(fragment);
        }

        @Override
        protected boolean onRequestFailure(int requestCode, int responseCode, String response, int count) {
            // Only delete requests (R.id.ka) get error handling; a failed request leaves its
            // pending FriendshipDelete record in place.
            if (requestCode == R.id.ka) {
                this.handleError(responseCode, response);
            }

            // Returns true for every request code, including unknown ones.
            return true;
        }

        @Override
        protected boolean onRequestSuccess(int requestCode, int responseCode, String response, int count) {
            ContactFragment fragment = this.fragmentRef.get();
            switch (requestCode) {
                case R.id.kr: {
                    if (fragment != null) {
                        // A finished friend sync reloads the adapter from the database through
                        // onItemDeleted.
                        fragment.onItemDeleted();
                    }
                    break;
                }

                case R.id.ka: {
                    FSFriendDelete responseObject = JsonUtils.fromJson(response, FSFriendDelete.class);
                    if (responseObject != null) {
                        // The response id is used to find the pending delete that addPending
                        // recorded in deleteContact.
                        FriendshipDelete.getStaticDbHelper().removePending(responseObject.getId());
                    }
                    break;
                }
            }

            return true;
        }
    }

    /**
     * Reconciles the local Contact table with the server list: every local contact not matched by
     * a legal server id is deleted, and every remaining server entry is then saved. Example: local
     * users {1, 2}, server {2, 3} leaves contact 2 matched, deletes 1, then saves 2 and 3. Entries
     * without a legal id are removed from listResults, so the caller's list is changed.
     */
    public static void syncFriends(@NonNull List<FSFriendMine> listResults) {
        // Sync friend informations
        List<Contact> contactList = Contact.getStaticDbHelper().getAll();
        for (int i = 0; i < listResults.size(); ++i) {
            FSFriendMine fsFriend = listResults.get(i);
            // A null entry or a null friend gives a null id, which is then tested by
            // FSUser.isLegalId.
            FSFriendMine.FSFriendTo friend = (fsFriend == null) ? null : fsFriend.getFriend_to();

            Long friendUserId = (friend == null) ? null : (long)friend.getId();
            if (FSUser.isLegalId(friendUserId)) {
                for (int newFriendIndex = 0; newFriendIndex < contactList.size(); ++newFriendIndex) {
                    Contact contact = contactList.get(newFriendIndex);
                    if (contact != null && Contact.isLegalId(contact.getUserId())) {
                        if (friendUserId.equals(contact.getUserId())) {
                            // Each matched contact is taken out of contactList, so what is left at
                            // the end is the set to delete.
                            contactList.remove(newFriendIndex);
                            break;
                        }
                    }
                }
            } else {
                // Decrementing i after removal keeps the loop from skipping the element that
                // shifts into slot i.
                listResults.remove(i--);
            }
        }

        // Local contacts with a null or illegal user id are never matched above, so they are
        // deleted here too.
        for (Contact c : contactList) {
            if (c != null)
                c.getDbHelper().delete();
        }

        for (FSFriendMine friend : listResults) {
            Contact.getStaticDbHelper().saveFriend(friend);
        }
    }

    /**
     * Fetches the friend list off the main thread, syncs it into the database, and on success
     * posts one message to handler with what set to the given request code and arg1 set to 200.
     */
    protected static void refreshFriendList(final Handler handler, final int what) {
        ThreadUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                ListResult<FSFriendMine> listResult = HttpManager.getInstance().getFriendList();
                // On a failed call or a null result list nothing is synced and no message is
                // posted, so the list is not reloaded.
                if (!Utils.isSuccessCode(listResult.getCode())) {
                    return;
                }

                List<FSFriendMine> listResults = listResult.getResults();
                if (listResults == null) {
                    return;
                }

                ContactFragment.syncFriends(listResults);

                // With a null handler the sync still happens; only the notification is skipped.
                if (handler == null) {
                    return;
                }

                Message message = handler.obtainMessage();
                message.what = what;
                message.arg1 = 200;
                message.obj = null;
                message.arg2 = 0;
                handler.sendMessage(message);
            }
        });
    }

    private void initViews(@NonNull LayoutInflater inflater) {
        this.addFriendButton = (TextView) this.rootView.findViewById(R.id.a8z);
        this.listView = (ListView) this.rootView.findViewById(R.id.vv);
        // The header uses listView, so this must follow the listView lookup.
        this.header = new ContactHeader(inflater);
        this.contactAdapter = new ContactListAdapter(this.getActivity(), this.contacts,
                this);
        this.searchAdapter = new ContactPickerAdapter(this.getActivity(), this.searchResults,
                this);
        // The full contact adapter is the default; setSearchMode swaps adapters later.
        this.listView.setAdapter(this.contactAdapter);
        this.contactAdapter.notifyDataSetChanged();
    }

    private void setupListeners() {
        this.addFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = ContactFragment.this.getActivity();
                Intent intent = new Intent(context, AddFriend.class);
                context.startActivity(intent);
            }
        });

        // Header listeners are bound last, once all header rows exist.
        this.header.bindListeners();
    }

    private void prepare() {
    }

    /**
     * Rebuilds the wrapped list from every stored ContactWrapper and gives it to the adapter; the
     * name is misleading, because onDataChanged and ContactHandler also use it as a general
     * reload.
     */
    protected void onItemDeleted() {
        List<ItemWithFirstLetterWrapper<ContactWrapper>> contacts =
                ItemWithFirstLetterWrapper.wrap(ContactWrapper.getAll());
        if (this.contactAdapter != null) {
            this.contactAdapter.setItems(contacts);
        }
    }

    /**
     * Opens the user info screen for a tapped contact; tag rows and models that are not
     * ContactWrapper are ignored.
     */
    @Override
    public void onItemClick(final int position, @NonNull final ItemWithFirstLetterWrapper itemWithFirstLetterWrapper) {
        if (itemWithFirstLetterWrapper.isTagItem()) {
            return;
        }

        INameAscii o = itemWithFirstLetterWrapper.getModel();
        if (!(o instanceof ContactWrapper)) {
            return;
        }

        ContactWrapper contactWrapper = (ContactWrapper) o;

        NonGroupUserInfoActivity.NonGroupUserInfoArgs args = new NonGroupUserInfoActivity.NonGroupUserInfoArgs();
        args.contact = contactWrapper.getContact();
        args.startFromFragment(this);
    }

    /**
     * Friend events update the tab badge even when the fragment is not started; the list reloads
     * only while started and only for added or removed friends or an update to the current user.
     */
    public void onFriendEvent(@NonNull FriendEvent event) {
        this.resetCounters();
        if (!started) {
            return;
        }

        if (event.isFriendAdded() ||
                event.isFriendRemoved() ||
                (event.isUserUpdated() && event.userId == FanShopApplication.getCurrentUserId())) {
            this.onDataChanged();
        }
    }

    /**
     * Only the phone-contacts count is refreshed, and only while started.
     */
    public void onRefreshEvent(@NonNull RefreshEvent event) {
        if (!started) {
            return;
        }

        this.header.phoneContactItem.refresh();
    }

    /**
     * Refreshes header counts first, then reloads the list once the adapter exists.
     */
    public void onDataChanged() {
        this.header.refresh();
        if (this.contactAdapter != null) {
            this.onItemDeleted();
        }
    }

    /**
     * Offers a delete for friends and for direct-chat contacts; contacts that are neither get no
     * dialog.
     */
    @Override
    public void onItemLongClick(final int position, @NonNull final ItemWithFirstLetterWrapper itemWithFirstLetterWrapper) {
        if (itemWithFirstLetterWrapper.isTagItem()) {
            return;
        }

        INameAscii o = itemWithFirstLetterWrapper.getModel();
        if (!(o instanceof ContactWrapper)) {
            return;
        }

        ContactWrapper contactWrapper = (ContactWrapper) o;

        if (contactWrapper.getContact().isFriend()) {
            this.confirmDelete(itemWithFirstLetterWrapper);
        } else if (contactWrapper.getContact().isDirectChat()) {
            this.confirmDeleteDirect(itemWithFirstLetterWrapper);
        }
    }

    /**
     * Shows a one-entry list dialog; choosing entry 0 removes the row from the adapter at once and
     * then deletes the contact's data and friendship.
     */
    public void confirmDelete(@NonNull final ItemWithFirstLetterWrapper wrapper) {
        String[] sRes = {Utils.getStringRes(R.string.lv)};

        PopUpAlertsDlg2.ButtonIndexClickListener listener = new PopUpAlertsDlg2.ButtonIndexClickListener() {
            @Override
            public void onIndexClick(int index) {
                if (index == 0) {
                    // The row is removed before deleteContact, so it disappears even if
                    // deleteContact returns early because the contact is no longer in the
                    // database.
                    ContactFragment.this.contactAdapter.removeItem(wrapper);
                    ContactFragment.this.deleteContact(wrapper);
                }
            }
        };

        Dialog dlg = DialogFactory.showPopUpAlertsList(this.getContext(), sRes, listener);
        if (dlg != null)
            dlg.show();
    }

    /**
     * Same flow as confirmDelete, with a different dialog label for direct-chat contacts.
     */
    public void confirmDeleteDirect(@NonNull final ItemWithFirstLetterWrapper wrapper) {
        String[] sRes = {Utils.getStringRes(R.string.lu)};
        PopUpAlertsDlg2.ButtonIndexClickListener listener = new PopUpAlertsDlg2.ButtonIndexClickListener() {
            @Override
            public void onIndexClick(int index) {
                if (index == 0) {
                    ContactFragment.this.contactAdapter.removeItem(wrapper);
                    ContactFragment.this.deleteContact(wrapper);
                }
            }
        };

        Dialog dlg = DialogFactory.showPopUpAlertsList(this.getContext(), sRes, listener);
        if (dlg != null)
            dlg.show();
    }

    /**
     * Deletes the contact's local data at once and sends the friendship delete to the server; the
     * pending record added here is what ContactHandler removes when the server confirms.
     */
    protected void deleteContact(ItemWithFirstLetterWrapper itemWrapper) {
        if (itemWrapper.isTagItem()) {
            return;
        }

        INameAscii o = itemWrapper.getModel();
        if (!(o instanceof ContactWrapper)) {
            return;
        }

        ContactWrapper contactWrapper = (ContactWrapper) o;
        Contact listedContact = contactWrapper.getContact();

        // The contact is reloaded from the database by user id; if it is already gone, nothing is
        // deleted or sent.
        Contact contact = Contact.getStaticDbHelper().getByUserId(Long.valueOf(listedContact.getUserId()));
        if (contact == null) {
            return;
        }

        // The friendship id is read before deleteUserData removes the Contact row that holds it.
        long friendshipId = contact.getFriendshipId();
        ContactFragment.deleteUserData(contact.getUserId());
        this.resetCounters();
        FriendshipDelete.getStaticDbHelper()
                .addPending(friendshipId);
        // The request code R.id.ka routes the response to the delete branches of ContactHandler.
        HttpApi.deleteAsync(this.handler, "https://server.example/fsfriend/" + friendshipId + "/", R.id.ka);
    }

    /**
     * Only selects tab 2 through the base fragment.
     */
    public void installDownloadedApk() {
        super.selectTab(2);
    }

    @Override
    public void refreshNotify() {
        super.refreshNotify();
        // Header counts are refreshed only while started, because the header views come from
        // onCreateView.
        if (!started) {
            return;
        }

        this.header.refresh();
    }
}
