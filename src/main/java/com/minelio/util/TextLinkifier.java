/*
 * Turns the text of a TextView into clickable spans. Web addresses open a URL, and hashtags open a
 * group activity filter. linkify reads the URLSpans that Linkifier adds for web URLs and the
 * hashtag pattern, then offers each URL to the matchers in order until one returns a MatchResult,
 * with the web matcher as fallback. A shared position moves the text search forward, so each link
 * is placed after the previous one. The view gets the new spans and a single shared touch method
 * that turns quick taps on spans into clicks; on any exception the original text is restored.
 */
package com.minelio.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.linkify.Linkifier;
import com.minelio.cos.R;
import com.minelio.like.group.GroupFSActivityFilter;
import com.minelio.like.group.fsactivity.HashTagUtil;

import java.util.regex.Pattern;

public class TextLinkifier
{
    // set when a link span has been clicked through a quick tap
    public static boolean doubleTapped = false;

    /**
     * Group variant: hashtags go to the group matcher first, and the activity is kept because the
     * group span starts its filter screen from it.
     */
    public static void linkify(@NonNull TextView tv, @NonNull Activity activity, long groupId)
    {
        linkify(tv, activity, new LinkMatcher[] {
                new GroupLinkMatcher(activity, groupId),
                new WebLinkMatcher(activity)});
    }

    /**
     * Web-only variant: hashtags found by the scan stay plain, because the web matcher skips them.
     */
    public static void linkify(@NonNull TextView tv, @NonNull Context context)
    {
        linkify(tv, context, new LinkMatcher[] {
                new WebLinkMatcher(context)});
    }

    public static void linkify(@NonNull TextView tv, @NonNull Context context, @Nullable LinkMatcher[] linkMatchers)
    {
        CharSequence charSequence = tv.getText();
        // Null or empty text returns early, leaving the view's text and movement method untouched.
        if(TextUtils.isEmpty(charSequence))
            return;

        // The fallback matcher never returns null, so every found web link is still placed when the
        // list is null, empty or matches nothing.
        final WebLinkMatcher webLinkMatcher = new WebLinkMatcher(context);
        try {
            String plainText = charSequence.toString();
            int length = plainText.length();
            // Links are found on a plain copy; the builder holds the same characters, so offsets
            // found in plainText fit the builder.
            SpannableString linkedText = new SpannableString(plainText);
            Linkifier.linkify(linkedText, Linkify.WEB_URLS, new Pattern[] {HashTagUtil.HASHTAG_PATTERN});
            // Only each span's URL string is used; its range is not, since every matcher finds the
            // text again with indexOf from position.
            URLSpan[] urlSpans = linkedText.getSpans(0, length, URLSpan.class);
            SpannableStringBuilder builder = new SpannableStringBuilder(charSequence);
            // Drops any styling the original text carried, so only the new link spans remain.
            builder.clearSpans();
            // Search offset that each match moves past the linked text; in "a.com b a.com" the
            // first match ends at 5, so the next search from 5 finds the second copy at 8.
            int position = 0;
            for(URLSpan url : urlSpans) {
                String rawUrlString = url.getURL();
                boolean isUrlHandled = false;
                if (!Utils.isEmptyArray(linkMatchers)) {
                    for (LinkMatcher linkMatcher : linkMatchers) {
                        // The first non-null result wins and later matchers are not asked.
                        MatchResult matchResult = linkMatcher.match(builder, rawUrlString, plainText, position);
                        if (matchResult != null) {
                            isUrlHandled = true;
                            position = matchResult.position;
                            break;
                        }
                    }
                }

                if (!isUrlHandled) {
                    MatchResult matchResult = webLinkMatcher.match(builder, rawUrlString, plainText, position);
                    position = matchResult.position;
                }
            }

            tv.setText(builder);
            // Clicks come from this shared touch method, not from the spans being tapped by
            // default handling.
            tv.setMovementMethod(LinkTouchMethod.getInstance());
        } catch (Exception encodingException) {
            LogUtils.Logger2.logError(encodingException);
            LogUtil.writeErrorLog("TextLink", "encodingException", encodingException);
            tv.setText(charSequence);
        }
    }

