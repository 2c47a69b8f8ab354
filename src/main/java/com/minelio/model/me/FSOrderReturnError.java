package com.minelio.model.me;

import com.minelio.model.error.FSError;

public class FSOrderReturnError extends FSError
{
	public static final String FIELD_AMOUNT = "amount";

	/**
	 * Only an error on the "amount" field yields a reason. Any other field, or a null detail,
	 * gives null.
	 */
	public String getReason()
	{
		String detail = getDetail();
		String field = getField();

		if (detail == null)
		{
			return null;
		}


		if (field != null && field.equals(FIELD_AMOUNT))
		{
			// Takes the text between the first space and the first full-width colon, so "x Out of
			// stock：2" gives "Out of stock". Without that colon, or with it before the first space,
			// gives null.
			int start = detail.indexOf(' ') + 1;
			int end = detail.indexOf('：');
			return end < start ? null : detail.substring(start, end);
		}


		return null;
	}
}
