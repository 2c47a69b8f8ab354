/*
 * Base class for the data models, holding shared paging and id conventions and a JSON-based
 * toString. Static helpers define what counts as a legal id (strictly positive) and supply the
 * sentinel for illegal ids: -1 for primitives, null for boxed types. They also convert between
 * int, long and their boxed forms, mapping null to that sentinel. is() unboxes nullable Booleans
 * with a default.
 */
package com.minelio.model;

import android.support.annotation.Nullable;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.StringUtils;

public abstract class AbsModel {

    /**
     * Length passed to StringUtils.isHexPrefix when checking uuids.
     */
    public static final int UUID_LEN = 32;
    public static final int PAGE_COUNT = 20;

    public static String getIllegalUuid() {
        return null;
    }

    public static int getIllegalId() {
        return -1;
    }

    public static Integer getIllegalIdInteger() {
        return null;
    }

    public static long getIllegalId_long() {
        return -1L;
    }

    public static Long getIllegalIdLong() {
        return null;
    }

    public static int getOneLegalId() {
        return 1;
    }

    public static Integer getOneLegalIdInteger() {
        return 1;
    }

    public static long getOneLegalId_long() {
        return 1;
    }

    public static Long getOneLegalIdLong() {
        return 1L;
    }

    public static boolean isLegalUuid(String uuid) {
        return StringUtils.isHexPrefix(uuid, UUID_LEN);
    }

    /**
     * Zero and negatives are illegal, so the -1 sentinel always fails this check.
     */
    public static boolean isLegalId(int id) {
        return id > 0;
    }

    public static boolean isLegalId(Integer id) {
        return id != null && isLegalId(id.intValue());
    }

    public static boolean isLegalId(long id) {
        return id > 0;
    }

    public static boolean isLegalId(Long id) {
        return id != null && isLegalId(id.longValue());
    }

    public static int transToId_int(@Nullable Integer id) {
        return id == null ? getIllegalId() : id;
    }

    /**
     * intValue keeps only the low 32 bits, so a Long above Integer.MAX_VALUE wraps, e.g.
     * 4294967297L becomes 1.
     */
    public static int transToId_int(@Nullable Long id) {
        return id == null ? getIllegalId() : id.intValue();
    }

    public static long transToId_long(@Nullable Integer id) {
        return id == null ? getIllegalId_long() : id;
    }

    public static long transToId_long(@Nullable Long id) {
        return id == null ? getIllegalId_long() : id;
    }

    public static Integer transToInteger(@Nullable Integer id) {
        return id == null ? getIllegalIdInteger() : id;
    }

    public static Integer transToInteger(@Nullable Long id) {
        return id == null ? getIllegalIdInteger() : id.intValue();
    }

    public static Long transToIdLong(@Nullable Integer id) {
        return id == null ? getIllegalIdLong() : id.longValue();
    }

    public static Long transToIdLong(@Nullable Long id) {
        return id == null ? getIllegalIdLong() : id;
    }

    public static boolean is(@Nullable Boolean b) {
        return is(b, false);
    }

    /**
     * A null Boolean falls back to defaultValue; the one-argument form uses false.
     */
    public static boolean is(@Nullable Boolean b, boolean defaultValue) {
        return b == null ? defaultValue : b;
    }

    /**
     * The base implementation returns true unconditionally.
     */
    public boolean checkNotNull() {
        return true;
    }

    /**
     * Gives the simple class name, a colon and the JsonUtils.simpleToJson output, so subclasses
     * that do not override it print their fields this way.
     */
    @Override
    public String toString() {
        return this.getClass().getSimpleName() + ":" + JsonUtils.simpleToJson(this);
    }
}