    /**
     * A match sets a span on s for rawUrl found in wholeStr at or after position and returns the
     * next search offset; null means the URL is not this matcher's kind.
     */
    private abstract static class LinkMatcher
    {
        @Nullable
        public abstract MatchResult match(@NonNull Spannable s, @NonNull String rawUrl, @NonNull String wholeStr, int position);
    }

    private static class GroupLinkMatcher extends LinkMatcher
    {
        private final Activity activity;
        private final long groupId;

        public GroupLinkMatcher(Activity activity, long groupId) {
            this.activity = activity;
            this.groupId = groupId;
        }

        @Override @Nullable
        public MatchResult match(@NonNull Spannable s, @NonNull String rawUrl, @NonNull String wholeStr, int position)
        {
            // A non-hashtag returns null, so linkify offers the URL to the next matcher.
            if(!HashTagUtil.isHashTag(rawUrl))
                return null;

            int start = wholeStr.indexOf(rawUrl, position);
            if(start != -1)
                s.setSpan(new GroupLinkSpan(groupId, activity, HashTagUtil.stripHashTag(rawUrl)), start, start + rawUrl.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // The next search starts just after the hashtag.
            return new MatchResult(start + rawUrl.length());
        }
    }

    /**
     * Strips the scheme from the URL to find the address as written, then widens the span over a
     * visible scheme.
     */
    private static class WebLinkMatcher extends LinkMatcher
    {
        private final Context context;

        public WebLinkMatcher(Context context) {
            this.context = context;
        }

