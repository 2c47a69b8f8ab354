package com.minelio.net;

import com.minelio.model.chat.FSContactsDetect;
import com.minelio.model.social.FSGroupMine;
import com.minelio.net.result.ModelRequest;
import com.minelio.net.result.ModelResponse;

/**
 * The background syncs' view of HttpManager: the same calls, answered as ModelRequest and
 * ModelResponse.
 */
public class RequestManager {
    private static final RequestManager instance = new RequestManager();

    public static RequestManager getInstance() {
        return instance;
    }

    /** The user's membership of a group the user joined. */
    public ModelRequest<FSGroupMine> fetchGroupMine(long groupId) {
        return new ModelRequest<>(HttpManager.getInstance().createGroupMine(groupId));
    }

    /** The membership of a group again, after the group was deleted or changed. */
    public ModelRequest<FSGroupMine> fetchGroupMineById(long groupId) {
        return new ModelRequest<>(HttpManager.getInstance().createGroupMine(groupId));
    }

    public ModelRequest<FSGroupMine> deleteGroupMine(long groupId) {
        return new ModelRequest<>(HttpManager.getInstance().removeGroupMine(groupId));
    }

    public ModelResponse<FSGroupMine> fetchAllGroups() {
        return new ModelResponse<>(HttpManager.getInstance().getGroupMines());
    }

    public ModelResponse<FSContactsDetect> sendContactsDetect(String phonesJson) {
        return new ModelResponse<>(HttpManager.getInstance().detectContacts(phonesJson));
    }
}
