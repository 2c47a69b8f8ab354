package com.minelio.custom.app;

import android.app.Dialog;
import android.content.Context;

public class CuEdit2Dlg extends Dialog
{
	/**
	 * The only member is a protected constructor that passes Dialog the given context.
	 */
	protected CuEdit2Dlg(Context context)
	{
		super(context);
	}
}
