/*
 * Wraps a favourite with search text derived from its entity. This covers the name, the
 * description, the name's pinyin tokens joined by spaces, and those tokens concatenated.
 * Everything is computed once in the constructor, so `genNameAscii` must be called again after the
 * entity's name or description changes.
 */
package com.minelio.model.like;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.StringUtils;
import com.minelio.model.AbsModel;
import com.minelio.model.chat.INameAscii;
import com.minelio.model.chat.ItemWithFirstLetterWrapper;
import com.minelio.util.AppUtils;

public class MyFavoWithPy extends AbsModel implements INameAscii.INameAsciiPortraitQc,
        ItemWithFirstLetterWrapper.INameSearchable {

    @NonNull
    private MyFavo myFavo;
    @NonNull
    private String nameString = "";
    @NonNull
    private String descString = "";
    @NonNull
    private String asciiString = "";
    @NonNull
    private String pinyinFirstChars = "";

    public MyFavoWithPy(@NonNull MyFavo myFavo) {
        this.myFavo = myFavo;
        this.genNameAscii();
    }

    public void genNameAscii() {
        FSMyFavoEntity entity = this.myFavo.getEntity();

        // A missing entity or missing field becomes an empty string, which keeps the non-null
        // fields non-null.
        this.nameString = StringUtils.nullToEmpty(entity == null ? null : entity.getName());
        this.descString = StringUtils.nullToEmpty(entity == null ? null : entity.getDescription());
        String[] tokens = AppUtils.toPinyinTokens(this.nameString);
        this.asciiString = StringUtils.nullToEmpty(AppUtils.joinWithSpaces(tokens));
        this.pinyinFirstChars = StringUtils.nullToEmpty(AppUtils.concatTokens(tokens));
    }

    @Override
    @NonNull
    public String getStringName() {
        return this.nameString;
    }

    @Override
    @NonNull
    public String getStringAscii() {
        return asciiString;
    }

    @Override
    public boolean isSearchMatch(@Nullable String searchTerm) {
        // First checks the search term against the name, the spaced pinyin and the description.
        boolean result = ItemWithFirstLetterWrapper.strContains(searchTerm,
                this.nameString,
                this.asciiString,
                this.descString);

        if (result) {
            return true;
        }

        // A term made only of ASCII letters also gets a case-insensitive check against the
        // concatenated tokens. Any other term reaches the last return with `result` already false.
        if (StringUtils.isAsciiLetters(searchTerm)) {
            return AppUtils.containsIgnoreCase(searchTerm, this.pinyinFirstChars);
        }

        return result;
    }

    @Nullable
    @Override
    public String getPortraitQc() {
        // Read from the entity on every call rather than cached, unlike the name strings.
        FSMyFavoEntity entity = this.myFavo.getEntity();

        return entity == null ? null : entity.getPortrait_qc();
    }

    @NonNull
    public MyFavo getMyFavo() {
        return myFavo;
    }
}
