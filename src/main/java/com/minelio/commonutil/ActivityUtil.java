/*
 * Static helpers for activities and fragments: they fill and show text views, set up numeric
 * inputs, show and hide the soft keyboard, size a list to its rows, pulse a view, finish
 * activities, and open, share or install files. The file helpers share a path through FileProvider
 * with the given authority and guess its MIME type from the extension. They then start the intent
 * with read permission granted, logging instead of crashing when no app can handle it. The class
 * keeps no state, so its calls need no order.
 */
package com.minelio.commonutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Locale;

/**
 * View, keyboard and intent helpers for activities.
 */
public final class ActivityUtil {

    public static View inflate(Context context, @LayoutRes int layoutId) {
        // Inflates with a null parent, so the root's layout params from XML are dropped and the
        // caller must supply them when adding the view.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static void setupStatusBar(@NonNull Activity activity) {
        // The flag is needed for the status bar color to take effect; setStatusBarColor requires
        // API 21 or later.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, ResourceIds.ColorRes2.main_blue));
    }

    /** Sets the text; the view is shown only when the text is not empty. */
    public static void setText(@NonNull TextView view, @Nullable String text) {
        view.setText(text);
        // Empty covers both null and "", and either hides the view with GONE, which also frees its
        // space in the layout.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** A null count shows 0. */
    public static void setCountText(@NonNull TextView view, @Nullable Integer count) {
        // E.g. null shows "0" and 12 shows "12".
        view.setText(String.valueOf(count == null ? 0 : count));
    }

    /** Puts the drawable at the end of the text; null removes it. */
    public static void setCompoundDrawable(@NonNull TextView view, @Nullable Drawable drawable) {
        setCompoundDrawables(view, null, drawable);
    }

    public static void setCompoundDrawable(@NonNull TextView view, @Nullable Drawable drawable, int padding) {
        // The padding, in pixels, is the gap between the text and the drawable.
        view.setCompoundDrawablePadding(padding);
        setCompoundDrawable(view, drawable);
    }

    public static void setCompoundDrawables(@NonNull TextView view, @Nullable Drawable left, @Nullable Drawable right) {
        // Each drawable is sized by its own intrinsic width and height; top and bottom are always
        // cleared, and left and right are absolute sides, not start and end.
        view.setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
    }

    /** Numeric (decimal) input of at most maxLength characters. */
    public static void setInputType(@NonNull EditText editText, int maxLength) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Replaces any filters already on the view; the limit counts every character, the decimal
        // point included.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public static void setupEditText(@NonNull EditText editText) {
        // Allows plain digits only, with no decimal point or sign; select-all on focus lets the
        // first keystroke overwrite the old value.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setSelectAllOnFocus(true);
    }

    /** Centres the text while there is some; empty text (the hint) starts at the left. */
    public static void addCenterGravityWatcher(@NonNull final TextView view) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // START combined with CENTER_VERTICAL keeps the hint vertically centred while it
                // sits at the left.
                view.setGravity(s.length() > 0 ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
            }
        };
        view.addTextChangedListener(watcher);
        // Sets the gravity now as well, because the watcher fires only on later text changes.
        view.setGravity(view.length() > 0 ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
    }

    /** Focuses the input with the cursor after its text. */
    public static void focusInput(@NonNull TextView view) {
        view.requestFocus();
        // setSelection is called only on an EditText; other text views just take focus.
        if (view instanceof EditText) {
            ((EditText) view).setSelection(view.getText().length());
        }
    }

    public static void showKeyboard(@NonNull EditText editText) {
        showSoftInput(editText.getContext(), editText);
    }

    public static void showSoftInput(@NonNull Context context, @NonNull EditText editText) {
        // Focus comes first because the input method opens for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the service is unavailable, nothing is shown.
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(@NonNull Context context, EditText... editTexts) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each view uses its own window token; null entries are skipped, and an empty argument
        // list does nothing.
        for (EditText editText : editTexts) {
            if (editText != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    /** {width, height} as laid out; 0 before layout. */
    public static int[] getViewSize(@NonNull View view) {
        return new int[]{view.getWidth(), view.getHeight()};
    }

    /** Makes the list as tall as all its rows, for a list inside a scrolling parent. */
    public static void fitListViewHeight(@NonNull ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Rows are measured at most as wide as the list and with unbounded height, so each reports
        // its full height; before layout the width is 0 and rows are measured at that width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh view is built for every row without recycling, so the cost grows with the
            // adapter's size.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows; e.g. 3 rows of 40 px with a 1 px divider give 120 + 2 =
        // 122, and an empty adapter gives 0 thanks to the max.
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /** Makes the view pulse until stopHighlight. */
    public static void startHighlight(@NonNull Activity activity, @NonNull View view) {
        // Fades from full to 40% opacity and back, each half lasting the platform's long animation
        // time, and repeats until cleared.
        AlphaAnimation animation = new AlphaAnimation(1f, 0.4f);
        animation.setDuration(activity.getResources().getInteger(android.R.integer.config_longAnimTime));
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
    }

    public static void stopHighlight(@Nullable View view) {
        if (view != null) {
            // Clearing the animation ends the pulse, and the view draws at full opacity again.
            view.clearAnimation();
        }
    }

    public static void finishDelayed(@NonNull final Activity activity, long delayMillis) {
        // Posted on the main looper, so finish runs on the UI thread whichever thread calls this;
        // the activity stays referenced until the delay ends.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, delayMillis);
    }

    public static void finishWithResult(@NonNull Activity activity, int resultCode) {
        // The result is set before finish so it is delivered with the finished activity.
        activity.setResult(resultCode);
        activity.finish();
    }

    /** Opens the file in a viewer chosen by its extension, shared through the file provider. */
    public static void openFile(@NonNull Context context, @NonNull String path, @NonNull String authority) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Data and type are set in one call because setData alone clears the type and setType
        // alone clears the data.
        intent.setDataAndType(getFileUri(context, path, authority), getMimeType(path));
        startWithUri(context, intent);
    }

    public static void shareFile(@NonNull Context context, @NonNull String path, @NonNull String authority) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getMimeType(path));
        intent.putExtra(Intent.EXTRA_STREAM, getFileUri(context, path, authority));
        // The send intent is wrapped in a chooser with no title.
        startWithUri(context, Intent.createChooser(intent, null));
    }

    public static void installApk(@NonNull Fragment fragment, @NonNull String path, @NonNull String authority) {
        Context context = fragment.getContext();
        // A fragment not attached to a host has no context, and the install is then skipped.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getFileUri(context, path, authority), "application/vnd.android.package-archive");
        startWithUri(context, intent);
    }

    private static Uri getFileUri(Context context, String path, String authority) {
        // The authority must match a provider declared for the app, and the path must lie under
        // one of its shared roots, or FileProvider throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, authority, new File(path));
    }

    private static String getMimeType(String path) {
        String ext = FileUtil.getFileExtension(path);
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.US));
        return type == null ? "*/*" : type;
    }

    private static void startWithUri(Context context, Intent intent) {
        // Read permission lets the receiving app open the content URI, and NEW_TASK lets this
        // start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // When no installed app handles the intent, the error is only logged and nothing
            // opens.
            LogUtil.writeErrorLog(e);
        }
    }
}
