/*
 * Static helpers that build dialogs through chains of overloads. Thin wrappers fill in defaults
 * and forward to a few full-option methods. Those methods return null when the context is null or
 * is a finishing Activity, and otherwise delegate to the custom dialog classes' create methods.
 * The typed-callback wrappers install an anonymous listener that turns a button index into a
 * callback call: 2 for positive, 1 for negative and, where present, 0 for neutral. The
 * single-field edit forms also reduce the input to its first field. A few methods build plain
 * framework dialogs directly and leave show() to the caller, so callers must handle both a null
 * return and an unshown dialog.
 */
package com.minelio.commonutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minelio.custom.app.Choose5Dialog;
import com.minelio.custom.app.CuCommentDlg;
import com.minelio.custom.app.CuEditDialog;
import com.minelio.custom.app.CuMsgDialog;
import com.minelio.custom.app.CuOneMsgDialog;
import com.minelio.custom.app.LoadingDialog;
import com.minelio.custom.app.PopUpAlertsDlg2;

/**
 * 对话框工具
 */
public class DialogFactory {
    // region 单按钮对话框
    public static Dialog showConfirmDialog(Context context,
            String tipText, String confirmButtonName, DialogInterface.OnClickListener confirmButtonClickListener) {
        // Goes through the single-message chain with the fixed main_blue colour on the confirm
        // button and cancelable false. It therefore inherits that chain's null return for a null
        // context or a finishing Activity.
        return showMsgDialogWithListener(context, tipText, confirmButtonName,
                Utils.getColorRes(ResourceIds.ColorRes2.main_blue),
                confirmButtonClickListener, false);
    }

    /**
     * Unlike showConfirmDialog, this goes straight to showMsgDialogFullOptions and skips
     * showMsgDialogWithListener and showMsgDialogFull, so the caller controls the cancelable flag
     * while the button colour stays main_blue.
     */
    public static Dialog showConfirmDialogWithCancel(Context context,
            String tipText, String confirmButtonName, DialogInterface.OnClickListener confirmButtonClickListener, boolean cancelOnTouchOutside) {
        // cancelOnTouchOutside fills the cancelable slot of showMsgDialogFullOptions; text is not
        // centred.
        return showMsgDialogFullOptions(context, null, new String[] {tipText}, null, null, confirmButtonName, 0,
                0, Utils.getColorRes(ResourceIds.ColorRes2.main_blue), confirmButtonClickListener, null,
                cancelOnTouchOutside, false);
    }
    // endregion

    // region 方法块
    //仅创建不显示，显示后再用create.show()显示对话框
    @Deprecated
    public static Dialog createTwoButtonDialog(Context context, String title, String message,
            final String positiveBtnText, final String negativeBtnText,
            final DialogInterface.OnClickListener positiveOnClickListener,
            final DialogInterface.OnClickListener negativeOnClickListener) {
        // A finishing Activity gets null instead of a dialog. A null context is not checked here,
        // unlike the wrappers further down.
        if (isActivityFinishing(context)) return null;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // A null title becomes an empty string rather than being passed through.
        alertDialogBuilder.setTitle(title == null ? "" : title);
        alertDialogBuilder.setMessage(message);

        // String.valueOf turns a null label into the text "null", so a null label still produces a
        // visible button reading null rather than hiding it.
        alertDialogBuilder.setPositiveButton(String.valueOf(positiveBtnText), positiveOnClickListener);
        alertDialogBuilder.setNegativeButton(String.valueOf(negativeBtnText), negativeOnClickListener);
        // create() builds without showing; the caller must call show() on the result.
        return alertDialogBuilder.create();
    }

    /**
     * Builds a spinner-only AlertDialog without showing it, and makes no finishing-Activity check.
     * The one flag drives both back-key cancel and outside-touch cancel, so with true either
     * dismisses it and with false neither does.
     */
    public static Dialog createProgressDialog(Context context, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog alertDialog = builder.create();
        ProgressBar progressBar = new ProgressBar(context);

        alertDialog.setCanceledOnTouchOutside(cancelable);
        alertDialog.setCancelable(cancelable);
        alertDialog.setView(progressBar);

        return alertDialog;
    }

