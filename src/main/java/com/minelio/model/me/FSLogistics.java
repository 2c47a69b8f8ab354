/*
 * Holds an order's shipping record. id and order can be set but have no getters here, so only
 * identifier and supplier are read back from an instance.
 */
package com.minelio.model.me;

import com.minelio.model.AbsModel;

import java.io.Serializable;

/**
 * Shipping record of an order: the carrier and its tracking number.
 */
@SuppressWarnings("all")
public class FSLogistics extends AbsModel implements Serializable
{
	private int id;
	private int order;
	private String identifier;
	private String supplier;

	public String getIdentifier()
	{
		return identifier;
	}

	public String getSupplier()
	{
		return supplier;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setIdentifier(String identifier)
	{
		this.identifier = identifier;
	}

	public void setOrder(int order)
	{
		this.order = order;
	}

	public void setSupplier(String supplier)
	{
		this.supplier = supplier;
	}
}
