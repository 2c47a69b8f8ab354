/*
 * Empty base type extended by background operations such as the contact sync.
 */
package com.minelio.util.background;

public class BgOperation {
}