    public static Choose5Dialog createChoose5Dialog(
            Context context, String[] itemStrings, View.OnClickListener[] listeners) {
        // Straight pass-through with no null or finishing check made in this method.
        return Choose5Dialog.create(context, itemStrings, listeners);
    }
    // endregion

    // region 新封装的对话框
    public static CuCommentDlg showCommentDialog(Activity activity, CharSequence tipText, String hintText,
            boolean showResponseNum, CuCommentDlg.CommentActionListener actionListener) {
        // hasNullArg runs first, so isActivityFinishing never sees a null Activity. Either case
        // returns null, and callers must handle that even though this method carries no @Nullable.
        if (hasNullArg(activity) || isActivityFinishing(activity)) return null;
        return CuCommentDlg.createCommentDlg(activity, tipText, hintText, showResponseNum, actionListener);
    }

    /**
     * Single-field form of showEditDialogFull. Each per-field argument is wrapped in a one-element
     * array, so the dialog gets exactly one placeholder, placeholder colour, tip, unit and unit
     * colour. Names and colours for btn1 to btn3 pass through unchanged.
     */
    @Nullable
    public static CuEditDialog showEditDialog(Context context,
            final String title, final String placeHolder, final Integer placeHolderColor, final String editTip, final String unitText,
            final Integer unitTextColor, final String editText, final String btn2Name, final String btn3Name,
            final Integer btn1bgColor, final Integer btn2bgColor, final Integer btn3bgColor, CuEditDialog.EditButtonListener listener,
            DialogInterface.OnCancelListener dismissListener, boolean cancelable) {
        return showEditDialogFull(context, title, new String[] {placeHolder}, new Integer[] {placeHolderColor},
                new String[] {editTip}, new String[] {unitText}, new Integer[] {unitTextColor},
                editText, btn2Name, btn3Name, btn1bgColor, btn2bgColor, btn3bgColor, listener, dismissListener,
                cancelable);
    }

    /**
     * Two-button single-field edit dialog with a typed callback. Arguments fill showEditDialog by
     * position: negative text and colour take the btn2 slots, positive text and colour take the
     * btn3 slots, the btn1 colour and initial edit text stay null, and cancelable false is passed.
     */
    @Nullable
    public static CuEditDialog showEditDialogWithCallback(Context context,
            final String title, String placeHolder, String unitText,
            String editTip, String positiveButtonText, String negativeButtonText,
            Integer positiveButtonColor, Integer negativeButtonColor, final TwoButtonEditCallback callback) {
        CuEditDialog editDialog = showEditDialog(context, title, placeHolder, null, editTip, unitText,
                null, null, negativeButtonText, positiveButtonText, null, negativeButtonColor,
                positiveButtonColor, new CuEditDialog.EditButtonListener() {
                    @Override
                    public void onEditButtonClick(DialogInterface dialog, int which, String[] input) {
                        // A null callback makes every button press simply dismiss the dialog.
                        if (callback == null) {
                            dialog.dismiss();
                            return;
                        }
                        // Defaults to an empty string when no input array arrives, so the callback
                        // never receives null content; only the first field is read.
                        String editContent = "";
                        if (input != null && input.length != 0) {
                            editContent = input[0];
                        }
                        // Index 2 goes to positive (the btn3 slot) and 1 to negative (the btn2
                        // slot). Any other index is ignored. When a callback exists nothing here
                        // dismisses the dialog, so closing it is left to the callback.
                        if (which == 2) {
                            callback.onPositiveClick(dialog, editContent);
                        } else if (which == 1) {
                            callback.onNegativeClick(dialog, editContent);
                        }
                    }
                }, null, false);
        // Applied after creation and overriding the cancelable false passed above: outside touches
        // no longer close the dialog, but the back key can cancel it. This is skipped when the
        // factory returned null.
        if (editDialog != null) {
            editDialog.setCanceledOnTouchOutside(false);
            editDialog.setCancelable(true);
        }
        return editDialog;
    }

