/*
 * Maps pay method ids to server names and name string resources held in three parallel arrays,
 * where one index ties an id to its entries, and builds the row view for an id. Id 3 gets a
 * RedPacketPayView, the other known ids a CiiiPayMethod, all with the same icon; unknown ids give
 * null or -1. One shared instance is exposed through getInstance.
 */
package com.minelio.custom.widget.pay.ciiiapi;

import android.content.Context;
import android.support.annotation.Nullable;

import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.widget.pay.PayMethodView;
import com.minelio.custom.widget.pay.RedPacketPayView;

/**
 * The pay methods by id: 1 Alipay, 2 WeChat Pay, 3 wallet balance.
 */
public class PayMethodManager {
	private static final PayMethodManager instance = new PayMethodManager();
	private static final int[] IDS = {1, 2, 3};
	private static final String[] STRS = {"alipay", "wxpay", "ewallet"};
	private static final int[] NAMES = {R.string.cu_pay_alipay, R.string.cu_pay_wechat, R.string.cu_pay_wallet};

	public static PayMethodManager getInstance() {
		return instance;
	}

	/**
	 * Linear search over IDS; the index it returns also addresses STRS and NAMES because the
	 * arrays share one order, e.g. id 2 gives 1, so STRS[1] is "wxpay".
	 */
	private static int indexOf(int id) {
		for (int i = 0; i < IDS.length; i++)
			if (IDS[i] == id)
				return i;
		return -1;
	}

	/** Null for an id with no pay method. */
	@Nullable
	public PayMethodView createPayMethodView(Context context, int payMethodId) {
		int i = indexOf(payMethodId);
		if (i < 0)
			return null;
		String name = Utils.getStringRes(NAMES[i]);
		if (payMethodId == 3)
			return new RedPacketPayView(context, payMethodId, STRS[i], R.drawable.cu_pay_icon, name);
		return new CiiiPayMethod(context, payMethodId, STRS[i], R.drawable.cu_pay_icon, name);
	}

	/**
	 * Gives the same result as createPayMethodView.
	 */
	@Nullable
	public PayMethodView createView(Context context, int payMethodId) {
		return createPayMethodView(context, payMethodId);
	}

	/** -1 for an unknown name; the order screens send it in capitals ("ALIPAY"). */
	public int getPayMethodId(String payMethodStr) {
		// Case-insensitive, so "ALIPAY" matches "alipay" and returns 1; a null name matches
		// nothing and gives -1.
		for (int i = 0; i < STRS.length; i++)
			if (STRS[i].equalsIgnoreCase(payMethodStr))
				return IDS[i];
		return -1;
	}

	@Nullable
	public String getPayMethodName(int payMethodId) {
		int i = indexOf(payMethodId);
		return i < 0 ? null : Utils.getStringRes(NAMES[i]);
	}
}
