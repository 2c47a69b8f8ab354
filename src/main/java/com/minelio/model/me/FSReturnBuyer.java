package com.minelio.model.me;

import com.minelio.model.AbsModel;

/**
 * The buyer's return request for one order detail, with its status as sent by the server.
 */
@SuppressWarnings("all")
public class FSReturnBuyer extends AbsModel
{
	private int order_detail;
	private String status;

	public int getOrder_detail()
	{
		return order_detail;
	}

	public String getStatus()
	{
		return status;
	}
}
