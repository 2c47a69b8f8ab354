/*
 * Adds nothing to its parent; it carries only the inherited text.
 */
package com.minelio.model.share.weibo;

public class WbTextObject extends AbsWbObject {
}
