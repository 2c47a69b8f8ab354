package com.minelio.custom.app;

import android.app.Dialog;

public class CuEdit2Dlg extends Dialog
{
	/**
	 * The only member is a protected constructor that passes Dialog a null context.
	 */
	protected CuEdit2Dlg()
	{
		super(null);
	}
}
