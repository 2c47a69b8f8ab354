/*
 * Holds the pricing settings of a paid group as request bodies. Common carries the join price, the
 * billing period in days and the trial length in minutes. Post sends just those fields, and Get
 * adds the owner's verification details. Each from method copies fields from another instance of
 * the same kind, and Get.from calls Common.from first so the shared fields come along.
 * getTimeUnitForPeriodDays turns any day count into the label of the nearest standard period,
 * measured against the three period constants.
 */
package com.minelio.model.social.charge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.NumberUtils.NumberParser;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.model.AbsModel;

import java.util.List;

/**
 * 群的价格参数。
 */
public class FSChargeGroupArgs extends AbsModel {

    public static class Common extends AbsModel {
        private Double join_price;
        private Integer period_days;
        private Long try_minutes;

        /**
         * Copies the three shared fields from data by reference. Fields declared in subclasses are
         * not touched here.
         */
        public void from(@NonNull Common data) {
            period_days = data.period_days;
            join_price = data.join_price;
            try_minutes = data.try_minutes;
        }

        public Double getJoin_price() {
            return join_price;
        }

        public Integer getPeriod_days() {
            return period_days;
        }

        /**
         * Snaps period_days to whichever of 30, 90 or 365 days is closest and returns that
         * period's string resource. Returns null when no period is set.
         */
        @Nullable
        public String getTimeUnitForPeriodDays() {
            if (period_days == null) {
                return null;
            }

            int periodForMonth = Math.abs(period_days - PERIOD_DAYS_MONTHLY);
            int periodForQuarter = Math.abs(period_days - PERIOD_DAYS_QUARTERLY);
            int periodForYear = Math.abs(period_days - PERIOD_DAYS_YEARLY);
            int minDistance = NumberParser.min(periodForMonth, periodForQuarter, periodForYear);
            int resId;

            // Ties go to the shorter period because the month is tested first. For 60 days the
            // distances are 30, 30 and 305, so the monthly label wins. For 200 days they are 170,
            // 110 and 165, so the quarterly label wins.
            if (minDistance == periodForMonth) {
                resId = R.string.adu;
            } else if (minDistance == periodForQuarter) {
                resId = R.string.adw;
            } else if (minDistance == periodForYear) {
                resId = R.string.ae1;
            } else {
                return null;
            }

            return Utils.getStringRes(resId);
        }

        public Long getTry_minutes() {
            return try_minutes;
        }

        public void setJoin_price(Double join_price) {
            this.join_price = join_price;
        }

        public void setPeriod_days(Integer period_days) {
            this.period_days = period_days;
        }

        public void setTry_minutes(Long try_minutes) {
            this.try_minutes = try_minutes;
        }
    }

    /**
     * Reference lengths in days that getTimeUnitForPeriodDays measures distances against.
     */
    public static final int PERIOD_DAYS_MONTHLY = 30;
    public static final int PERIOD_DAYS_QUARTERLY = 90;
    public static final int PERIOD_DAYS_YEARLY = 365;

    //  文件

    public static class FSOwnerVerify extends AbsModel {
        private List<String> images;
        private String name;
        private Integer role;
        private String school;
        private Long user;

        public List<String> getImages() {
            return images;
        }

        public String getName() {
            return name;
        }

        public Integer getRole() {
            return role;
        }

        public String getSchool() {
            return school;
        }

        public Long getUser() {
            return user;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRole(Integer role) {
            this.role = role;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public void setUser(Long user) {
            this.user = user;
        }
    }


    //  请求

    public static class Post extends Common {
    }

    public static class Get extends Common {
        private FSOwnerVerify owner_verify;

        /**
         * Calls Common.from first so that price, period and trial time are copied along with
         * owner_verify.
         */
        public void from(@NonNull Get data) {
            super.from(data);

            owner_verify = data.owner_verify;
        }

        public FSOwnerVerify getOwner_verify() {
            return owner_verify;
        }

        public void setOwner_verify(FSOwnerVerify owner_verify) {
            this.owner_verify = owner_verify;
        }
    }
}
