/*
 * Static helpers for the app shell. They parse and format phone numbers, build and parse the
 * share, download and QR-code URLs, convert Chinese text to pinyin, compare version strings,
 * choose temp directories and launch MainActivity on a chosen tab. Several helpers are paired
 * producers and consumers: the download URLs carry the "group", "shop" and "friend_to" parameters
 * that getQrcodeType and the parse*Qrcode methods later read back through parseQueryParams. In the
 * same way, buildShareUrl encodes text parameters that parseShareParams decodes. Most
 * temp-directory helpers go through getTempDir, which falls back from the cache path to
 * AppPaths.appDir.
 */
package com.minelio.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Pair;

import com.minelio.cache2.DiskCacheManager;
import com.minelio.cache2.ImageDiskCache;
import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.DisplayUtils;
import com.minelio.commonutil.NetUtils;
import com.minelio.commonutil.NumberUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.model.AbsModel;
import com.minelio.model.like.FSApp;
import com.minelio.model.qrcode.FSQrcodeLogin;
import com.minelio.model.qrcode.GroupQrcode;
import com.minelio.model.qrcode.ShopQrcode;
import com.minelio.model.qrcode.UserQrcode;
import com.minelio.model.social.FSGroup;
import com.minelio.model.user.FSUser;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.reflect.TypeToken;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoTools;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class AppUtils {

    /**
     * Clears each image cache the app uses: Picasso's cache, Fresco's pipeline caches, both custom
     * disk caches and the video cache directory. It returns -1 whatever was removed, so the result
     * carries no byte count.
     */
    public static long clearAppCaches(final Application application) {
        {
            Picasso picasso = Picasso.with(application);
            PicassoTools.clearCache(picasso);
        }
        {
            Fresco.getImagePipeline().clearCaches();
        }

        ImageDiskCache.clearCache();
        DiskCacheManager.clearCache();

        {
            // getVideoCacheDir goes through getTempDir, which ensures the directory exists before
            // it is handed back, so it is created (if missing) and then deleted recursively here.
            final String cacheDir = getVideoCacheDir(application);
            FileUtil.deleteRecursivelyPath(cacheDir);
        }

        return -1;
    }

    /**
     * Reads the id with getIntExtra, so it only finds values stored as ints, such as those written
     * by putLongAsInt. An absent extra yields AbsModel.getIllegalId().
     */
    public static long getIdExtra(@NonNull Intent intent, @NonNull String name) {
        return intent.getIntExtra(name, AbsModel.getIllegalId());
    }

    /**
     * 解析电话号码
     */
    @Nullable
    public static PhoneNumber parsePhoneNumber(int countryCode, String nationalNumber) {
        // An empty or null number returns null before libphonenumber is touched. Otherwise the
        // country code is mapped to a default region, so a national number without a "+" prefix is
        // read in that country's format.
        if (Utils.isNullOrEmpty(nationalNumber)) {
            return null;
        }

        PhoneNumber target = null;
        try {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            final String defaultRegion = phoneUtil.getRegionCodeForCountryCode(countryCode);
            target = phoneUtil.parse(nationalNumber, defaultRegion);
        } catch (NumberParseException e) {
            LogUtil.writeErrorLog("Utils", "parse phone number: countryCode=" + countryCode + ", nationalNumber=" + nationalNumber, e);
        }

        // Parse failures are logged and leave target null. validatePhoneNumber then returns null
        // for them as well as for numbers that parse but fail the possibility check.
        return validatePhoneNumber(target);
    }

    /**
     * isPossibleNumber is libphonenumber's length-based check, looser than full validation. A
     * number can pass here and still not be assigned.
     */
    @Nullable
    public static PhoneNumber validatePhoneNumber(@Nullable PhoneNumber target) {
        if (target == null) {
            return null;
        }

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        if (!phoneUtil.isPossibleNumber(target)) {
            LogUtil.writeErrorLog("Utils", "not possible number: " + target);
            return null;
        }

        return target;
    }

    /**
     * Boxes Utils.isSuccessCode's verdict on the return code. The result is never null.
     */
    public static Boolean toBoolean(int returnCode) {
        return Utils.isSuccessCode(returnCode);
    }

    /**
     * A missing extra returns null without calling JsonUtils. The TypeToken overload keeps generic
     * types such as List<T> that the Class overload below cannot express.
     */
    public static <T> T getJsonExtra(@NonNull Intent intent, @NonNull String name, TypeToken<T> typeToken) {
        final String json = intent.getStringExtra(name);
        if (json == null) {
            return null;
        } else {
            return JsonUtils.fromJson(json, typeToken);
        }
    }

    public static <T> T getJsonExtra(@NonNull Intent intent, @NonNull String name, Class<T> clazz) {
        final String json = intent.getStringExtra(name);
        if (json == null) {
            return null;
        } else {
            return JsonUtils.fromJson(json, clazz);
        }
    }

    public static String getQrcodeBaseUrl() {
        return "https://ssl.example/fsqrcode/?type=3";
    }

    /**
     * The discount is a fraction scaled by ten into the Chinese 折 form. For example, 0.5 gives
     * 5.0, which equals its int part, so the result is "5折", while 0.75 gives 7.5 and is formatted
     * with one decimal as "7.5折".
     */
    public static String formatDiscount(double discount) {
        try {
            Double fold = discount * 10d;
            if (fold.doubleValue() == fold.intValue()) {
                return String.valueOf(fold.intValue()) + "折";
            } else {
                return new DecimalFormat("0.0").format(fold) + "折";
            }
        } catch (NumberFormatException e) {
            return String.valueOf(discount);
        }
    }

    /**
     * Type 1 is used for shops and type 2 for friends by getShopQrcodeUrl and getFriendQrcodeUrl.
     */
    private static String buildQrcodeUrl(int type, int target) {
        return "https://ssl.example/fsqrcode/?type=" + type + "&target=" + target;
    }

    /**
     * Builds a download URL whose "group" parameter is what getQrcodeType classifies as type 0 and
     * parseGroupQrcode reads.
     */
    public static String getGroupQrcodeUrl(long groupId) {
        return buildDownloadUrl("group", groupId);
    }

    /**
     * Reads the APP_CHANNEL manifest meta-data value. If the package lookup fails, the stack trace
     * is printed and an empty string is returned, as it is when the key is absent.
     */
    public static String getChannel(Context context) {
        try {
            final ApplicationInfo info = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.getString("APP_CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the directory path, or null when context or child is null or neither location can be
     * prepared. The cache path is tried first and AppPaths.appDir second, each with child
     * appended.
     */
    public static String getTempDir(Context context, String child) {
        if (context == null || child == null) {
            return null;
        }
        final String cachePath = FileUtil.getCachePath(context);
        if (cachePath != null) {
            final String tempDir = cachePath + File.separator + child;
            // The path is only returned when Utils.ensureDirectory reports success; otherwise the
            // warning is logged and the app directory is tried.
            if (Utils.ensureDirectory(tempDir)) {
                return tempDir;
            }
        }
        LogUtils.Logger2.warn("new post temp dir", "init failed");
        final String appTempDir = AppPaths.appDir + File.separator + child;
        if (Utils.ensureDirectory(appTempDir)) {
            return appTempDir;
        }
        LogUtils.Logger2.error("app temp dir", "init failed");
        return null;
    }

    /**
     * The current user id is always appended as inviter. parseShopQrcode and parseGroupQrcode
     * parse it with Integer.parseInt, so it must be present and fit an int.
     */
    private static String buildDownloadUrl(@NonNull String paramName, long paramValue) {
        return "https://ssl.example/fsdownload/?" + paramName + "=" + paramValue + "&inviter=" + FanShopApplication.getCurrentUserId();
    }

    /**
     * Builds and parses the fsshare links. Every builder fills a ShareParams and goes through
     * buildShareUrl, and parseShareParams reverses that for incoming links.
     */
    public static class ShareUrls {

        public static String getShareBaseUrl() {
            return "https://ssl.example/fsshare/";
        }

        public static String getAppShareUrl(@NonNull FSApp app) {
            return getMiniAppShareUrl(FSApp.transToId_long(app.getId()), app.getName(), app.getPortrait_qc(), app.getUrl());
        }

        public static String getGroupShareUrlFor(@NonNull FSGroup group) {
            return getDetailedGroupShareUrl(FSGroup.transToId_long(group.getId()), group.getName(), group.getPortrait_qc());
        }

        /**
         * type and target are always added. inviter is added only when FSUser.isLegalId accepts
         * it, and name, url and portrait are added only when non-empty, after URL encoding. The
         * list is then appended to the share base URL by NetUtils.appendParams.
         */
        public static String buildShareUrl(@NonNull ShareParams shareParams) {
            final List<Pair<String, Object>> paramsList = new ArrayList<>(6);
            paramsList.add(new Pair<String, Object>("type", shareParams.type));
            paramsList.add(new Pair<String, Object>("target", String.valueOf(shareParams.target)));
            // An illegal or unset inviter, such as when no user is signed in, leaves the parameter
            // out entirely rather than sending an invalid id.
            if (FSUser.isLegalId(shareParams.inviter)) {
                paramsList.add(new Pair<String, Object>("inviter", String.valueOf(shareParams.inviter)));
            }
            addTextPair(paramsList, "name", shareParams.name);
            addTextPair(paramsList, "url", shareParams.url);
            addTextPair(paramsList, "portrait", shareParams.portrait);

            // The same base URL is what isShareUrl checks as a prefix, so links built here are
            // recognised by parseShareParams.
            final String url = getShareBaseUrl();
            return NetUtils.appendParams(url, paramsList);
        }

        /**
         * Skips the pair when key or value is empty, so the list never holds an empty parameter.
         */
        private static void addPairIfPresent(@NonNull List<Pair<String, Object>> list, String key, String value) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                list.add(new Pair<String, Object>(key, value));
            }
        }

        /**
         * A plain prefix match on the base URL, so any path or query after the base is accepted.
         * Empty input is never a share URL.
         */
        public static boolean isShareUrl(String target) {
            if (TextUtils.isEmpty(target)) {
                return false;
            }
            return target.startsWith(getShareBaseUrl());
        }

        /**
         * Returns null unless the URL starts with the share base. Missing parameters come back as
         * null fields; numbers are parsed by NumberUtils.NumberParser, and the text fields are
         * URL-decoded to match the encoding in addTextPair.
         */
        @Nullable
        public static ShareParams parseShareParams(String url) {
            if (TextUtils.isEmpty(url) || !isShareUrl(url)) {
                return null;
            }
            // Query values arrive still encoded because parseQueryParams does no decoding, so
            // sanitizeText is what restores the original text.
            final Map<String, String> params = AppUtils.parseQueryParams(url);
            ShareParams shareParams = new ShareParams();
            shareParams.type = params.get("type");
            shareParams.target = NumberUtils.NumberParser.parseLong(params.get("target"));
            shareParams.inviter = NumberUtils.NumberParser.parseLong(params.get("inviter"));
            shareParams.name = sanitizeText(params.get("name"));
            shareParams.url = sanitizeText(params.get("url"));
            shareParams.portrait = sanitizeText(params.get("portrait"));
            return shareParams;
        }

        /**
         * 获取店铺的分享链接
         */
        public static String getShopShareUrl(final long shopId) {
            // Builds a share link of type "shop" for the current user as inviter.
            return getShareUrl(shopId, "shop");
        }


        /**
         * Holds the fields of a share link. Every field may be null, and null or empty fields are
         * left out of the URL by buildShareUrl.
         */
        public static class ShareParams {
            public String type;
            public Long target;
            public Long inviter;
            public String name;
            public String url;
            public String portrait;

            /**
             * All six fields start as null; callers fill them in afterwards, as getShareUrl does.
             */
            public ShareParams() {
                this(null, null, null);
            }

            public ShareParams(String type, Long target, Long inviter) {
                this(type, target, inviter, null, null, null);
            }

            public ShareParams(String type, Long target, Long inviter, String name, String url, String portrait) {
                this.type = type;
                this.target = target;
                this.inviter = inviter;
                this.name = name;
                this.url = url;
                this.portrait = portrait;
            }
        }

        /**
         * Encodes the text with Utils.encodeUrlParam before adding it. An empty key, an empty
         * value or an empty encoding result means the parameter is dropped.
         */
        private static void addTextPair(@NonNull List<Pair<String, Object>> paramsList, final String key, final String string) {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(string)) {
                return;
            }

            final String encoded = Utils.encodeUrlParam(string);
            if (TextUtils.isEmpty(encoded)) {
                return;
            }

            addPairIfPresent(paramsList, key, encoded);
        }


        /**
         * Empty or null text is returned unchanged; anything else is URL-decoded to undo the
         * encoding done in addTextPair.
         */
        private static String sanitizeText(String text) {
            if (TextUtils.isEmpty(text)) {
                return text;
            }

            return Utils.decodeUrlParam(text);
        }


        /**
         * 获取群组的分享链接
         */
        public static String getGroupShareUrl(final long groupId) {
            // Builds a share link of type "group" for the current user as inviter.
            return getShareUrl(groupId, "group");
        }

        /**
         * Builds a link with only type, target and inviter. No name, url or portrait are set, so
         * those parameters never appear.
         */
        public static String getShareUrl(final long target, @NonNull final String type) {
            final ShareParams shareParams = new ShareParams();
            shareParams.type = type;
            shareParams.target = target;
            shareParams.inviter = FanShopApplication.getCurrentUserId();

            return buildShareUrl(shareParams);
        }

        /**
         * Adds name and portrait so the receiver can show the group without another lookup. Either
         * is dropped when empty.
         */
        public static String getDetailedGroupShareUrl(final long groupId, final String name, final String picUrl) {
            final ShareParams shareParams = new ShareParams();
            shareParams.type = "group";
            shareParams.target = groupId;
            shareParams.inviter = FanShopApplication.getCurrentUserId();
            shareParams.name = name;
            shareParams.portrait = picUrl;
            return buildShareUrl(shareParams);
        }

        /**
         * The only builder that sets url, which parseShareParams decodes back into
         * ShareParams.url.
         */
        public static String getMiniAppShareUrl(final long appId, final String name, final String picUrl, final String linkUrl) {
            final ShareParams shareParams = new ShareParams();
            shareParams.type = "miniApp";
            shareParams.target = appId;
            shareParams.inviter = FanShopApplication.getCurrentUserId();
            shareParams.name = name;
            shareParams.portrait = picUrl;
            shareParams.url = linkUrl;

            return buildShareUrl(shareParams);
        }
    }

    /**
     * Builds the web group-share page link. Unlike buildShareUrl, it always writes the inviter,
     * even when the id is not legal.
     */
    public static class GroupShareUrls {

        public static String getGroupShareUrl(final long groupId) {
            return buildGroupShareUrl(groupId, FanShopApplication.getCurrentUserId());
        }

        public static String buildGroupShareUrl(final long groupId, final long inviterId) {
            return "https://ssl.example/static/COS-Web/mCOS/group_share.html?group=" + groupId + "&inviter=" + inviterId;
        }
    }

    /**
     * Produces a fsqrcode URL with type=1 and the shop id as target.
     */
    public static String getShopQrcodeUrl(final int shopId) {
        return buildQrcodeUrl(1, shopId);
    }

    public static String getFriendQrcodeUrl(final int friendId) {
        return buildQrcodeUrl(2, friendId);
    }

    /**
     * The "friend_to" parameter is what getQrcodeType maps to type 2 and parseUserQrcode reads.
     */
    public static String getFriendDownloadUrl() {
        return "https://ssl.example/fsdownload/?friend_to=" + FanShopApplication.getCurrentUserId();
    }

    public static String getShopDownloadUrl(long shopId) {
        return buildDownloadUrl("shop", shopId);
    }

    public static String getCreateGroupTempDir(Context context) {
        return getTempDir(context, "create_group_temp_dir");
    }

    public static String selectSecond(final String connector, String after) {
        return after;
    }

    /**
     * Either date null gives an empty string. The year is printed on both ends only when the two
     * years differ; otherwise both use month and day only, joined by "-".
     */
    public static String formatDateRange(Date a, Date b) {
        if (a == null || b == null) {
            return "";
        }

        Calendar calendarA = Calendar.getInstance();
        calendarA.setTime(a);
        Calendar calendarB = Calendar.getInstance();
        calendarB.setTime(b);

        final String format;
        if (calendarA.get(Calendar.YEAR) == calendarB.get(Calendar.YEAR)) {
            format = "M月d日";
        } else {
            format = "y年M月d日";
        }

        // The pattern is built per call, so the SimpleDateFormat is never shared between threads.
        final SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(a) + "-" + sdf.format(b);
    }

    /**
     * Null input returns null and an empty array returns "". A null element is appended as the
     * text "null" by StringBuilder.
     */
    public static String joinWithSpaces(String[] tokens) {
        if (tokens == null) {
            return null;
        }

        if (tokens.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append(tokens[0]);
        for (int i = 1; i < tokens.length; i++) {
            builder.append(" ");
            builder.append(tokens[i]);
        }
        return builder.toString();
    }

    /**
     * A null context falls back to the application context. NEW_TASK is needed to start an
     * activity from a non-activity context, and CLEAR_TASK removes every activity already in the
     * task before MainActivity starts.
     */
    public static void startMainActivity(Context context, final int tabId) {
        if (context == null) {
            context = FanShopApplication.getContext();
        }

        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The tab is stored on MainActivity before startActivity, so it is already set when the
        // new activity is launched.
        MainActivity.setPendingTab(tabId);
        context.startActivity(intent);
    }

    /**
     * The narrowing cast keeps only the low 32 bits, so values outside the int range wrap.
     * getIdExtra reads such ids back with getIntExtra.
     */
    public static void putLongAsInt(@NonNull Bundle bundle, @NonNull String key, long value) {
        bundle.putInt(key, (int) value);
    }

    /**
     * The object is stored as a JSON string; getJsonExtra can read it back when the bundle becomes
     * intent extras.
     */
    public static void putJson(@NonNull Bundle bundle, @NonNull String key, Object obj) {
        bundle.putString(key, JsonUtils.simpleToJson(obj));
    }

    /**
     * True when both are null, or when both have the same size and every key of a is found in b.
     * Values are not compared.
     */
    public static boolean hasSameKeys(LongSparseArray a, LongSparseArray b) {
        if (a == null && b == null) {
            return true;
        }

        if (a == null || b == null) {
            return false;
        }

        // Equal sizes plus every key of a present in b means the key sets are identical, so no
        // pass over b is needed.
        if (a.size() != b.size()) {
            return false;
        }

        for (int i = 0; i < a.size(); i++) {
            final long key = a.keyAt(i);
            final int index = b.indexOfKey(key);
            if (index < 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Only the host is compared, by exact string equality with the fixed home URL's host. Scheme,
     * port and path are ignored, and a subdomain does not match.
     */
    public static boolean isAppHost(String urlString) {
        final String homeUrl = "https://ssl.example";
        final String host = Uri.parse(homeUrl).getHost();
        final String urlHost = Uri.parse(urlString).getHost();
        // A URL that Uri cannot read a host from yields null here and counts as not an app host.
        return urlHost != null && urlHost.equals(host);
    }

    /**
     * 获取二维码类型
     */
    public static int getQrcodeType(String url) {
        // Returns -1 for foreign hosts and unrecognised links, 4 for the login-state prefix, and 0
        // to 3 for group, shop, friend_to and card. The parameters are checked in that order, so a
        // URL carrying both "group" and "shop" is type 0.
        if (!isAppHost(url)) {
            return -1;
        }
        if (url.startsWith("https://ssl.example/fsqrcode-login-state/")) {
            return 4;
        }

        final Map<String, String> params = parseQueryParams(url);
        if (params.containsKey("group")) {
            return 0;
        }
        if (params.containsKey("shop")) {
            return 1;
        }
        if (params.containsKey("friend_to")) {
            return 2;
        }
        if (params.containsKey("card")) {
            return 3;
        }
        return -1;
    }

    public static String getPostTempDir(Context context) {
        return getTempDir(context, "new_activity_post_temp_dir");
    }

    /**
     * For country code 86, a number without '-' is returned as given without parsing. Any other
     * number is parsed and validated and then rendered by toApiPhoneNumber, so null means it could
     * not be parsed or is not possible.
     */
    @Nullable
    public static String formatPhoneNumber(int countryCode, String nationalNumber) {
        if (countryCode == 86) {
            if (Utils.isNullOrEmpty(nationalNumber)) {
                return null;
            }

            final int index = nationalNumber.indexOf('-');
            if (index < 0) {
                return nationalNumber;
            }
        }

        PhoneNumber phoneNumber = parsePhoneNumber(countryCode, nationalNumber);
        if (phoneNumber == null) {
            return null;
        }

        return toApiPhoneNumber(phoneNumber);
    }

    /**
     * Renders the form parseApiPhoneNumber reads back. A country code of 86 gives the bare
     * national number; any other code gives "00", the code, "-" and the national number, for
     * example 852 with 12345678 gives "00852-12345678".
     */
    @NonNull
    public static String toApiPhoneNumber(@NonNull PhoneNumber phoneNumber) {
        final int countryCode = phoneNumber.getCountryCode();
        final long nationalNumber = phoneNumber.getNationalNumber();
        if (countryCode == 86) {
            return String.valueOf(nationalNumber);
        }

        return "00" + countryCode + "-" + nationalNumber;
    }

    /**
     * Appends one character per token, as chosen by StringUtils.getIndexChar. Null input returns
     * null and an empty array returns "".
     */
    public static String concatTokens(String[] tokens) {
        if (tokens == null) {
            return null;
        }

        if (tokens.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (String token : tokens) {
            final char value = StringUtils.getIndexChar(token);
            builder.append(value);
        }
        return builder.toString();
    }

    /**
     * Unlike startMainActivity, this keeps the existing task when a context is given, and only
     * adds NEW_TASK for the application-context fallback.
     */
    public static void startMainActivityTop(Context context, final int tabId) {
        final boolean fromApplication = context == null;
        if (context == null) {
            context = FanShopApplication.getContext();
        }

        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP is set: activities above an existing MainActivity in the current task are
        // closed instead of replacing the task. NEW_TASK is added only for the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (fromApplication) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        MainActivity.setPendingTab(tabId);
        context.startActivity(intent);
    }

    /**
     * 不区分大小写
     */
    public static boolean containsIgnoreCase(String a, String b) {
        // a is the needle and b the haystack: the check is whether b contains a, ignoring case. a
        // must consist of ASCII letters and b must pass StringUtils.isLetterOrHashString, or the
        // result is false.
        if (TextUtils.isEmpty(a) || !StringUtils.isAsciiLetters(a)) {
            return false;
        }
        if (TextUtils.isEmpty(b) || !StringUtils.isLetterOrHashString(b)) {
            return false;
        }

        // Both strings are uppercased with the default locale before the substring test.
        final String upperA = a.toUpperCase();
        final String upperB = b.toUpperCase();
        return upperB.contains(upperA);
    }

    /**
     * @return 0: equal, -1: less than, 1: greater than
     */
    public static int compareVersions(final String currentVersion, final String targetVersion) {
        // Returns 1, -1 or 0. A null version sorts below a non-null one, and one that parseVersion
        // rejects sorts below one it accepts. Only the first three numeric parts count, so
        // "1.2.10_beta" against "1.2.9" returns 1 at the third part, and "1.2.3_a" equals
        // "1.2.3_b".
        if (currentVersion == null && targetVersion == null) {
            return 0;
        } else if (currentVersion == null) {
            return -1;
        } else if (targetVersion == null) {
            return 1;
        }

        final int[] part1 = parseVersion(currentVersion);
        final int[] part2 = parseVersion(targetVersion);
        if (part1 == null && part2 == null) {
            return 0;
        } else if (part1 == null) {
            return -1;
        } else if (part2 == null) {
            return 1;
        }

        // parseVersion always returns exactly three parts when it succeeds, so indexing up to
        // three is within bounds.
        final int max = 3;
        for (int i = 0; i < max; i++) {
            final int v1 = part1[i];
            final int v2 = part2[i];
            if (v1 > v2) {
                return 1;
            } else if (v1 < v2) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * Splits the raw query on '&' and then '='. Values are not URL-decoded, a repeated key keeps
     * its last value, and for "a=b=c" only "b" is kept. A bare key such as "flag" maps to "", and
     * a URL with no query yields an empty map.
     */
    public static Map<String, String> parseQueryParams(String url) {
        final String queryString = Uri.parse(url).getQuery();

        final Map<String, String> map = new HashMap<>();
        if (queryString == null) {//空
            return map;
        }
        final String[] split = queryString.split("[&]");
        for (String piece : split) {
            final String[] keyValue = piece.split("[=]");
            if (keyValue.length > 1) {//key=value格式
                map.put(keyValue[0], keyValue[1]);
            } else {//key格式
                // Skips empty pieces such as the one produced by "&&" or a trailing '&', so no ""
                // key is stored.
                if (!keyValue[0].equals("")) {
                    map.put(keyValue[0], "");
                }
            }
        }
        return map;
    }

    /**
     * Expects numeric "shop" and "inviter" parameters. Integer.parseInt throws
     * NumberFormatException if either is missing or does not fit an int.
     */
    public static ShopQrcode parseShopQrcode(String url) {
        if (url == null) {
            return null;
        }
        final Map<String, String> map = parseQueryParams(url);
        final ShopQrcode qrcode = new ShopQrcode();
        qrcode.setOri_str(url);
        qrcode.setId(Integer.parseInt(map.get("shop")));
        qrcode.setInviter(Integer.parseInt(map.get("inviter")));
        return qrcode;
    }

    /**
     * Same as parseShopQrcode but reads "group"; the raw URL is kept as ori_str.
     */
    public static GroupQrcode parseGroupQrcode(String url) {
        if (url == null) {
            return null;
        }
        final Map<String, String> map = parseQueryParams(url);
        final GroupQrcode qrcode = new GroupQrcode();
        qrcode.setOri_str(url);
        qrcode.setId(Integer.parseInt(map.get("group")));
        qrcode.setInviter(Integer.parseInt(map.get("inviter")));
        return qrcode;
    }

    public static String getChatImageTempDir(Context context) {
        return getTempDir(context, "chat_image_temp_dir_name");
    }

    public static void startMainActivityAt(final int tabId) {
        final Intent intent = new Intent(FanShopApplication.getContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MainActivity.setPendingTab(tabId);
        FanShopApplication.getContext().startActivity(intent);
    }

    @NonNull
    public static String getDefaultPrompt() {
        return Utils.getStringRes(R.string.ea);
    }

    /**
     * Requires a numeric "friend_to" parameter, as written by getFriendDownloadUrl; a missing one
     * makes Integer.parseInt throw.
     */
    public static UserQrcode parseUserQrcode(String url) {
        if (url == null) {
            return null;
        }
        final Map<String, String> map = parseQueryParams(url);
        final UserQrcode qrcode = new UserQrcode();
        qrcode.setOri_str(url);
        qrcode.setFriend_to(Integer.parseInt(map.get("friend_to")));
        return qrcode;
    }

    public static String getAudioRecordTempDir(Context context) {
        return getTempDir(context, "audio_record_temp_dir");
    }

    /**
     * Returns null when the string is empty or has no non-empty "id" parameter; otherwise a Post
     * carrying only that id.
     */
    @Nullable
    public static FSQrcodeLogin.Post parsePost(@Nullable String qrcodeLogin) {
        if (TextUtils.isEmpty(qrcodeLogin)) {
            return null;
        }

        final Map<String, String> queryParams = parseQueryParams(qrcodeLogin);
        final String id = queryParams.get("id");
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        final FSQrcodeLogin.Post post = new FSQrcodeLogin.Post();
        post.setId(id);
        return post;
    }

    /**
     * Looks for the square resized variant of the image, sized by R.dimen.ey in pixels, in
     * Fresco's cache first. If it is not there, getImagePath tries the 750x750 variant and then
     * the raw code, and returns null when none is cached.
     */
    public static String getLocalImagePath(String qinuCode) {
        final DisplayUtils displayUtils = DisplayUtils.getInstance();
        final int width = displayUtils.getDimensionPixels(R.dimen.ey);
        final int height = displayUtils.getDimensionPixels(R.dimen.ey);
        final String url = ImageLoader.buildResizedUrl(qinuCode, width, height);
        final File cachedFile = FrescoImageUtils.getCachedFile(Uri.parse(url));
        if (cachedFile != null) {
            return cachedFile.getAbsolutePath();
        }

        return getImagePath(qinuCode);
    }

    public static String getVideoRecordTempDir(Context context) {
        return getTempDir(context, "video_record_temp_dir");
    }

    public static String getVideoCacheDir(Context context) {
        return getTempDir(context, "video_cache_dir");
    }

    /**
     * A package name containing "test" selects the test app id; every other package gets the
     * release id.
     */
    public static String getWeChatAppId(Context context) {
        final String packageName = context.getPackageName();
        if (packageName.contains("test")) {
            return "YOUR_WECHAT_TEST_APP_ID";
        } else {
            return "YOUR_WECHAT_APP_ID";
        }
    }

    /**
     * Empty codes return null. The 750x750 resized URL is looked up first and the code itself as a
     * URI second; only an existing cached file's absolute path is returned.
     */
    public static String getImagePath(String qinuCode) {
        if (TextUtils.isEmpty(qinuCode)) {
            return null;
        }
        final String imageUrl = ImageLoader.buildResizedUrl(qinuCode, 750, 750);
        final Uri uri = Uri.parse(imageUrl);
        File file = FrescoImageUtils.getCachedFile(uri);
        if (file == null) {
            file = FrescoImageUtils.getCachedFile(Uri.parse(qinuCode));
        }

        if (file != null) {
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * The string counterpart of formatDiscount: null gives "", "0.75" gives "7.5折", and text that
     * is not a number is returned unchanged.
     */
    public static String formatDiscountText(String string) {
        if (string == null) {
            return "";
        } else {
            try {
                final double fold = Double.parseDouble(string) * 10d;
                if (fold == (int) fold) {
                    return String.valueOf((int) fold) + "折";
                } else {
                    return new DecimalFormat("0.0").format(fold) + "折";
                }
            } catch (NumberFormatException e) {
                return string;
            }
        }
    }

    /**
     * Expects exactly one '-' separating the threshold and the reduction. "100-20" becomes
     * "满100减20", while "100" or "1-2-3" gives "".
     */
    public static String formatReduction(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        final String[] parts = string.split("-");
        if (parts.length != 2) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("满");
        builder.append(parts[0]);
        builder.append("减");
        builder.append(parts[1]);
        return builder.toString();
    }

    /**
     * @return 版本列表(x.y.z) - 基础版本_扩展版本
     */
    private static int[] parseVersion(final String version) {
        // Only the part before the first '_' is read, and it must have at least three
        // dot-separated integers. "2.1.0_rc" gives {2, 1, 0}, and extra parts such as a fourth
        // number are ignored. Fewer than three parts, or a part Integer.parseInt rejects, gives
        // null.
        if (version == null) {
            return null;
        }

        final String[] split = version.split("_");
        if (split.length == 0) {
            return null;
        }

        final String s = split[0];
        if (s == null) {
            return null;
        }

        final String[] numbers = s.split("\\.");
        if (numbers.length < 3) {
            return null;
        }

        int[] target = new int[3];
        for (int i = 0; i < target.length; i++) {
            try {
                target[i] = Integer.parseInt(numbers[i]);
            } catch (Exception e) {
                return null;
            }
        }

        return target;
    }

    /**
     * Null stays null and empty stays empty. Characters at or below 128 are copied, each Chinese
     * character becomes its first pinyin reading in lowercase without tone, and characters with no
     * reading are copied unchanged.
     */
    public static String toPinyin(String source) {
        if (source == null) {
            return null;
        }
        final int length = source.length();
        if (length == 0) {
            return source;
        }

        // The capacity is a sizing guess of three characters per input character; the builder
        // still grows if readings are longer.
        StringBuilder builder = new StringBuilder(length * 3);
        final char[] srcArray = source.toCharArray();
        final HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        {
            outputFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
            outputFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        }

        for (int i = 0; i < srcArray.length; i++) {
            final char ch = srcArray[i];
            if (ch <= 128) {//ASCII
                builder.append(ch);
                continue;
            }
            try {
                final String[] allPinyinArray = PinyinHelper.toHanyuPinyinStringArray(ch, outputFormat);
                if (allPinyinArray != null && allPinyinArray.length > 0) {
                    builder.append(allPinyinArray[0]);
                } else {
                    builder.append(ch);
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
                builder.append(ch);
            }
        }
        return builder.toString();
    }

    /**
     * Each Chinese character becomes its own token (its first toneless lowercase reading), and
     * each run of other characters is kept together as one token. For example, "ab中c" gives "ab",
     * "zhong", "c". Null input returns null and empty input an empty array.
     */
    public static String[] toPinyinTokens(String source) {
        if (source == null) {
            return null;
        }
        final int length = source.length();
        if (length == 0) {
            return new String[0];
        }

        List<String> tokenList = new ArrayList<>(length);
        StringBuilder builder = new StringBuilder(length * 4);
        final char[] srcArray = source.toCharArray();
        final HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        {
            outputFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
            outputFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        }

        for (int i = 0; i < srcArray.length; i++) {
            final char ch = srcArray[i];
            boolean resultChinese = false;
            if (ch > 128) {// non-ASCII
                try {
                    final String[] allPinyinArray = PinyinHelper.toHanyuPinyinStringArray(ch, outputFormat);
                    if (!Utils.isEmptyArray(allPinyinArray)) {// Chinese
                        // The pending run of non-Chinese characters is flushed before the pinyin
                        // token so the tokens stay in source order.
                        if (builder.length() > 0) {
                            final String pinyinToken = builder.toString();
                            builder.delete(0, builder.length());
                            tokenList.add(pinyinToken);
                        }
                        tokenList.add(allPinyinArray[0]);
                        resultChinese = true;
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            }
            // Characters without a reading, including ASCII and those whose lookup threw, join the
            // current run.
            if (!resultChinese) {
                builder.append(ch);
            }
        }
        // Flushes the trailing run; without this, text ending in non-Chinese characters would lose
        // its last token.
        if (builder.length() > 0) {
            final String pinyinToken = builder.toString();
            builder.delete(0, builder.length());
            tokenList.add(pinyinToken);
        }

        final String[] strings = new String[tokenList.size()];
        tokenList.toArray(strings);
        return strings;
    }

    /**
     * The text is HTML-escaped before it is inserted into the R.string.i2 template, so only the
     * template's own markup is read by Html.fromHtml. Empty input gives an empty Spanned.
     */
    @NonNull
    public static Spanned toSpannedText(String string) {
        final String result;
        if (!TextUtils.isEmpty(string)) {
            final String escaped = StringUtils.escapeHtml(string);
            result = StringUtils.getFormattedString(R.string.i2, new Object[]{escaped});
        } else {
            result = "";
        }
        return Html.fromHtml(result);
    }

    /**
     * 将手机号码从服务器的字符串解析为PhoneNumber
     */
    @Nullable
    public static PhoneNumber parseApiPhoneNumber(@Nullable String apiPhoneNumber) {
        // Reads the format written by toApiPhoneNumber. A "00" prefix with '-' splits into country
        // code and national number, so "00852-12345678" gives code 852. Anything else is read as a
        // national number with country code 86.
        if (Utils.isNullOrEmpty(apiPhoneNumber)) {
            return null;
        }

        String nationalNumber = apiPhoneNumber;
        String countryCodeStr = String.valueOf(86);
        if (apiPhoneNumber.startsWith("00")) {
            final String[] split = apiPhoneNumber.split("-");
            if (split.length >= 2) {
                final String lead = split[0];
                nationalNumber = split[1];
                // A lead of only "00" leaves the default 86 in place, since there is no code after
                // the prefix.
                if (!Utils.isNullOrEmpty(lead) && lead.length() > 2) {
                    countryCodeStr = lead.substring(2);
                }
            }
        }

        if (Utils.isNullOrEmpty(countryCodeStr)) {
            countryCodeStr = String.valueOf(86);
        }
        // A code that does not parse as an integer is logged and null is returned before
        // libphonenumber is called.
        final Integer countryCode = NumberUtils.NumberParser.parseInteger(countryCodeStr);
        if (countryCode == null) {
            LogUtil.writeErrorLog("Utils", "wrong api phone number");
            return null;
        }

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        final String defaultRegion = phoneUtil.getRegionCodeForCountryCode(countryCode);
        PhoneNumber target = null;
        try {
            // Unlike parsePhoneNumber, the result is not passed through validatePhoneNumber. A
            // parse failure is logged and returns null.
            target = phoneUtil.parse(nationalNumber, defaultRegion);
        } catch (NumberParseException e) {
            LogUtil.logError("Utils", e);
        }
        return target;
    }

    /**
     * 中间为*的显示
     */
    @NonNull
    public static String maskMiddle(@NonNull final String source) {
        // Strings under three characters are returned unchanged. A third of the characters
        // (rounded down) are starred, with the rest split around them and the head taking the
        // smaller half. For length 11 this gives 3 stars, 4 head characters and 4 tail characters
        // from offset 7; for length 4 it gives 1 star, 1 head character and 2 tail characters.
        if (source.length() < 3) {
            return source;
        }

        final int starCount = source.length() / 3;
        final int headCount = (source.length() - starCount) / 2;
        final int tailOffset = headCount + starCount;

        StringBuilder builder = new StringBuilder(source.length());
        builder.append(source.substring(0, headCount));
        for (int i = 0; i < starCount; i++) {
            builder.append('*');
        }
        builder.append(source.substring(tailOffset));
        return builder.toString();
    }
}
