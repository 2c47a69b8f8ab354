/*
 * Data holder linking an admin id to a group id under its own record id, all as nullable Long
 * values with plain getters and setters.
 */
package com.minelio.model.like;

import com.minelio.model.AbsModel;

public class FSGroupAdmin extends AbsModel  {
    private Long admin;
    private Long group;
    private Long id;

    public Long getAdmin() {
        return admin;
    }

    public Long getGroup() {
        return group;
    }

    public Long getId() {
        return id;
    }

    public void setAdmin(Long admin) {
        this.admin = admin;
    }

    public void setGroup(Long group) {
        this.group = group;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
