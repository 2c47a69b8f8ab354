package com.minelio.model.chat;

import com.minelio.model.AbsModel;

/**
 * Reply to deleting a friend: the id of the friendship removed.
 */
public class FSFriendDelete extends AbsModel {

    private Long id;

    public Long getId() {
        return id;
    }
}
