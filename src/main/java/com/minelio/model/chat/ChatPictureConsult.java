/*
 * Holds a picture's pixel width and height together with its ChatObjectConsult. -1 marks a
 * dimension that is unset, both in the no-arg constructor and when a setter receives null.
 */
package com.minelio.model.chat;

import com.minelio.model.AbsModel;

public class ChatPictureConsult extends AbsModel {

    /**
     * Pixel width.
     */
    private int width;

    /**
     * Pixel height.
     */
    private int height;

    /**
     * Object.
     */
    private ChatObjectConsult chatObject;

    public ChatPictureConsult() {
        this.width = -1;
        this.height = -1;
        this.chatObject = null;
    }

    /**
     * The parameters come height first, then width. For example, new ChatPictureConsult(480, 640,
     * obj) gives width 640 and height 480.
     */
    public ChatPictureConsult(int height, int width, ChatObjectConsult chatObject) {
        this.width = width;
        this.height = height;
        this.chatObject = chatObject;
    }

    public ChatObjectConsult getChatObject() {
        return chatObject;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setChatObject(ChatObjectConsult chatObject) {
        this.chatObject = chatObject;
    }

    public void setHeight(Integer height) {
        this.height = height == null ? -1 : height;
    }

    public void setWidth(Integer width) {
        this.width = width == null ? -1 : width;
    }

}
