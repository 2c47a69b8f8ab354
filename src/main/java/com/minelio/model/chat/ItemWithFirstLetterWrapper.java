/*
 * Generic form of letter-sectioned list rows. A row wraps any INameAscii model with an index
 * letter, or stands alone as a header ("tag") row when the model is null. The usual flow is sort
 * on the models, wrap to build rows (skipping nulls), then genTags or checkTags to add headers;
 * isSearchMatch then filters the rows. Tag rows report their letter as both name and ASCII form.
 * ItemSearchableWrapper replaces the substring name test with the model's own search.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.commonutil.StringUtils;
import com.minelio.model.AbsModel;
import com.minelio.model.Searchable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ItemWithFirstLetterWrapper<TModel extends INameAscii> extends AbsModel implements Searchable<String>, INameAscii {
    private TModel model = null;
    private char firstLetter = '#';

    public ItemWithFirstLetterWrapper(@NonNull TModel model) {
        this.model = model;
        // The index letter is computed once here from the model's ASCII form; a later setModel
        // does not recompute it.
        this.firstLetter = StringUtils.getIndexChar(model.getStringAscii());
    }

    public ItemWithFirstLetterWrapper(char firstLetter) {
        this.firstLetter = firstLetter;
    }

    // Makes every run of items with the same first letter start with exactly one tag item;
    // drops nulls, duplicate tags and tags without items.
    public static <TModel extends INameAscii> void checkTags(@NonNull List<ItemWithFirstLetterWrapper<TModel>> result) {
        if (result.size() == 0) {
            return;
        }

        // Example: [tagA, A1, tagA, A2] becomes [tagA, A1, A2]. The second tagA has the current
        // tag's letter, so it is removed and the scan goes on over A2.
        int i = 0;
        outer:
        while (i < result.size()) {
            ItemWithFirstLetterWrapper current = result.get(i);

            if (current != null) {
                if (!current.isTagItem()) {
                    result.add(i, new ItemWithFirstLetterWrapper(current.firstLetter));
                    continue;
                }

                if (i < result.size() - 1) {
                    int start = i + 1;
                    int j = start;

                    while (true) {
                        if (j < result.size()) {
                            ItemWithFirstLetterWrapper next = result.get(j);

                            if (next == null) {
                                result.remove(j);
                                continue;
                            }

                            if (!next.isTagItem()) {
                                if (next.firstLetter == current.firstLetter) {
                                    j++;
                                    continue;
                                }
                            } else if (next.firstLetter == current.firstLetter) {
                                result.remove(j);
                                continue;
                            }
                        }

                        // If j is still at start, no row with this letter followed, so the tag is
                        // empty and is removed below.
                        if (j == start) {
                            break;
                        }

                        i = j;
                        continue outer;
                    }
                }
            }

            // Reached for nulls, a tag in last position and empty tags. The removal shifts the
            // next row into i, so i is not advanced.
            result.remove(i);
        }
    }

    // Inserts a tag item before each run of items with the same first letter.
    public static <TModel extends INameAscii> void genTags(@NonNull List<ItemWithFirstLetterWrapper<TModel>> result) {
        if (result.size() == 0) {
            return;
        }

        // Rows must be non-null and not yet tagged, ordered so that equal letters are adjacent;
        // otherwise a letter gets one tag per run.
        ItemWithFirstLetterWrapper group = result.get(0);
        result.add(0, new ItemWithFirstLetterWrapper(group.firstLetter));

        // i starts at 2 because index 0 is the new tag and index 1 is the row it covers. After an
        // insert, i is bumped past the new tag, so the next comparison pairs the row just tagged
        // with its successor.
        for (int i = 2; i < result.size(); i++) {
            ItemWithFirstLetterWrapper previous = result.get(i - 1);
            ItemWithFirstLetterWrapper current = result.get(i);

            if (current.firstLetter != previous.firstLetter) {
                result.add(i, new ItemWithFirstLetterWrapper(current.firstLetter));
                i++;
            }
        }
    }

    @NonNull
    public static <TModel extends INameAscii> List<TModel> sort(@NonNull List<TModel> result) {
        // Sorts in place and returns the same list, ordered by ASCII form with case ignored.
        Collections.sort(result, new INameAsciiComparator());
        return result;
    }

    public static boolean strContains(String input, String... targets) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }

        String input_lc = input.toLowerCase();

        for (String target : targets) {
            if (!TextUtils.isEmpty(target)) {
                String target_lc = target.toLowerCase();

                if (target_lc.contains(input_lc)) {
                    return true;
                }
            }
        }

        return false;
    }

    @NonNull
    public static <TModel extends INameAscii> List<ItemWithFirstLetterWrapper<TModel>> wrap(@NonNull List<TModel> sortedListWithoutTag) {
        // Null models are skipped, so the result may be shorter than the input; no tags are added
        // here.
        List<ItemWithFirstLetterWrapper<TModel>> result = new ArrayList<>(sortedListWithoutTag.size() + 10 + 17);

        for (TModel item : sortedListWithoutTag) {
            if (item == null) {
                continue;
            }

            result.add(new ItemWithFirstLetterWrapper<>(item));
        }

        return result;
    }

    public char getFirstLetter() {
        return firstLetter;
    }

    public TModel getModel() {
        return model;
    }

    @Override
    @NonNull
    public String getStringAscii() {
        // Tag rows have no model and return their letter as a one-character string.
        return isTagItem() ? String.valueOf(firstLetter) : this.model.getStringAscii();
    }

    @Override
    @NonNull
    public String getStringName() {
        return isTagItem() ? String.valueOf(firstLetter) : this.model.getStringName();
    }

    protected boolean isFirstCharMatch(@NonNull String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }

        // Only a single character counts as an index-letter query. It is upper-cased and compared
        // with the index label of the ASCII form.
        if (input.length() != 1) {
            return false;
        }

        input = input.toUpperCase();
        String output = StringUtils.getIndexLabel(getStringAscii(), (Locale) null);
        return input.equals(output);
    }

    protected boolean isNameMatch(@NonNull String input) {
        return strContains(input, getStringName(), getStringAscii());
    }

    @Override
    public boolean isSearchMatch(@Nullable String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }

        if (isTagItem()) {
            return false;
        }

        if (isFirstCharMatch(input)) {
            return true;
        }

        if (isNameMatch(input)) {
            return true;
        }

        return false;
    }

    public boolean isTagItem() {
        return this.model == null;
    }

    public void setFirstLetter(char firstLetter) {
        this.firstLetter = firstLetter;
    }

    /**
     * Passing null turns this row into a tag row, and firstLetter keeps its old value.
     */
    public void setModel(TModel model) {
        this.model = model;
    }

    public interface INameSearchable extends Searchable<String>, INameAscii {
    }

    public static class ItemSearchableWrapper<TModel extends INameSearchable> extends ItemWithFirstLetterWrapper<TModel> {

        public ItemSearchableWrapper(char firstLetter) {
            super(firstLetter);
        }

        public ItemSearchableWrapper(@NonNull TModel model) {
            super(model);
        }

        /**
         * Defers to the model's own isSearchMatch. The single-letter index test in the base
         * isSearchMatch still runs first.
         */
        @Override
        protected boolean isNameMatch(@NonNull String input) {
            TModel model = getModel();
            return model != null && model.isSearchMatch(input);
        }
    }
}
