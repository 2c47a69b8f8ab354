/*
 * Maps refund status codes to enum constants, each with a code string and two string resource ids:
 * one for its current-state text and one for its textChangeTo text. FSOrderRefundStatusDetail
 * looks codes up through Status.get and reads the text. The text is resolved through
 * Utils.getStringRes each time it is asked for.
 */
package com.minelio.model.me;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.model.AbsModel;

public class OrderRefund extends AbsModel
{
	/*
	REFUND_STATUS = (
	    ('applied', '已申请'),
	    ('passed', '已通过'),
	    ('canceled', '已取消'),
	    ('returned', '已退货'),
	    ('refunding', '退款中'),
	    ('refunded', '已退款'),
	    ('failed', '失败'),
	)
	 */

	public enum Status
	{
		/**
		 * The arguments are the code, then the resource ids for text and textChangeTo.
		 */
		E_APPLIED("applied", R.string.a4e, R.string.a4m),
		E_PASSED("passed", R.string.a4i, R.string.a4q),
		E_CANCELED("canceled", R.string.a4f, R.string.a4n),
		E_RETURNED("returned", R.string.a4l, R.string.a4t),
		E_REFUNDING("refunding", R.string.a4k, R.string.a4s),
		E_REFUNDED("refunded", R.string.a4j, R.string.a4r),
		E_FAILED("failed", R.string.a4h, R.string.a4p);

		/**
		 * Kept so that get does not build a new array from values() on each lookup.
		 */
		public final static Status[] values = values();
		@NonNull
		private final String value;
		protected final int text;
		protected final int textChangeTo;

		Status(@NonNull String value, int text, int textChangeTo)
		{
			this.value = value;
			this.text = text;
			this.textChangeTo = textChangeTo;
		}

		/**
		 * Returns the constant whose code equals value exactly; null input or no match returns
		 * null.
		 */
		@Nullable
		public static Status get(@Nullable String value)
		{
			if (value == null)
			{
				return null;
			}

			for (Status status : values)
			{
				if (status.getValue().equals(value))
				{
					return status;
				}
			}

			return null;
		}

		@NonNull
		public String getText()
		{
			return Utils.getStringRes(this.text);
		}

		@NonNull
		public String getTextChangeTo()
		{
			return Utils.getStringRes(this.textChangeTo);
		}

		@NonNull
		public String getValue()
		{
			return this.value;
		}

		/**
		 * Appends the code to the constant name, as in E_REFUNDED(refunded).
		 */
		@Override
		public String toString()
		{
			return super.toString() + "(" + this.value + ")";
		}
	}
}