    /**
     * Three-button variant. Its arguments fill showEditDialog by position: positiveButtonText goes
     * to the editText slot, negativeButtonText to btn2Name and neutralButtonText to btn3Name. The
     * positive, negative and neutral colours fill btn1, btn2 and btn3 in that order.
     */
    @Nullable
    public static CuEditDialog showEditDialogWithThreeButtons(Context context,
            final String title, String placeHolder, String unitText,
            String editTip, String positiveButtonText, String negativeButtonText, String neutralButtonText,
            Integer positiveButtonColor, Integer negativeButtonColor, Integer neutralButtonColor, final EditDialogCallback callback) {
        CuEditDialog editDialog = showEditDialog(context, title, placeHolder, null, editTip, unitText,
                null, positiveButtonText, negativeButtonText, neutralButtonText, positiveButtonColor,
                negativeButtonColor, neutralButtonColor, new CuEditDialog.EditButtonListener() {
                    @Override
                    public void onEditButtonClick(DialogInterface dialog, int which, String[] input) {
                        // Same null-callback rule as the two-button form: any press only
                        // dismisses.
                        if (callback == null) {
                            dialog.dismiss();
                            return;
                        }
                        String editContent = "";
                        if (input != null && input.length != 0) {
                            editContent = input[0];
                        }
                        // Same index rule as the two-button form with 0 added for neutral. Indexes
                        // outside 0 to 2 are ignored without dismissing.
                        if (which == 2) {
                            callback.onPositiveClick(dialog, editContent);
                        } else if (which == 1) {
                            callback.onNegativeClick(dialog, editContent);
                        } else if (which == 0) {
                            callback.onNeutralClick(dialog, editContent);
                        }
                    }
                }, null, false);
        // Same post-creation override as the two-button form: back cancels, outside touch does
        // not.
        if (editDialog != null) {
            editDialog.setCanceledOnTouchOutside(false);
            editDialog.setCancelable(true);
        }
        return editDialog;
    }

    @Nullable
    public static CuEditDialog showEditDialogFull(Context context, String title,
            String[] placeHolders, Integer[] placeHolderColors, String[] editTips, String[] unitTexts, Integer[] unitTextColors,
            String editText, String btn2Name, String btn3Name, Integer btn1bgColor, Integer btn2bgColor, Integer btn3bgColor,
            CuEditDialog.EditButtonListener listener, DialogInterface.OnCancelListener dismissListener, boolean cancelable) {
        if (hasNullArg(context) || isActivityFinishing(context)) return null;
        return CuEditDialog.createEditDialog(context, title, placeHolders, placeHolderColors,
                editTips, unitTexts, unitTextColors, editText, btn2Name, btn3Name, btn1bgColor,
                btn2bgColor, btn3bgColor, listener, dismissListener, cancelable);
    }

    public static CuEditDialog showMultiEditDialog(Context context,
            String title, String[] placeHolders, String[] unitTexts, String[] editTips, Integer[] unitTextColors,
            String btn2Name, String btn3Name, Integer btn1bgColor, Integer btn2bgColor, final MultiEditCallback callback) {
        CuEditDialog editDialog = showEditDialogFull(context, title, placeHolders, null, editTips,
                unitTexts, unitTextColors, null, btn3Name, btn2Name, null, btn2bgColor, btn1bgColor,
                new CuEditDialog.EditButtonListener() {
                    @Override
                    public void onEditButtonClick(DialogInterface dialog, int which, String[] input) {
                        if (callback == null) {
                            dialog.dismiss();
                            return;
                        }
                        // No first-field extraction or empty-string default here. The callback
                        // gets input exactly as delivered, null included, with 2 meaning positive
                        // and 1 meaning negative.
                        if (which == 2) {
                            callback.onPositiveClick(dialog, input);
                        } else if (which == 1) {
                            callback.onNegativeClick(dialog, input);
                        }
                    }
                }, null, false);
        // Same back-cancels, outside-touch-ignored override as the single-field forms.
        if (editDialog != null) {
            editDialog.setCanceledOnTouchOutside(false);
            editDialog.setCancelable(true);
        }
        return editDialog;
    }

