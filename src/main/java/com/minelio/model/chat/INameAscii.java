/*
 * Contract for items that sort and search by an ASCII form of their display name. The nested
 * comparator orders such items by that form, ignoring case, and the sub-interface adds an optional
 * portrait key.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.StringUtils;

import java.util.Comparator;

public interface INameAscii {
    @NonNull
    String getStringAscii();

    @NonNull
    String getStringName();

    /**
     * Orders by ASCII form, ignoring case. A null element is compared as
     * StringUtils.nullToEmpty(null), so the comparator does not throw on nulls.
     */
    class INameAsciiComparator implements Comparator<INameAscii> {

        @Override
        public int compare(INameAscii o1, INameAscii o2) {
            String ascii1, ascii2;

            if (o1 == null) {
                ascii1 = StringUtils.nullToEmpty(null);
            } else {
                ascii1 = o1.getStringAscii();
            }

            if (o2 == null) {
                ascii2 = StringUtils.nullToEmpty(null);
            } else {
                ascii2 = o2.getStringAscii();
            }

            // Example: "abc" sorts before "ABD" because case is ignored. Forms that are equal
            // apart from case compare as 0, so the stable Collections.sort keeps those items in
            // input order.
            return ascii1.compareToIgnoreCase(ascii2);
        }
    }

    interface INameAsciiPortraitQc extends INameAscii {
        @Nullable
        String getPortraitQc();
    }
}
