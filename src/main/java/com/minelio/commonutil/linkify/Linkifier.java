package com.minelio.commonutil.linkify;

import android.text.Spannable;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.webkit.WebView;

import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Linkifier {

	private static final String applyPrefix(String matchUrl, String[] prefixes, Matcher matcher, Linkify.TransformFilter transformFilter) {
		// match url
		String result = transformFilter != null ? transformFilter.transformUrl(matcher, matchUrl) : matchUrl;

		// apply prefix
		if (Utils.isEmptyArray(prefixes))
			return result;

		// judge matchUrl
		for (int i = 0; i < prefixes.length; i++) {
			if (result.regionMatches(true, 0, prefixes[i], 0, prefixes[i].length())) {
				if (!result.regionMatches(false, 0, prefixes[i], 0, prefixes[i].length()))
					result = prefixes[i] + result.substring(prefixes[i].length());

				return result;
			}
		}

		// no prefix found
		return prefixes[0] + result;
	}

	private static final void applySpan(String url, int start, int end, Spannable text) {
		text.setSpan(new URLSpan(url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * Sorts by start, then keeps only one of each overlapping adjacent pair. Partial overlaps of
	 * equal length keep both, because remove stays -1.
	 */
	private static final void removeOverlaps(final ArrayList<LinkMatch> links) {
		/* First sort the array based on the start offset. When comparing two elements, one is less than the other
		 * when it starts first. In the case that both start at the same position, the one that ends later is 
		 * less than the other. If both start and end are the same, they compare as equal.
		 */
		Collections.sort(links, new Comparator() {
			public final int compareLinks(LinkMatch a, LinkMatch b) {
				if (a.start < b.start) {
					return -1;
				} else if (a.start > b.start) {
					return 1;
				} else if (a.end < b.end) {
					// The longer match sorts first, so a match that contains another sits at i and
					// the nested one at i + 1 is removed.
					return 1; // first pick longer match if they both start at same pos.
				} else if (a.end > b.end) {
					return -1;
				} else {
					return 0;
				}
			}

			// Required by Comparator interface
			@Override
			public int compare(Object a, Object b) {
				return compareLinks((LinkMatch) a, (LinkMatch) b);
			}
		});

		// Walk down the array removing any that overlap.
		int len = links.size();
		int i = 0;
		while (i < len - 1) {
			LinkMatch a = links.get(i);
			LinkMatch b = links.get(i + 1);
			int remove = -1;

			// Check if b overlaps a.
			if ((a.start <= b.start) && (a.end > b.start)) {

				if (b.end <= a.end) {
					// b is inside a.  Remove b.
					remove = i + 1;
				} else if ((a.end - a.start) > (b.end - b.start)) {

					// b isn't inside a, but is smaller and overlapping.  Remove b.
					remove = i + 1;
				} else if ((a.end - a.start) < (b.end - b.start)) {
					// a isn't inside b, but is smaller and overlapping.  Remove a.
					remove = i;
				}

				if (remove != -1) {
					links.remove(remove);
					len--;
					// i is not advanced, so the element that now follows is checked against the
					// survivor. When a was removed, b moves to i and is compared with its next
					// neighbour.
					continue;
				}

			}

			// Make sure to increment when we don't remove an item and only compare a with
			// another element once.
			i++;

		}
	}

	/**
	 * Scans the text of the provided Spannable and turns all occurrences
	 * of the link types indicated in the mask into clickable links.
	 */
	public static final boolean linkify(Spannable text, int mask, Pattern[] customMatches) {
		// Returns before touching the text, so existing URLSpans survive a zero mask.
		if (mask == 0) {
			return false;
		}

		// Every URLSpan already in the text is removed, including ones this class did not add,
		// before new spans are applied.
		URLSpan[] old = text.getSpans(0, text.length(), URLSpan.class);

		for (int i = old.length - 1; i >= 0; i--) {
			text.removeSpan(old[i]);
		}

		ArrayList<LinkMatch> links = new ArrayList<LinkMatch>();

		if ((mask & Linkify.WEB_URLS) != 0) {
			gatherMatches(links, text, StringUtils.urlPatternAlt,
					new String[] {"http://", "https://"},
					Linkify.sUrlMatchFilter, null);
		}

		if ((mask & Linkify.EMAIL_ADDRESSES) != 0) {
			gatherMatches(links, text, Patterns.EMAIL_ADDRESS,
					new String[] {"mailto:"},
					null, null);
		}

		if ((mask & Linkify.MAP_ADDRESSES) != 0) {
			findAddresses(links, text);
		}

		// Custom patterns get no prefix, match filter or transform, so the url is the raw matched
		// text. Null entries are skipped.
		if (!Utils.isEmptyArray(customMatches)) {
			for (Pattern pattern : customMatches) {
				if (pattern == null)
					continue;

				gatherMatches(links, text, pattern, null, null, null);
			}
		}

		// Overlaps are resolved across all sources together, so a web url and an email covering
		// the same text produce a single span.
		removeOverlaps(links);

		if (links.size() == 0) {
			return false;
		}

		for (LinkMatch linkMatch : links) {
			applySpan(linkMatch.url, linkMatch.start, linkMatch.end, text);
		}

		return true;
	}

	private static final void gatherMatches(ArrayList<LinkMatch> links, Spannable text,
	                                        Pattern pattern, String[] schemes,
	                                        Linkify.MatchFilter matchFilter, Linkify.TransformFilter transformFilter) {
		Matcher m = pattern.matcher(text);

		while (m.find()) {
			int start = m.start();
			int end = m.end();
			boolean allowed = true;

			if (matchFilter != null) {
				allowed = matchFilter.acceptMatch(text, start, end);
			}

			if (allowed) {
				LinkMatch linkMatch = new LinkMatch();
				// The matcher is still positioned on this match, so a transform filter can read
				// its groups.
				linkMatch.url = applyPrefix(m.group(0), schemes, m, transformFilter);
				linkMatch.start = start;
				linkMatch.end = end;
				links.add(linkMatch);
			}
		}
	}

	/**
	 * WebView.findAddress returns only the first address in the string, so the string is cut after
	 * each hit and base keeps the offset into the original text. Example: a hit at 10..25 gives
	 * start 10, end 25 and base 25. A later hit at 5 in the remainder then gives start 30.
	 */
	private static final void findAddresses(ArrayList<LinkMatch> links, Spannable text) {
		String string = text.toString();
		String address;
		int base = 0;

		try {
			while ((address = WebView.findAddress(string)) != null) {
				int start = string.indexOf(address);

				// No offset can be computed if the returned text is not a substring of the
				// remaining text, so scanning stops.
				if (start < 0) {
					break;
				}

				LinkMatch linkMatch = new LinkMatch();
				int end = start + address.length();
				linkMatch.start = base + start;
				base += end;
				linkMatch.end = base;
				string = string.substring(end);
				String encodedAddress;

				try {
					encodedAddress = URLEncoder.encode(address, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					// The match is dropped, but base and string have already advanced, so scanning
					// continues after it.
					continue;
				}

				linkMatch.url = "geo:0,0?q=" + encodedAddress;
				links.add(linkMatch);
			}
		} catch (UnsupportedOperationException e) {
			return;
		}
	}

}
