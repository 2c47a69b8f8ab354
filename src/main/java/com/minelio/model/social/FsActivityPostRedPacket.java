/*
 * Data holder for a red-packet activity post: post text, type string, post id, group id, and the
 * red_packet value as a plain String. There is no logic here; every field starts null.
 */
package com.minelio.model.social;

import com.minelio.model.AbsModel;

public class FsActivityPostRedPacket extends AbsModel {
    /**
     * red_packet is kept as an unparsed String; this class neither reads nor checks its content.
     */
    private String words, type, red_packet;
    private Long id, group;

    public Long getGroup() {
        return group;
    }

    public Long getId() {
        return id;
    }

    public String getRed_packet() {
        return red_packet;
    }

    public String getType() {
        return type;
    }

    public String getWords() {
        return words;
    }

    public void setGroup(Long group) {
        this.group = group;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRed_packet(String red_packet) {
        this.red_packet = red_packet;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
