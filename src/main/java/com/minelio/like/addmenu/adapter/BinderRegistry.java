/*
 * Registers TextItemBinder with the shared TypePool so TextItem rows get a view.
 */
package com.minelio.like.addmenu.adapter;

import com.minelio.custom.multitype.TypePool;

public class BinderRegistry {

    public static void registerBinders() {
        TypePool.register(TextItem.class, new TextItemBinder());
    }
}
