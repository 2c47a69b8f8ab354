/*
 * Dialog with up to five tappable text choices. create inflates the layout, binds each slot to its
 * view, fills the slots that have a choice and hides the rest. Each filled slot dismisses the
 * dialog before calling its listener.
 */
package com.minelio.custom.app;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.minelio.commonutil.ResourceIds;

public class Choose5Dialog extends AlertDialog {
    public static final int layoutRes = ResourceIds.LayoutRes2.dialog_choose_5;
    private static final int[] textIds = new int[]{ResourceIds.IdRes2.tv_choose_1, ResourceIds.IdRes2.tv_choose_2, ResourceIds.IdRes2.tv_choose_3, ResourceIds.IdRes2.tv_choose_4, ResourceIds.IdRes2.tv_choose_5};
    private TextView[] textViews = new TextView[textIds.length];
    private int choiceCount = 0;

    protected Choose5Dialog(Context context) {
        super(context);
    }

    public static Choose5Dialog create(Context context, String[] choices, View.OnClickListener[] choiceListeners) {
        Choose5Dialog dialog = new Choose5Dialog(context);
        View rootView = LayoutInflater.from(context).inflate(layoutRes, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setView(rootView);

        // Slots beyond choices.length are set to GONE (8), and choices beyond the fifth are
        // ignored. For example, three choices with two listeners fill slots 0 to 2, with slot 2
        // only dismissing, and hide slots 3 and 4.
        for (int index = 0; index < textIds.length; ++index) {
            dialog.textViews[index] = (TextView) rootView.findViewById(textIds[index]);
            if (index < choices.length) {
                View.OnClickListener listener = index < choiceListeners.length ? choiceListeners[index] : null;
                dialog.setChoice(index, choices[index], listener);
            } else {
                dialog.textViews[index].setVisibility(8);
            }
        }

        // Records the raw length, so it can exceed five when more choices were passed.
        dialog.choiceCount = choices.length;
        return dialog;
    }

    /**
     * Out-of-range positions are ignored. A valid slot is made VISIBLE (0), so this can also fill
     * a slot that create hid.
     */
    public void setChoice(int pos, String choice, final View.OnClickListener listener) {
        if (pos < 0 || pos >= this.textViews.length) {
            return;
        }

        this.textViews[pos].setVisibility(0);
        this.textViews[pos].setText(choice);
        this.textViews[pos].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs while the dialog is already closing; a
                // null listener just closes it.
                Choose5Dialog.this.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
