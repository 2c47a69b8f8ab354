/*
 * Fills in DialogFactory's button texts and colour from the app's resources, so callers pass only
 * what changes. ok(), cancel() and blue() look these up on each call rather than storing them.
 * Most overloads end in the seven-argument showTwoButtonDialog, which makes the one DialogFactory
 * call that the two-button dialogs share. showChoiceDialog, the edit dialogs and createSendDialog
 * use other factory calls or dialog classes.
 */
package com.minelio.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.ResourceIds;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.app.CuEditDialog;
import com.minelio.custom.app.ForwardMessageDialog;
import com.minelio.custom.app.PopUpAlertsDlg2;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.ChatMessageSummary;

/**
 * Shortcuts over DialogFactory with the app's default button texts and colours. Like the factory,
 * the show methods return null for a null context or a finishing activity.
 */
public final class DialogHelper {

    private static String ok() {
        return Utils.getStringRes(ResourceIds.StringRes2.btn_text_default);
    }

    private static String cancel() {
        return Utils.getStringRes(ResourceIds.StringRes2.cu_cancel);
    }

    private static int blue() {
        return Utils.getColorRes(ResourceIds.ColorRes2.main_blue);
    }

    /** A loading dialog, not yet shown. */
    public static Dialog createLoadingDialog(Context context, String text) {
        return DialogFactory.createLoadingDialog(context, text);
    }

    public static void showToast(Context context, String text) {
        Utils.showToastIn(text, context);
    }

    public static void showToast(Context context, @StringRes int resId) {
        Utils.showToastResId(resId, context);
    }

    /** A message with one OK button. */
    @Nullable
    public static Dialog showMessage(Context context, String message) {
        return DialogFactory.showMsgDialog(context, message, ok(), blue());
    }

    @Nullable
    public static Dialog showMessage(Context context, @StringRes int messageRes) {
        // Resolves the resource to text, then shows it through the String overload.
        return showMessage(context, Utils.getStringRes(messageRes));
    }

    /** One line per string, with one OK button. */
    @Nullable
    public static Dialog showTipsDialog(Context context, @StringRes int[] tipRes) {
        // One resolved string per id, in the same order; an empty id array gives an empty tips
        // array.
        String[] tips = new String[tipRes.length];
        for (int i = 0; i < tipRes.length; i++) {
            tips[i] = Utils.getStringRes(tipRes[i]);
        }
        return DialogFactory.showMsgDialogForArray(context, tips, ok(), blue());
    }

    /** Tells which permissions (by name resource) the app needs, with one OK button. */
    @Nullable
    public static Dialog showPermissionDialog(Context context, @StringRes int[] permissionNameRes) {
        // One extra slot holds the prefix line. Two permission names give three lines: the prefix,
        // then "- " plus each name, as in {prefix, "- Camera", "- Storage"}.
        String[] lines = new String[permissionNameRes.length + 1];
        lines[0] = Utils.getStringRes(ResourceIds.StringRes2.cu_permission_msg_prefix);
        for (int i = 0; i < permissionNameRes.length; i++) {
            lines[i + 1] = "- " + Utils.getStringRes(permissionNameRes[i]);
        }
        return DialogFactory.showMsgDialogForArray(context, lines, ok(), blue());
    }

