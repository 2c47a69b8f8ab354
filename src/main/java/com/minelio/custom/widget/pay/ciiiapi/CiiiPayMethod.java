package com.minelio.custom.widget.pay.ciiiapi;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.minelio.custom.widget.pay.PayMethodView;
import com.minelio.net.HttpApi;

import java.lang.ref.WeakReference;

/**
 * Pay method whose payment goes through the backend's billing: pay() posts the request's body to
 * its url and answers on the main thread, paid only when the server confirms it with a 2xx.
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
		Handler answer = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.arg1 / 100 == 2) {
					callback.onPaySuccess();
				} else {
					callback.onPayFailed();
				}
				return true;
			}
		});
		if (request == null || request.body == null) {
			answer.post(new Runnable() {
				@Override
				public void run() {
					callback.onPayError();
				}
			});
		} else {
			HttpApi.postJson(answer, request.url, 0, request.body);
		}
	}
}
