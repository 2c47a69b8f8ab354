package com.minelio.custom.header.model;

/**
 * Data shown by the group/shop header: type 0 carries an FSGroup, type 1 an FSShop.
 */
public class ShopHeaderModel {
	public final int type;
	public final Object data;

	public ShopHeaderModel(int type, Object data) {
		this.type = type;
		this.data = data;
	}
}
