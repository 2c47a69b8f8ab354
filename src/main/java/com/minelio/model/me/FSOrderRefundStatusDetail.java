/*
 * Holds one refund entry's id and raw refund_status code, and turns such codes into display text
 * through OrderRefund.Status.
 */
package com.minelio.model.me;

import com.minelio.commonutil.StringUtils;
import com.minelio.model.AbsModel;

public class FSOrderRefundStatusDetail extends AbsModel
{
	private Integer id;
	private String refund_status;


	/**
	 * Returns the text of the matching OrderRefund.Status constant, so "passed" gives the E_PASSED
	 * text. A code with no constant, including null, goes through StringUtils.nullToEmpty instead.
	 * getStatusTextChangedTo does the same with the textChangeTo resource.
	 */
	public static String getStatusText(String status)
	{
		OrderRefund.Status refundStatus = OrderRefund.Status.get(status);
		if (refundStatus == null)
		{
			return StringUtils.nullToEmpty(status);
		}

		return refundStatus.getText();
	}

	public static String getStatusTextChangedTo(String status)
	{
		OrderRefund.Status refundStatus = OrderRefund.Status.get(status);
		if (refundStatus == null)
		{
			return StringUtils.nullToEmpty(status);
		}

		return refundStatus.getTextChangeTo();
	}

	public Integer getId()
	{
		return id;
	}

	public String getRefund_status()
	{
		return refund_status;
	}

	public String getStatusText()
	{
		return getStatusText(this.refund_status);
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public void setRefund_status(String refund_status)
	{
		this.refund_status = refund_status;
	}
}
