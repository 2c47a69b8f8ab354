package com.minelio.custom.widget.pay.ciiiapi;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.minelio.custom.widget.pay.PayMethodView;
import com.minelio.stub.pay.PayGateway;

import java.lang.ref.WeakReference;

/**
 * Pay method whose payment goes through the payment provider. pay() answers on the main thread.
 */
public class CiiiPayMethod extends PayMethodView {

	public CiiiPayMethod(Context context, int payMethodId, String payMethodStr, int iconRes, String name) {
		super(context, payMethodId, payMethodStr, iconRes, name);
	}

	/** The order to pay: the url to post to and the post body. */
	public static class CiiiPayRequest {
		public final String url;
		public final String body;

		public CiiiPayRequest(String url, String body) {
			this.url = url;
			this.body = body;
		}
	}

	/**
	 * Outcome of a payment. Success goes to onPaySuccess (by default onSuccess), an unpaid order to
	 * onPayFailed (by default onPayUnconfirmed, then onFailure), a cancel to onPayCancel (by
	 * default onCancel) and an error to onPayError.
	 */
	public static class CiiiPayCallback<O, P extends PayMethodView> {
		protected final WeakReference<O> ownerRef;
		protected final WeakReference<O> activityRef;
		protected final P payMethod;

		public CiiiPayCallback(O owner, P payMethod) {
			this.ownerRef = new WeakReference<>(owner);
			this.activityRef = this.ownerRef;
			this.payMethod = payMethod;
		}

		public void onPaySuccess() {
			onSuccess();
		}

		public void onPayFailed() {
			onPayUnconfirmed();
		}

		public void onPayUnconfirmed() {
			onFailure();
		}

		public void onPayCancel() {
			onCancel();
		}

		public void onPayError() {
		}

		public void onSuccess() {
		}

		public void onFailure() {
		}

		public void onCancel() {
		}
	}

	public void pay(Activity activity, final CiiiPayRequest request, final CiiiPayCallback<?, ?> callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (request == null || request.body == null) {
					callback.onPayError();
				} else if (PayGateway.pay(getPayMethodStr(), request.url, request.body)) {
					callback.onPaySuccess();
				} else {
					callback.onPayFailed();
				}
			}
		});
	}
}