    @Nullable
    public static CuMsgDialog showMsgDialog(Context context, String tipText, String confirmButtonName,
                                            int confirmButtonColor) {
        // Single-button message. The tip is wrapped as a one-element array, with no title, second
        // text, right button or click listener. Text size and left colour are 0, and cancelable is
        // fixed true.
        return showMsgDialogFull(context, null, new String[] {tipText}, null,
                null, confirmButtonName, 0, 0, confirmButtonColor, null, null, true);
    }

    @Nullable
    public static CuMsgDialog showMsgDialogWithListener(Context context, String tipText, String confirmButtonName,
            int confirmButtonColor, DialogInterface.OnClickListener confirmButtonClickListener, boolean cancelable) {
        // Same as showMsgDialog, except the caller supplies the click listener and the cancelable
        // flag.
        return showMsgDialogFull(context, null, new String[] {tipText}, null,
                null, confirmButtonName, 0, 0, confirmButtonColor,
                confirmButtonClickListener, null, cancelable);
    }

    public static CuMsgDialog showMsgDialogWithCallback(Context context,
            final String title, String tipText,
            String positiveButtonText, String negativeButtonText,
            int positiveButtonColor, int negativeButtonColor,
            final MsgDialogCallback callback, DialogInterface.OnCancelListener dismissListener, boolean cancelable) {
        // Arguments fill showMsgDialogFull by position: negative text goes to rightBtnName and its
        // colour to leftBtnNameColor, while positive text goes to leftBtnName and its colour to
        // rightBtnNameColor. There is no second text and text size is 0.
        return showMsgDialogFull(context, title, new String[] {tipText}, null, negativeButtonText,
                positiveButtonText, 0, negativeButtonColor, positiveButtonColor, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null callback turns every click into a plain dismiss.
                if (callback == null) {
                    dialog.dismiss();
                    return;
                }
                // 2 is reported as positive and 1 as negative. Other indexes are dropped, and with
                // a callback present nothing here dismisses the dialog.
                if (which == 2) {
                    callback.onPositiveClick(dialog);
                } else if (which == 1) {
                    callback.onNegativeClick(dialog);
                }
            }
        }, dismissListener, cancelable);
    }

    @Nullable
    public static CuMsgDialog showMsgDialogFull(Context context, String title, String[] tipTexts, String tipText2,
            String rightBtnName, String leftBtnName, int tipTextSize, int leftBtnNameColor, int rightBtnNameColor,
            DialogInterface.OnClickListener btnClickListener, DialogInterface.OnCancelListener dismissListener,
            boolean cancelable) {
        // Fixes centerTextView to false. showMsgDialog, showMsgDialogWithListener,
        // showMsgDialogWithCallback and showMsgDialogForArray all end up here.
        return showMsgDialogFullOptions(context, title, tipTexts, tipText2, rightBtnName, leftBtnName, tipTextSize,
                leftBtnNameColor, rightBtnNameColor, btnClickListener, dismissListener, cancelable, false);
    }

    @Nullable
    public static CuMsgDialog showMsgDialogFullOptions(Context context, String title, String[] tipTexts, String tipText2,
            String rightBtnName, String leftBtnName, int tipTextSize, int leftBtnNameColor, int rightBtnNameColor,
            DialogInterface.OnClickListener btnClickListener, DialogInterface.OnCancelListener dismissListener,
            boolean cancelable, boolean centerTextView) {
        // Gate for the message chain: a null context or a finishing Activity returns null before
        // CuMsgDialog.create is reached.
        if (hasNullArg(context) || isActivityFinishing(context)) return null;
        return CuMsgDialog.create(context, title, tipTexts, tipText2, rightBtnName, leftBtnName,
                tipTextSize, leftBtnNameColor, rightBtnNameColor, btnClickListener, dismissListener, cancelable,
                centerTextView);
    }

    /**
     * A message with three buttons; the listener gets which 0, 1 or 2 for left, middle and right.
     */
    @Nullable
    public static CuMsgDialog showOptionDialog(Context context, String title, String[] tipTexts,
            String leftBtnName, String middleBtnName, String rightBtnName,
            int leftBtnNameColor, int middleBtnNameColor, int rightBtnNameColor,
            DialogInterface.OnClickListener btnClickListener, DialogInterface.OnCancelListener dismissListener,
            boolean cancelable) {
        // Same null and finishing gate as showMsgDialogFullOptions, then a direct
        // CuMsgDialog.create call with centring off.
        if (hasNullArg(context) || isActivityFinishing(context)) return null;
        return CuMsgDialog.create(context, title, tipTexts, leftBtnName, middleBtnName, rightBtnName,
                leftBtnNameColor, middleBtnNameColor, rightBtnNameColor, btnClickListener, dismissListener,
                cancelable, false);
    }

    @Nullable
    public static CuMsgDialog showMsgDialogForArray(Context context, String[] tipTexts,
                                                      String confirmButtonName, int confirmButtonColor) {
        // Multi-line variant of showMsgDialog: the caller's array is used as the tip lines as-is,
        // with the same fixed defaults and cancelable true.
        return showMsgDialogFull(context, null, tipTexts, null,
                null, confirmButtonName, 0, 0, confirmButtonColor, null,
                null, true);
    }

    @Nullable
    public static CuOneMsgDialog showOneMsgDialog(Context context,
            String title, String tipText, String tipText2,
            String positiveBtnText, String negativeBtnText, int textSize,
            int positiveBtnTextColor, int negativeBtnTextColor,
            DialogInterface.OnClickListener clickListener, DialogInterface.OnCancelListener dismissListener, boolean cancelable) {
        // Fixes centerTextView to false and forwards everything else in order.
        return showOneMsgDialogFull(context, title, tipText, tipText2, positiveBtnText, negativeBtnText,
                textSize, positiveBtnTextColor, negativeBtnTextColor, clickListener, dismissListener, cancelable,
                false);
    }

    @Nullable
    public static CuOneMsgDialog showOneMsgDialogFull(Context context,
            String title, String tipText, String tipText2,
            String positiveBtnText, String negativeBtnText, int textSize,
            int positiveBtnTextColor, int negativeBtnTextColor,
            DialogInterface.OnClickListener clickListener, DialogInterface.OnCancelListener dismissListener,
            boolean cancelable, boolean centerTextView) {
        // A null context or a finishing Activity returns null before CuOneMsgDialog is built.
        if (hasNullArg(context) || isActivityFinishing(context)) return null;
        return CuOneMsgDialog.createOneMsgDialog(context, title, tipText, tipText2, positiveBtnText, negativeBtnText, textSize,
                positiveBtnTextColor, negativeBtnTextColor, clickListener, dismissListener, cancelable, centerTextView);
    }

    /**
     * The loading-dialog trio makes no null or finishing check. This variant passes cancelable
     * false, showLoadingDialogAlt passes true, and both go through showLoadingDialogCancelable.
     */
    public static LoadingDialog showLoadingDialog(Context context, String text) {
        return showLoadingDialogCancelable(context, text, false);
    }

    public static LoadingDialog showLoadingDialogAlt(Context context, String text) {
        return showLoadingDialogCancelable(context, text, true);
    }

    public static LoadingDialog showLoadingDialogCancelable(Context context, String text, boolean cancelable) {
        return LoadingDialog.create(context, text, cancelable);
    }

    @Nullable
    public static PopUpAlertsDlg2 showPopUpAlerts(Context context,
            int buttonHeight, String title, boolean backToClose,
            String[] buttonContents, int[] buttonTextColors,
            PopUpAlertsDlg2.ButtonIndexClickListener clickListener, DialogInterface.OnCancelListener cancelListener) {
        // Index-click form: it passes null progressArgs and a null value listener to
        // showPopUpAlertsFull.
        return showPopUpAlertsFull(context, buttonHeight, title, backToClose, buttonContents, null,
                buttonTextColors, clickListener, null, cancelListener);
    }

    @Nullable
    public static PopUpAlertsDlg2 showPopUpAlertsFull(Context context,
            int buttonHeight, String title, boolean backToClose,
            String[] buttonContents, int[] progressArgs,
            int[] buttonTextColors, PopUpAlertsDlg2.ButtonIndexClickListener indexClickListener,
            PopUpAlertsDlg2.ButtonValueClickListener valueClickListener, DialogInterface.OnCancelListener cancelListener) {
        // A null context or a finishing Activity returns null before PopUpAlertsDlg2.create is
        // called.
        if (hasNullArg(context) || isActivityFinishing(context)) return null;
        return PopUpAlertsDlg2.create(context, buttonHeight, title, backToClose, buttonContents, progressArgs,
                buttonTextColors, indexClickListener, valueClickListener, cancelListener);
    }

    @Nullable
    public static PopUpAlertsDlg2 showPopUpAlertsWithTitle(Context context,
            String title, boolean backToClose,
            String[] buttonContents, int[] buttonTextColors,
            PopUpAlertsDlg2.ButtonIndexClickListener clickListener, DialogInterface.OnCancelListener cancelListener) {
        // Fixes buttonHeight at 1 and forwards the rest unchanged.
        return showPopUpAlerts(context, 1, title, backToClose, buttonContents,
                buttonTextColors, clickListener, cancelListener);
    }

    @Nullable
    public static PopUpAlertsDlg2 showPopUpAlertsSimple(Context context,
            String title, String[] buttonContents, PopUpAlertsDlg2.ButtonIndexClickListener clickListener) {
        // No back-to-close, a null button colour array and no cancel listener.
        return showPopUpAlertsWithTitle(context, title, false, buttonContents, null,
                clickListener, null);
    }

    @Nullable
    public static PopUpAlertsDlg2 showPopUpAlertsList(Context context,
            String[] buttonContents, PopUpAlertsDlg2.ButtonIndexClickListener clickListener) {
        // Same as showPopUpAlertsSimple, but with no title.
        return showPopUpAlertsWithTitle(context, null, false, buttonContents,
                null, clickListener, null);
    }

    @Nullable
    public static PopUpAlertsDlg2 showPopUpAlertsWithProgress(Context context,
            String[] buttonContents, int[] progressArgs, PopUpAlertsDlg2.ButtonValueClickListener listener) {
        // Progress form: passes progressArgs with the value listener and no index listener, title,
        // colours or cancel listener, using buttonHeight 1 like the titled forms.
        return showPopUpAlertsFull(context, 1, null, false, buttonContents, progressArgs,
                null, null, listener, null);
    }
    // endregion

    // region 自定义Callback & 其他方法
    public interface TwoButtonEditCallback {
        /**
         * Called by showEditDialogWithCallback with the first field's text, or an empty string
         * when no input arrived.
         */
        void onPositiveClick(DialogInterface dialog, String editContent);
        void onNegativeClick(DialogInterface dialog, String editContent);
    }

    public interface EditDialogCallback {
        /**
         * Called by showEditDialogWithThreeButtons; onNeutralClick answers index 0.
         */
        void onPositiveClick(DialogInterface dialog, String editContent);
        void onNegativeClick(DialogInterface dialog, String editContent);
        void onNeutralClick(DialogInterface dialog, String editContent);
    }

    public interface MultiEditCallback {
        /**
         * Called by showMultiEditDialog with the whole input array, passed without defaulting.
         */
        void onPositiveClick(DialogInterface dialog, String[] editContents);
        void onNegativeClick(DialogInterface dialog, String[] editContents);
    }

    public interface MsgDialogCallback {
        /**
         * Called by showMsgDialogWithCallback. The wrapper does not dismiss before calling, so
         * implementations decide whether to close.
         */
        void onPositiveClick(DialogInterface dialog);
        void onNegativeClick(DialogInterface dialog);
    }

    public interface ChoiceCallback {
        void onPositive(DialogInterface dialog);
        void onNegative(DialogInterface dialog);
    }

    // region 其他方法
    public static boolean isActivityFinishing(Context context) {
        // Contexts that are not Activities, such as an Application, never count as finishing; only
        // an Activity's isFinishing is consulted.
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    public static boolean hasNullArg(Object... args) {
        // A null varargs array returns false, while a null element returns true. For example,
        // hasNullArg(ctx, null) is true, hasNullArg((Object[]) null) is false, and hasNullArg()
        // with no arguments is false.
        if (args == null) return false;
        for (Object o : args) {
            if (o == null) return true;
        }
        return false;
    }
    // endregion

    @Nullable
    public static CuOneMsgDialog showOneMsgDialogWithListener(Context context,
            String tipText, String confirmButtonName,
            int confirmButtonColor, DialogInterface.OnClickListener confirmButtonClickListener, boolean cancelable) {
        // Arguments fill showOneMsgDialog by position: no title or second text, and a null
        // positive label. confirmButtonName becomes the negative label, text size and positive
        // colour are 0, and confirmButtonColor becomes the negative text colour.
        return showOneMsgDialog(context, null, tipText, null, null,
                confirmButtonName, 0, 0, confirmButtonColor, confirmButtonClickListener,
                null, cancelable);
    }

    //加载UI
    public static Dialog createLoadingDialog(Context context, String text) {
        // Builds but does not show, with no null or finishing check. The layout must hold the
        // dialog_loading, img and tipTextView ids, or the view calls below throw.
        View view = ActivityUtil.inflate(context, ResourceIds.LayoutRes2.dialog_loading);
        LinearLayout loadingProgress = (LinearLayout) view.findViewById(ResourceIds.IdRes2.dialog_loading);
        ImageView imgLoading = (ImageView) view.findViewById(ResourceIds.IdRes2.img);
        TextView tipTextView = (TextView) view.findViewById(ResourceIds.IdRes2.tipTextView);
        Animation animation = AnimationUtils.loadAnimation(context, ResourceIds.AnimRes.loading_animation);
        imgLoading.startAnimation(animation);
        tipTextView.setText(text);
        Dialog loadingDialog = new Dialog(context, ResourceIds.StyleRes.loading_dialog);
        // Not cancelable by the back key, so the caller must dismiss it explicitly.
        loadingDialog.setCancelable(false);
        // The view found by the dialog_loading id becomes the content, stretched to MATCH_PARENT
        // in both directions.
        loadingDialog.setContentView(loadingProgress,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }

    public static Dialog createTransLoadingDialog(Context context, String text) {
        // Same steps as createLoadingDialog, except that dialog_loading_trans is inflated; the
        // same ids, animation and dialog style are reused.
        View view = ActivityUtil.inflate(context, ResourceIds.LayoutRes2.dialog_loading_trans);
        LinearLayout loadingProgress = (LinearLayout) view.findViewById(ResourceIds.IdRes2.dialog_loading);
        ImageView imgLoading = (ImageView) view.findViewById(ResourceIds.IdRes2.img);
        TextView tipTextView = (TextView) view.findViewById(ResourceIds.IdRes2.tipTextView);
        Animation animation = AnimationUtils.loadAnimation(context, ResourceIds.AnimRes.loading_animation);
        imgLoading.startAnimation(animation);
        tipTextView.setText(text);
        Dialog loadingDialog = new Dialog(context, ResourceIds.StyleRes.loading_dialog);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(loadingProgress,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }
    // endregion 自定义Callback
}
