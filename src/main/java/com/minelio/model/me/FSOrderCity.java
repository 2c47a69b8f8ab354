package com.minelio.model.me;

import com.minelio.model.AbsModel;

import java.io.Serializable;

/**
 * City of an order's shipping address with its province.
 */
@SuppressWarnings("all")
public class FSOrderCity extends AbsModel implements Serializable
{
	private String name;
	private String province;

	public String getName()
	{
		return name;
	}

	public String getProvince()
	{
		return province;
	}
}
