/*
 * Plain text share payload; valid when text and the inherited where are both non-null.
 */
package com.minelio.model.share.wechat;

public class WxTextObject extends AbsWxObject {

    private String text;

    @Override
    public boolean checkNotNull() {
        return text != null && super.checkNotNull();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
