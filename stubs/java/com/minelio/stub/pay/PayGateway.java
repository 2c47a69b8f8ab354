package com.minelio.stub.pay;

/**
 * Stand-in for the payment provider (its app and SDK), which cannot be had here. No money moves:
 * every payment answers unpaid, unless a test has called setPaid(true) itself.
 */
public final class PayGateway {
	private static volatile boolean paid = false;

	private PayGateway() {
	}

	/** For tests only. */
	public static void setPaid(boolean paid) {
		PayGateway.paid = paid;
	}

	/** True when the order counts as paid. */
	public static boolean pay(String payMethod, String url, String body) {
		return paid;
	}
}