    /** A message with one OK button that calls listener. */
    @Nullable
    public static Dialog showConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener, boolean cancelable) {
        return DialogFactory.showMsgDialogWithListener(context, message, ok(), blue(), listener, cancelable);
    }

    /** OK and Cancel. */
    @Nullable
    public static Dialog showConfirmDialog(Context context, String message, DialogFactory.MsgDialogCallback callback) {
        // No title, with OK as the positive button and Cancel as the negative.
        return showTwoButtonDialog(context, null, message, ok(), cancel(), callback);
    }

    @Nullable
    public static Dialog showConfirmDialog(Context context, @Nullable String title, String message, DialogFactory.MsgDialogCallback callback) {
        return showTwoButtonDialog(context, title, message, ok(), cancel(), callback);
    }

    @Nullable
    public static Dialog showConfirmDialog(Context context, String message, String positiveText, String negativeText,
            DialogFactory.MsgDialogCallback callback) {
        // Custom button texts and no title.
        return showTwoButtonDialog(context, null, message, positiveText, negativeText, callback);
    }

    /** Note the order: the cancel text comes before the confirm text. */
    @Nullable
    public static Dialog showConfirmDialog(Context context, @Nullable String title, String message, String cancelText,
            String confirmText, DialogFactory.MsgDialogCallback callback) {
        // The texts are swapped back, so confirmText becomes positiveText and cancelText becomes
        // negativeText. Passing them in parameter order would swap the buttons.
        return showTwoButtonDialog(context, title, message, confirmText, cancelText, callback);
    }

    @Nullable
    public static Dialog showTwoButtonDialog(Context context, @Nullable String title, String message, String positiveText,
            @Nullable String negativeText, DialogFactory.MsgDialogCallback callback) {
        // cancelable defaults to true.
        return showTwoButtonDialog(context, title, message, positiveText, negativeText, callback, true);
    }

    @Nullable
    public static Dialog showTwoButtonDialog(Context context, @Nullable String title, String message, String positiveText,
            @Nullable String negativeText, DialogFactory.MsgDialogCallback callback, boolean cancelable) {
        // The fixed blue, 0 and null arguments are the same for every two-button dialog built
        // here.
        return DialogFactory.showMsgDialogWithCallback(context, title, message, positiveText, negativeText,
                blue(), 0, callback, null, cancelable);
    }

    /**
     * Save, don't save, or cancel: the first two go to callback, cancelling to cancelListener. The
     * list dialog shows its own Cancel entry, so cancelText is not used.
     */
    @Nullable
    public static Dialog showChoiceDialog(Context context, String title, String positiveText, String cancelText,
            String negativeText, final DialogFactory.ChoiceCallback callback,
            @Nullable DialogInterface.OnCancelListener cancelListener, boolean cancelable) {
        // A one-element array lets the anonymous listener reach the dialog, which is known only
        // after showPopUpAlertsWithTitle returns. A captured plain local would have to be
        // effectively final, and it could not yet be assigned when the listener is created inside
        // that call.
        final Dialog[] shown = new Dialog[1];
        shown[0] = DialogFactory.showPopUpAlertsWithTitle(context, title, cancelable, new String[]{positiveText, negativeText},
                null, new PopUpAlertsDlg2.ButtonIndexClickListener() {
                    @Override
                    public void onIndexClick(int index) {
                        // Index 0 is the first label (positiveText) and index 1 the second
                        // (negativeText); any other index does nothing here.
                        if (index == 0) {
                            callback.onPositive(shown[0]);
                        } else if (index == 1) {
                            callback.onNegative(shown[0]);
                        }
                    }
                }, cancelListener);
        // The dialog is shown here when the factory returned one; a null result is returned as is.
        if (shown[0] != null) shown[0].show();
        return shown[0];
    }

    /** One input: label, hint and preset value, with two buttons. */
    @Nullable
    public static CuEditDialog showEditDialog(Context context, @Nullable String title, @Nullable String label,
            @Nullable String hint, @Nullable String value, String positiveText, String negativeText,
            DialogFactory.TwoButtonEditCallback callback) {
        return DialogFactory.showEditDialogWithCallback(context, title, label, hint, value, positiveText, negativeText,
                null, null, callback);
    }

    @Nullable
    public static CuEditDialog showAliasEditDialog(Context context, @Nullable String alias, DialogFactory.TwoButtonEditCallback callback) {
        // No label. The title and hint come from string resources, the preset value is the current
        // alias, and the buttons are OK and Cancel.
        return showEditDialog(context, Utils.getStringRes(R.string.util_alias_title), null,
                Utils.getStringRes(R.string.util_alias_hint), alias, ok(), cancel(), callback);
    }

    /**
     * Asks to send the message to the named chat (its avatar beside the name), with optional words
     * to add.
     */
    @Nullable
    public static Dialog createSendDialog(Context context, String url, ChatMessage.ChatType chatType, String name,
            ChatMessage message, DialogFactory.TwoButtonEditCallback callback) {
        ForwardMessageDialog dialog = ForwardMessageDialog.create(context);
        // If ForwardMessageDialog.create returns null, nothing is loaded or set.
        if (dialog == null) {
            return null;
        }
        // loadImage does nothing when the avatar view is null, and clears the view when url is
        // empty.
        ImageLoader.loadImage(url, dialog.getAvatar());
        // A null name shows as an empty string in the formatted title. A null message leaves the
        // message text null; otherwise the text is the summary that genLastMessageContent builds.
        return dialog.setTitleText(StringUtils.getFormattedString(R.string.util_send_to, StringUtils.nullToEmpty(name)))
                .setMessageText(message == null ? null : ChatMessageSummary.genLastMessageContent(message)).setListener(callback);
    }

    /** Several inputs (labels) with OK and Cancel texts given. */
    @Nullable
    public static CuEditDialog showMultiEdit(Context context, String title, String[] labels, String[] hints, String[] values,
            Integer[] inputTypes, String positiveText, String negativeText, DialogFactory.MultiEditCallback callback) {
        return DialogFactory.showMultiEditDialog(context, title, labels, hints, values, inputTypes, positiveText,
                negativeText, null, null, callback);
    }
}
