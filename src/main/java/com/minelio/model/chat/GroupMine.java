/*
 * Models one row of a letter-sectioned group list. A row is either a real group backed by a
 * GroupMineWrapper, or a header ("tag") row that holds only an index letter. findAllGroup loads
 * groups and sorts them by ASCII form; genTags or checkTags then put a tag before each run of rows
 * sharing a first letter, and isSearchMatch filters rows for search. A row is a tag exactly when
 * groupMineWrapper is null.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.commonutil.StringUtils;
import com.minelio.model.AbsModel;
import com.minelio.model.Searchable;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.GroupMineWrapper;
import com.minelio.util.AppUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class GroupMine extends AbsModel implements Searchable<String>, INameAscii {
    private GroupMineWrapper groupMineWrapper = null;
    private char firstLetter = '#';
    @NonNull
    private final String asciiString;
    @NonNull
    private final String nameString;

    /**
     * The wrapper is dereferenced, so it must be non-null. The group name feeds toPinyin to give
     * the ASCII form, and the index letter is taken from that ASCII form, so sorting, sectioning
     * and search all derive from the group name.
     */
    public GroupMine(GroupMineWrapper groupMineWrapper) {
        this.groupMineWrapper = groupMineWrapper;
        String origin = groupMineWrapper.getGroup() == null ? null : groupMineWrapper.getGroup().getName();
        this.nameString = StringUtils.nullToEmpty(origin);
        this.asciiString = StringUtils.nullToEmpty(AppUtils.toPinyin(this.nameString));
        this.firstLetter = StringUtils.getIndexChar(this.asciiString);
    }

    /**
     * Tag constructor: no wrapper is stored, so isTagItem is true, and the letter also serves as
     * the name.
     */
    public GroupMine(char firstLetter) {
        this.firstLetter = firstLetter;
        this.nameString = String.valueOf(firstLetter);
        this.asciiString = StringUtils.nullToEmpty(AppUtils.toPinyin(this.nameString));
    }

    // Makes every run of items with the same first letter start with exactly one tag item;
    // drops nulls, duplicate tags and tags without items.
    public static void checkTags(@NonNull List<GroupMine> result) {
        if (result.size() == 0) {
            return;
        }

        // Example: [A1, A2, tagB, C1] becomes [tagA, A1, A2, tagC, C1]. tagA goes in before A1,
        // and the scan skips A1 and A2. tagB is dropped because C1 has another letter, then tagC
        // goes in before C1.
        int i = 0;
        outer:
        while (i < result.size()) {
            GroupMine current = result.get(i);

            if (current != null) {
                if (!current.isTagItem()) {
                    result.add(i, new GroupMine(current.firstLetter));
                    continue;
                }

                if (i < result.size() - 1) {
                    int start = i + 1;
                    int j = start;

                    // j walks over the tag's rows. Nulls and same-letter tags are removed in
                    // place, so j does not advance after a removal.
                    while (true) {
                        if (j < result.size()) {
                            GroupMine next = result.get(j);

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

                        if (j == start) {
                            break;
                        }

                        i = j;
                        continue outer;
                    }
                }
            }

            // Reached for a null, a tag in last position or an empty tag. The removal shifts the
            // next row into i, so i is not advanced.
            result.remove(i);
        }
    }

    @NonNull
    public static List<GroupMine> findAllGroup() {
        List<GroupMineWrapper> groups = GroupMineWrapper.getStaticDbHelper().getAll();
        List<GroupMine> result = new LinkedList<>();

        for (GroupMineWrapper group : groups) {
            result.add(new GroupMine(group));
        }

        Collections.sort(result, new INameAsciiComparator());
        return result;
    }

    // Inserts a tag item before each run of items with the same first letter.
    public static void genTags(@NonNull List<GroupMine> result) {
        if (result.size() == 0) {
            return;
        }

        // Expects a non-empty list of non-null rows that are not yet tagged; a null row would fail
        // at its firstLetter read.
        GroupMine group = result.get(0);
        result.add(0, new GroupMine(group.firstLetter));

        // i starts at 2 because index 0 is the new tag and index 1 is the row it covers. Example:
        // [A1, B1] becomes [tagA, A1, B1]; at i=2 the letters differ, so tagB goes in at 2 and i
        // moves to 3, and B1 is not compared again.
        for (int i = 2; i < result.size(); i++) {
            GroupMine previous = result.get(i - 1);
            GroupMine current = result.get(i);

            if (current.firstLetter != previous.firstLetter) {
                result.add(i, new GroupMine(current.firstLetter));
                i++;
            }
        }
    }

    private boolean isFirstCharMatch(@NonNull String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }

        // Only one-character input counts as an index-letter query. It is upper-cased and compared
        // with the index label of the ASCII form, so "a" matches when that label is "A".
        if (input.length() != 1) {
            return false;
        }

        input = input.toUpperCase();
        String output = StringUtils.getIndexLabel(getStringAscii(), (Locale) null);
        return input.equals(output);
    }

    private boolean isFriendNameMatch(@NonNull String input) {
        return strContains(input, getStringName(), getStringAscii());
    }

    /**
     * Case-insensitive substring test against each non-empty target; empty input never matches.
     * Example: "AB" matches the name "Cabin", since "cabin" contains "ab".
     */
    private boolean strContains(String input, String... targets) {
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

    public char getFirstLetter() {
        return firstLetter;
    }

    public GroupMineWrapper getGroupMineWrapper() {
        return groupMineWrapper;
    }

    public String getPortrait() {
        String result = null;
        if (!isTagItem()) {
            FSGroup fsGroup = getGroupMineWrapper().getGroup();
            result = (fsGroup == null) ? null : fsGroup.getPortrait_qc();
        }
        return result;
    }

    @Override
    @NonNull
    public String getStringAscii() {
        return asciiString;
    }

    @Override
    @NonNull
    public String getStringName() {
        return nameString;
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

        if (isFriendNameMatch(input)) {
            return true;
        }

        return false;
    }

    public boolean isTagItem() {
        return this.groupMineWrapper == null;
    }
}
