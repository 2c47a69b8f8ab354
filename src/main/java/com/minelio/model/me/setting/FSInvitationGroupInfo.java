/*
 * Holds one group invitation: its id, a notify count, a status string, the current inviter and the
 * invited group, each read and written through plain accessors. The two nested types carry the
 * inviter's and the group's id, name and image strings. isProcessing turns the status string into
 * a yes or no answer, which InvitationItem uses to split group invitations into pending and
 * settled ones.
 */
package com.minelio.model.me.setting;

import com.minelio.model.AbsModel;
import com.minelio.model.social.Member;

import java.io.Serializable;

public class FSInvitationGroupInfo extends AbsModel implements Serializable {

    private Long id;

    private Integer notify_count;

    private String status;

    private FSGroupInviterInfo current_inviter;

    private FSGroupInfo group;

    public FSGroupInviterInfo getCurrent_inviter() {
        return current_inviter;
    }

    public FSGroupInfo getGroup() {
        return group;
    }

    public Long getId() {
        return id;
    }

    public Integer getNotify_count() {
        return notify_count;
    }

    public String getStatus() {
        return status;
    }

    /**
     * True only when status equals the value of Member.Status.E_INVITING; status is passed as the
     * argument to equals, so a null status gives false instead of being dereferenced.
     */
    public boolean isProcessing() {
        return Member.Status.E_INVITING.getValue().equals(status);
    }

    public void setCurrent_inviter(FSGroupInviterInfo current_inviter) {
        this.current_inviter = current_inviter;
    }

    public void setGroup(FSGroupInfo group) {
        this.group = group;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNotify_count(Integer notify_count) {
        this.notify_count = notify_count;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Inviter shown on the invitation; it keeps portrait and portrait_qc as two separate strings,
     * and neither is checked or derived from the other here.
     */
    public static class FSGroupInviterInfo extends AbsModel implements Serializable {

        private Long id;

        private String nickname;

        private String portrait;

        private String portrait_qc;

        public Long getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getPortrait_qc() {
            return portrait_qc;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public void setPortrait_qc(String portrait_qc) {
            this.portrait_qc = portrait_qc;
        }
    }

    /**
     * Invited group's id, name and portrait_qc string, held apart from the invitation's own id in
     * the outer class.
     */
    public static class FSGroupInfo extends AbsModel implements Serializable {

        private Long id;

        private String name;

        private String portrait_qc;

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPortrait_qc() {
            return portrait_qc;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPortrait_qc(String portrait_qc) {
            this.portrait_qc = portrait_qc;
        }
    }
}
