package com.minelio.model.chat;

import android.support.annotation.NonNull;

import com.minelio.model.AbsModel;
import com.minelio.model.user.FSUser;
import com.minelio.model.user.FSUserBrief;

/**
 * A registered user found for one of the phone book's numbers.
 */
public class FSContactsDetect extends AbsModel {

    private Long id;

    private String phone;

    private String nickname;

    private String portrait_qc;

    /**
     * Copies id, phone, nickname and portrait; a null user id stays null.
     */
    public void from(@NonNull FSUser fsUser) {
        this.id = fsUser.getId() == null ? null : fsUser.getId().longValue();
        this.phone = fsUser.getPhone();
        this.nickname = fsUser.getNickname();
        this.portrait_qc = fsUser.getPortrait_qc();
    }

    /**
     * A brief has no phone, so phone keeps its value.
     */
    public void from(@NonNull FSUserBrief fsUserBrief) {
        this.id = (long) fsUserBrief.getId();
        this.nickname = fsUserBrief.getNickname();
        this.portrait_qc = fsUserBrief.getPortrait_qc();
    }

    public Long getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait_qc() {
        return portrait_qc;
    }
}
