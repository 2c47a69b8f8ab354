/*
 * Orders notification levels by an int value: E_NORMAL 0, E_ONLY_EXTERNAL_BADGE 100,
 * E_ONLY_INTERNAL_NUMBER 200, E_ONLY_EXTERNAL_RED 300, E_SILENT 400, where a lower value allows
 * more. The get overloads map a protocol level, a disturb flag or a stored int onto a constant,
 * falling back to E_NORMAL. Each canX check is a threshold test on that value.
 */
package com.minelio.model.social;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.comproto.ComProtoCommon;

/**
 * 消息提醒等级
 */
public enum NotificationLevel {

    /**
     * Each value is n * 100 - 100, giving 0 to 400 in steps of 100; get(Integer) matches these
     * exact numbers.
     */
    @SuppressWarnings("PointlessArithmeticExpression")
    E_NORMAL(1 * 100 - 100),
    E_ONLY_EXTERNAL_BADGE(2 * 100 - 100),
    E_ONLY_INTERNAL_NUMBER(3 * 100 - 100),
    E_ONLY_EXTERNAL_RED(4 * 100 - 100),
    E_SILENT(5 * 100 - 100),

    ;

    public static final NotificationLevel[] values = values();
    public static final NotificationLevel DEFALUT_LEVEL = E_NORMAL;

    private final int value;
    NotificationLevel(int value) {
        this.value = value;
    }


    @NonNull
    public static NotificationLevel get(ComProtoCommon.NotificationLevel notificationLevel) {
        if (notificationLevel == null) {
            return DEFALUT_LEVEL;
        }

        // Protocol constants with no case here also fall back to the default.
        switch (notificationLevel) {
            case NOTIFICATION_NORMAL:
                return E_NORMAL;

            case NOTIFICATION_ONLY_EXTERNAL_BADGE:
                return E_ONLY_EXTERNAL_BADGE;

            case NOTIFICATION_ONLY_INTERNAL_NUMBER:
                return E_ONLY_INTERNAL_NUMBER;

            case NOTIFICATION_ONLY_EXTERNAL_RED:
                return E_ONLY_EXTERNAL_RED;

            case NOTIFICATION_SILENT:
                return E_SILENT;

            default:
                return DEFALUT_LEVEL;
        }
    }

    @NonNull
    public static NotificationLevel get(Boolean disturbFlag) {
        if (disturbFlag == null) {
            return DEFALUT_LEVEL;
        } else if (disturbFlag) {
            return E_NORMAL;
        } else {
            return E_ONLY_INTERNAL_NUMBER;
        }
    }

    @NonNull
    public static NotificationLevel get(@Nullable Integer value) {
        if (value == null) {
            return DEFALUT_LEVEL;
        }

        final int v = value;

        // Exact match only: 200 gives E_ONLY_INTERNAL_NUMBER, while 150 or a negative number gives
        // the default.
        for (NotificationLevel notificationLevel : values) {
            if (notificationLevel.getValue() == v) {
                return notificationLevel;
            }
        }

        return DEFALUT_LEVEL;
    }

    public boolean canAcceptCosMsg() {
        // Holds for each of the five constants, since E_SILENT has the highest value.
        return this.value <= E_SILENT.value;
    }

    public boolean canNotifyMsg() {
        // get(false) is E_ONLY_INTERNAL_NUMBER (200), so this is true just for E_NORMAL and
        // E_ONLY_EXTERNAL_BADGE.
        return this.value < get(false).value;
    }

    public boolean canShowBadge() {
        return this.value <= E_ONLY_EXTERNAL_BADGE.value;
    }

    public boolean canShowNotify() {
        return this.value <= E_NORMAL.value;
    }

    public boolean canShowNum() {
        return this.value <= E_ONLY_INTERNAL_NUMBER.value;
    }

    public boolean canShowRed() {
        // True for every constant except E_SILENT.
        return this.value <= E_ONLY_EXTERNAL_RED.value;
    }

    public int getValue() {
        return value;
    }

    public boolean notSpecialThan(@NonNull NotificationLevel other) {
        // True when other has the same or a higher value; for example,
        // E_NORMAL.notSpecialThan(E_SILENT) is true and the reverse is false.
        return other.value >= this.value;
    }

    @Override
    public String toString() {
        return super.toString() + "(" + value + ")";
    }

}
