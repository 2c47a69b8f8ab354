/*
 * Holds the text shared by subclasses; checkNotNull passes only when text is non-null and the
 * superclass check also passes.
 */
package com.minelio.model.share.weibo;

import com.minelio.model.AbsModel;

public class AbsWbObject extends AbsModel {
    private String text;

    @Override
    public boolean checkNotNull() {
        return this.text != null && super.checkNotNull();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
