package com.minelio.custom.widget.pay;

import android.content.Context;

import com.minelio.commonutil.StringUtils;
import com.minelio.cos.R;
import com.minelio.custom.widget.pay.ciiiapi.CiiiPayMethod;

/**
 * Pays from the wallet balance; its row shows the amount that will be taken.
 */
public class RedPacketPayView extends CiiiPayMethod {

	public RedPacketPayView(Context context, int payMethodId, String payMethodStr, int iconRes, String name) {
		super(context, payMethodId, payMethodStr, iconRes, name);
	}

	public void initView() {
		subtitleView.setVisibility(GONE);
	}

	public void setOrderAmount(double amount) {
		subtitleView.setText(StringUtils.getFormattedString(R.string.cu_pay_wallet_amount, amount));
		subtitleView.setVisibility(VISIBLE);
	}
}
