/*
 * Full-width dialog anchored to the bottom that lists pay-method rows built by PayMethodManager,
 * lets the user check one, and reports it through PayMethodSelectedListener when the pay button is
 * pressed. create stores any given method ids before initViews, because initViews calls
 * addPayMethods, which builds one row per id in payMethodIds. Row clicks go through selectMethod,
 * which checks the tapped row, unchecks the rest and records it in selectedMethod, and the pay
 * button reads that field. setAmount formats the shown amount and also passes it to every
 * red-packet row.
 */
package com.minelio.custom.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.R;
import com.minelio.custom.widget.pay.PayMethodView;
import com.minelio.custom.widget.pay.RedPacketPayView;
import com.minelio.custom.widget.pay.ciiiapi.PayMethodManager;
import com.minelio.util.AppPaths;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PaymentDialog extends Dialog
{
	private static final String TAG = "PaymentDialog";

	protected ViewGroup container;
	protected TextView titleView;
	protected TextView subtitleView;
	protected ViewGroup methodContainer;
	protected TextView amountView;
	protected Button payButton;

	/**
	 * Pay method views added to the dialog
 	 */
	protected final List<PayMethodView> payMethodViews = new ArrayList<PayMethodView>();
	@Nullable
	protected PayMethodView selectedMethod = null;
	@Nullable
	protected PayMethodSelectedListener selectionListener = null;
	/**
	 * Only setPayMethodIds replaces this, so a null array passed to create keeps the default.
	 */
	@NonNull
	int[] payMethodIds = AppPaths.DEFAULT_PAY_METHODS;

	public interface PayMethodSelectedListener
	{
		void onPayMethodSelected(@NonNull PayMethodView payMethodView);
	}
	public PaymentDialog(Context context, int theme)
	{
		super(context,theme);
	}

	@Nullable
	public static PaymentDialog create(Context context, @Nullable int[] payMethodIds)
	{
		if (context == null)
			return null;

		if (context instanceof Activity && ((Activity) context).isFinishing())
			return null;

		PaymentDialog ret = new PaymentDialog(context, R.style.e7);
		if (payMethodIds != null)
			ret.setPayMethodIds(payMethodIds);
		ret.initViews();
		ret.setCanceledOnTouchOutside(true);
		ret.setCancelable(true);
		return ret;
	}

	protected void initViews()
	{
		setContentView(R.layout.f0);

		container = (ViewGroup) findViewById(R.id.afw);
		titleView = (TextView) findViewById(R.id.abd);
		subtitleView = (TextView) findViewById(R.id.a_p);
		methodContainer = (ViewGroup) findViewById(R.id.uv);
		amountView = (TextView) findViewById(R.id.a98);
		payButton = (Button) findViewById(R.id.cl);

		// A margin of 0 makes the container exactly as wide as the screen.
		ForwardMessageDialog.setWidthWithMargin(container, 0);

		this.addPayMethods();

		payButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// With nothing selected the user gets a toast and a log line and no callback; on
				// neither path does this handler dismiss the dialog.
				if (selectedMethod == null)
				{
					Logger2.d(TAG, "no pay method selected");
					Utils.showResToast(R.string.o9);
					return;
				}

				if (selectionListener != null)
				{
					selectionListener.onPayMethodSelected(selectedMethod);
				}
			}
		});

		PopUpAlertsDlg2.setBottomPosition(this);
	}

	/**
	 * Set listener
	 */
	public void setSelectionListener(@Nullable PayMethodSelectedListener payMethodSelectedListener)
	{
		selectionListener = payMethodSelectedListener;
	}

	/**
	 * Select the specified pay method
	 */
	protected void selectMethod(@NonNull PayMethodView payMethodView)
	{
		// If the given view is not in the list, every row ends up unchecked while selectedMethod
		// keeps its previous value.
		for (PayMethodView currentMethodView : payMethodViews)
		{
			if (currentMethodView == payMethodView)
			{
				currentMethodView.setActionCheck(true);
				selectedMethod = currentMethodView;
			}
			else
			{
				currentMethodView.setActionCheck(false);
			}
		}
	}

	/**
	 * Set payment amount for display
	 */
	public void setAmount(@Nullable Double rmbAmount)
	{
		// A null amount only clears the text; red-packet rows keep whatever amount they last
		// received.
		if (rmbAmount == null)
			amountView.setText(null);
		else
		{
			amountView.setText(StringUtils.getFormattedString(R.string.o8, rmbAmount));

			for (PayMethodView payMethodView : payMethodViews)
			{
				if (payMethodView != null && payMethodView instanceof RedPacketPayView)
					((RedPacketPayView) payMethodView).setOrderAmount(rmbAmount);
			}
		}
	}

	/**
	 * Set specific title for the payment method list
	 */
	public void setTitleText(String titleText)
	{
		ActivityUtil.setText(titleView, titleText);
	}

	/**
	 * Set supported pay methods
	 */
	protected void setPayMethodIds(@NonNull int[] payMethodIds)
	{
		this.payMethodIds = payMethodIds;
	}

	/**
	 * Add and display all pay methods
 	 */
	protected void addPayMethods()
	{
		for (int payMethodId : payMethodIds)
		{
			PayMethodView tView = PayMethodManager.getInstance().createPayMethodView(getContext(), payMethodId);

			if (tView != null)
			{
				// Red-packet rows get initView before use; other row types are used as created.
				if (tView instanceof RedPacketPayView)
				{
					((RedPacketPayView) tView).initView();
				}

				// Only the first row actually added hides its top divider, so skipped ids don't
				// shift it: with ids [a, b] where a yields null, b is first and shows no top
				// divider.
				if (payMethodViews.size() == 0)
				{
					tView.setDividerTopVisibility(View.GONE);
				}
				else
				{
					tView.setDividerTopVisibility(View.VISIBLE);
				}
				tView.setDividerBottomVisibility(View.GONE);
				tView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// The cast holds because this listener is attached only to PayMethodView
						// rows.
						PayMethodView payMethodView = (PayMethodView)view;
						PaymentDialog.this.selectMethod(payMethodView);
					}
				});
				// Every row starts unchecked, so selectedMethod stays null until the user taps
				// one.
				tView.setActionCheck(false);

				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				methodContainer.addView(tView, ll);
				payMethodViews.add(tView);
			}
		}

		{
			List<View> vList = new LinkedList<View>();
			vList.clear();
			for (int i = 0; i < methodContainer.getChildCount(); ++ i)
			{
				vList.add(methodContainer.getChildAt(i));
			}

		}
	}

	public void setSubtitleText(String subtitleText)
	{
		ActivityUtil.setText(subtitleView, subtitleText);
	}
}