        @Override @NonNull
        public MatchResult match(@NonNull Spannable s, @NonNull String rawUrl, @NonNull String wholeStr, int position)
        {
            String url;
            int schemaLength;
            int startPos;

            // Hashtags are not web links; they are left without a span and the position stays.
            if (HashTagUtil.isHashTag(rawUrl))
                return new MatchResult(position);

            if (rawUrl.contains("https://"))
                schemaLength = "https://".length();
            else
                schemaLength = "http://".length();

            url = rawUrl.substring(schemaLength);

            // Cuts at the first "%"; "a.com/x%20y" becomes "a.com/x". split drops trailing empty
            // strings, so a value of only "%" signs gives an empty array, which the length check
            // guards.
            if (url.split("%").length > 0)
                url = url.split("%")[0];

            // For a value shorter than two characters substring throws, and linkify's catch
            // restores the original text.
            if (!wholeStr.contains(url))
                url = url.substring(2);

            int start = wholeStr.indexOf(url, position);
            if(start != -1){
                startPos = start - "http://".length();
                if(startPos >= 0 && wholeStr.substring(startPos, start).equals("http://")){
                    s.setSpan(new WebLinkSpan("http://" + url , context), startPos, start + url.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }else{
                    startPos = start - "https://".length();
                    if(startPos >= 0 && wholeStr.substring(startPos, start).equals("https://")){
                        s.setSpan(new WebLinkSpan("https://" + url , context), startPos, start + url.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }else {
                        s.setSpan(new WebLinkSpan("http://" + url, context), start, start + url.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
            }
            return new MatchResult(start + url.length());
        }
    }

    /**
     * Carries the offset from which the next link is searched.
     */
    private static class MatchResult
    {
        public final int position;

        public MatchResult(int position) {
            this.position = position;
        }
    }

    /**
     * Link spans drawn without underline, in the color that resolveColor picks; by default that is
     * the paint's link color.
     */
    private abstract static class LinkClickableSpan extends ClickableSpan
    {
        protected int resolveColor(@NonNull TextPaint ds) {
            return ds.linkColor;
        }

        /**
         * Only logs; the touch method calls it when the press lasted 500 ms or longer.
         */
        public void onLongClick() {
            LogUtils.Logger2.logDebug("TextLink", "clickableSpan long click");
        }

        @Override
        public void updateDrawState(TextPaint ds)
        {
            ds.setColor(resolveColor(ds));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Opens the group activity filter for its group id, with the hashtag text as the filter tag.
     */
    private static class GroupLinkSpan extends LinkClickableSpan
    {
        private final Activity activity;
        private final long groupId;
        private final String filterKey;

        public GroupLinkSpan(long groupId, Activity activity, String filterKey) {
            this.groupId = groupId;
            this.activity = activity;
            this.filterKey = filterKey;
        }

        @Override
        protected int resolveColor(@NonNull TextPaint ds) {
            return ds.linkColor;
        }

        @Override
        public void onClick(View widget) {
            GroupFSActivityFilter.FilterArgs args = new GroupFSActivityFilter.FilterArgs();
            args.setGroupId(groupId);
            args.setActivityTag(filterKey);
            args.startWithShortRequestCode(activity, Short.valueOf((short) 17903));
        }
    }

    /**
     * Drawn in an app color resource instead of the paint's link color; a click opens the stored
     * URL through FileShareHelper.
     */
    private static class WebLinkSpan extends LinkClickableSpan {
        private final String url;
        private final Context context;

        public WebLinkSpan(String url, Context context) {
            this.url = url;
            this.context = context;
        }

        @Override
        protected int resolveColor(@NonNull TextPaint ds) {
            return Utils.getColorRes(R.color.q3);
        }

        @Override
        public void onClick(View widget) {
            FileShareHelper.openUrl(context, url);
        }
    }

    /**
     * One instance serves every linked TextView, so lastTapTime is shared by all of them.
     */
    private static class LinkTouchMethod extends LinkMovementMethod {
        private static LinkTouchMethod instance;
        private long lastTapTime;

        public static LinkTouchMethod getInstance()
        {
            if(instance == null)
                instance = new LinkTouchMethod();

            return instance;
        }

        // a quick tap clicks the link, a long press only logs
        private boolean handleTap(TextView widget, int motionEventCode, @Nullable LinkClickableSpan link) {
            // False with no span lets onTouchEvent try the next span type.
            if (link == null) {
                return false;
            }

            if (motionEventCode == MotionEvent.ACTION_UP) {
                long now = System.currentTimeMillis();
                // A DOWN at 1000 ms then an UP at 1300 ms gives 300 < 500 and clicks; an UP at
                // 1600 ms only logs.
                if (now - lastTapTime < 500) {
                    doubleTapped = true;
                    link.onClick(widget);
                } else {
                    link.onLongClick();
                }
            }

            else
                lastTapTime = System.currentTimeMillis();

            // True for both DOWN and UP on a span, so a web span hides any group span at the same
            // offset.
            return true;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
        {
            int action = event.getAction();
            // getAction keeps pointer-index bits, so secondary-pointer events don't equal these
            // constants and are ignored.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN)
                return false;

            int x = (int) event.getX();
            int y = (int) event.getY();

            // Moves the touch into layout coordinates: remove the padding, then add the scroll.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            boolean handled = false;
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Web spans are checked before group spans at the touched character.
            WebLinkSpan[] webLinkSpans = buffer.getSpans(off, off, WebLinkSpan.class);
            if (!Utils.isEmptyArray(webLinkSpans)) {
                handled = handleTap(widget, action, webLinkSpans[0]);
            }

            if (!handled) {
                GroupLinkSpan[] groupLinkSpans = buffer.getSpans(off, off, GroupLinkSpan.class);
                if (!Utils.isEmptyArray(groupLinkSpans)) {
                    handled = handleTap(widget, action, groupLinkSpans[0]);
                }
            }

            // A touch outside any link clears the selection.
            if (!handled) {
                Selection.removeSelection(buffer);
            }
            // Always false and super is never called, so LinkMovementMethod's own link clicking
            // never runs.
            return false;
        }
    }
}
