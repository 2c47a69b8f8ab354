/*
 * FSQcToken holds the fields of an upload-token reply (bucket, bucket domain, key and uptoken),
 * and its static helpers build the request URL from a checksum and an optional type parameter.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.model.AbsModel;

public class FSQcToken extends AbsModel {

    public static final String REQ_PARAM_TYPE_AUDIO = "audio";
    /**
     * Null, so genUrl adds no type parameter for files.
     */
    public static final String REQ_PARAM_TYPE_FILE = null;
    public static final String REQ_PARAM_TYPE_VIDEO = "video";

    private String bucket;
    private String bucket_domain;
    private String key;
    private String uptoken;

    @NonNull
    public static String genUrl(@NonNull String checksum, @Nullable String type) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://upload.example/fsqc-upload-request/");

        urlBuilder.append("?checksum=").append(checksum);

        String secondParam = getReqParamTypeWithAnAmpersand(type);
        urlBuilder.append(secondParam);

        return urlBuilder.toString();
    }

    @Nullable
    public static String getReqParam(@NonNull final String name, @Nullable final String value) {
        return TextUtils.isEmpty(value) ? null : name + "=" + value;
    }

    @Nullable
    public static String getReqParamType(@Nullable final String type) {
        return getReqParam("type", type);
    }

    @NonNull
    public static String getReqParamTypeWithAnAmpersand(@Nullable String type) {
        String part = getReqParamType(type);
        return TextUtils.isEmpty(part) ? "" : "&" + part;
    }

    @NonNull
    public static String getReqParamWithAnAmpersand(@NonNull final String name, @Nullable final String value) {
        String part = getReqParam(name, value);
        return TextUtils.isEmpty(part) ? "" : "&" + part;
    }

    public String getBucket() {
        return bucket;
    }

    public String getBucket_domain() {
        return bucket_domain;
    }

    public String getKey() {
        return key;
    }

    public String getUptoken() {
        return uptoken;
    }
}
