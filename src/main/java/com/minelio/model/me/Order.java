/*
 * Maps order status codes, sent as strings, to enum constants that each carry two string
 * resources: a text for the current state and a textChangeTo text. Callers look a code up with
 * Status.get and then read getText or getTextChangeTo. Both resolve the resource through
 * Utils.getStringRes on each call.
 */
package com.minelio.model.me;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.model.AbsModel;

public class Order extends AbsModel
{
	/*
		# 订单状态
	ORDER_STATUS = (
	    ('unpaid', '未付款'),
	    ('paid', '已付款'),
	    ('outbound', '已发货'),
	    ('signed', '已签收'),
	    ('canceled', '已取消'),
	    ('canceling', '申请取消中'),
	    ('refunding', '退款申请中'),
	    ('refunded', '已退款'),
	    ('rfailed', '退款失败'),
	    ('prefunding', '申请退货中'),
	    ('preturn', '已退货'),
	    ('finished', '已完成'),
	)
	 */

	public enum Status
	{
		/**
		 * Each constant holds its wire code, followed by the resource ids for text and
		 * textChangeTo.
		 */
		E_UNPAID("unpaid", R.string.a57, R.string.a5i),
		E_PAID("paid", R.string.a51, R.string.a5c),
		E_OUTBOUND("outbound", R.string.a50, R.string.a5b),
		E_SIGNED("signed", R.string.a56, R.string.a5h),
		E_CANCELED("canceled", R.string.a4w, R.string.a58),
		E_CANCELING("canceling", R.string.a4x, R.string.a59),
		E_REFUNDING("refunding", R.string.a54, R.string.a5f),
		E_REFUNDED("refunded", R.string.a53, R.string.a5e),
		E_RFAILED("rfailed", R.string.a55, R.string.a5g),
		E_PRETURN("preturn", R.string.a52, R.string.a5d),
		E_FINISHED("finished", R.string.a4z, R.string.a5a);

		/**
		 * Cached once, because values() returns a new array on every call; get scans this array.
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
		 * Linear, case-sensitive scan over values. Null, or a code with no exact match such as
		 * "Paid", returns null.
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
		 * The enum's default toString gives the constant name, so E_PAID prints as E_PAID(paid).
		 */
		@Override
		public String toString()
		{
			return super.toString() + "(" + this.value + ")";
		}
	}
}
