/*
 * Plain Dialog subclass whose protected constructor only forwards the context.
 */
package com.minelio.custom.app;

import android.app.Dialog;
import android.content.Context;

public class PopUpAlertsDlg extends Dialog
{
	protected PopUpAlertsDlg(Context context)
	{
		super(context);
	}
}
