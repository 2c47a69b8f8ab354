/*
 * Builds query strings onto URL text, follows HTTP 301, 302 and 303 redirects by hand, opens and
 * downloads URL content, and reports the state of the active network through the
 * ConnectivityManager of AppHolder.application. Redirect handling turns automatic following off
 * and recurses on the Location header, making one request per hop. resolveUrl, getContentLength
 * and openUrlStream build on resolveRedirect, and downloadFile builds on openStream. String inputs
 * to resolveUrl and openStream pass through HttpApi.resolveUrl before parsing. Network and I/O
 * failures are printed and turned into null, false or -1 instead of being thrown.
 */
package com.minelio.commonutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.minelio.net.HttpApi;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class NetUtils {

    @Nullable
    public static NetworkInfo getNetworkInfo(@NonNull Context context) {
        // getActiveNetworkInfo yields null when no network is active, and the availability checks
        // below test for that.
        ConnectivityManager connectivityManager =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return connectivityManager.getActiveNetworkInfo();
    }

    @Nullable
    public static String appendParam(@Nullable String url, @NonNull String param, @Nullable Object value) {
        // Neither the name nor the value is URL-encoded. A null value appends the bare name, so
        // ("a", null) gives "a" and ("a", 5) gives "a=5".
        String paramString = param + (value == null ? "" : "=" + value);
        return appendQuery(url, paramString);
    }

    public static String appendParams(@NonNull String url, List<Pair<String, Object>> paramList) {
        if (TextUtils.isEmpty(url) || Utils.isCollectionEmpty(paramList)) {
            return url;
        }

        StringBuilder paramBuilder = new StringBuilder();
        for (Pair<String, Object> param : paramList) {
            if(TextUtils.isEmpty(param.first)) {
                continue;
            }

            paramBuilder.append('&');
            paramBuilder.append(param.first);

            if(param.second != null) {
                paramBuilder.append('=');
                paramBuilder.append(String.valueOf(param.second));
            }
        }

        String paramStr = paramBuilder.toString();
        if (TextUtils.isEmpty(paramStr)) {
            return url;
        }

        // Every entry was prefixed with '&', so the first '&' is cut off here.
        paramStr = paramStr.substring(1);
        if (TextUtils.isEmpty(paramStr)) {
            return url;
        }

        StringBuilder urlBuilder = new StringBuilder();
        // When a query is already present, the new parameters follow '&'. Otherwise, a URL ending
        // in '/' takes '?' directly, and any other ending gets "/?" appended.
        if (hasQuery(url)) {
            urlBuilder.append(url);
            urlBuilder.append('&');
        } else if (url.charAt(url.length() - 1) == '/') {
            urlBuilder.append(url);
            urlBuilder.append('?');
        } else {
            urlBuilder.append(url);
            urlBuilder.append('/');
            urlBuilder.append('?');
        }

        urlBuilder.append(paramStr);
        return urlBuilder.toString();
    }

    @Nullable
    public static URL resolveUrl(@NonNull String urlStr) {
        URL url = null;

        try {
            // A malformed result from HttpApi.resolveUrl gives null; otherwise the URL is returned
            // after its redirects are followed.
            url = new URL(HttpApi.resolveUrl(urlStr));
            return resolveRedirect(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Nullable
    public static URL resolveRedirect(@NonNull URL url) {
        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Redirects are not followed automatically, so the 3xx code and its Location header can be
        // read here.
        connection.setInstanceFollowRedirects(false);
        int responseCode;
        try {
            // getResponseCode sends the request; an I/O failure here ends resolution with null.
            responseCode = connection.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
            connection.disconnect();
            return null;
        }

        if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
            || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                || responseCode == HttpURLConnection.HTTP_SEE_OTHER) {
            // Each hop disconnects before it recurses, so the recursion goes one level deeper per
            // hop. A Location value that is not an absolute URL fails to parse and yields null.
            String redirectLocation = connection.getHeaderField("Location");

            connection.disconnect();

            try {
                return resolveRedirect(new URL(redirectLocation));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            return null;
        }

        // Any other status, including error codes such as 404, returns the URL that produced it.
        connection.disconnect();
        return url;
    }



    public static boolean isNetworkAvailable() {
        NetworkInfo networkInfo = getNetworkInfo(AppHolder.application);
        return networkInfo != null && networkInfo.isAvailable();
    }

    public static boolean isSuccessCode(int code) {
        // 0 is accepted as success as well
        return code == 0 || (code >= HttpURLConnection.HTTP_OK && code <= 299);
    }

    public static boolean hasQueryParams(@NonNull Uri uri) {
        // Any parsed parameter name counts, even one without a value, as in "?a".
        return !Utils.isCollectionEmpty(uri.getQueryParameterNames());
    }

    public static boolean downloadFile(String urlStr, String filepath) {
        InputStream inputStream = openStream(urlStr);

        if (inputStream == null) {
            return false;
        }

        // Reads go through an 8 KB buffer and are copied in 8 KB chunks until read returns -1.
        inputStream = new BufferedInputStream(inputStream, 8192);

        long total = 0;
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(filepath);
            byte[] buffer = new byte[8192];
            int count;

            while ((count = inputStream.read(buffer)) != -1) {
                total += count;
                outputStream.write(buffer, 0, count);
            }

            LogUtils.Logger2.log("download", "get data total: " + total);

            outputStream.flush();
            outputStream.close();
            inputStream.close();
            // The streams are closed before true is returned, and the finally block closes them
            // again quietly on every path.
            return true;
        } catch (IOException e) {
            // On an I/O failure the method returns false, and whatever was already written stays
            // at filepath.
            e.printStackTrace();
        } finally {
            FileUtil.closeQuietly(outputStream);
            FileUtil.closeQuietly(inputStream);
        }

        return false;
    }

    public static long getContentLength(@NonNull URL url) {

        // Redirects are resolved with their own requests first, and then a new connection to the
        // final URL reads the length.
        URL _target = resolveRedirect(url);
        if (_target == null) {
            return -1;
        }

        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) _target.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        connection.setInstanceFollowRedirects(false);
        // getContentLength reads the Content-Length header and gives -1 when the header is absent
        // or does not fit an int; the value is widened to long on return.
        int size = connection.getContentLength();
        connection.disconnect();

        return size;
    }

    public static InputStream openStream(String urlStr) {
        URL url;
        try {
            // Each hop passes through HttpApi.resolveUrl before parsing, including redirect
            // targets taken from Location.
            url = new URL(HttpApi.resolveUrl(urlStr));
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }

        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        connection.setInstanceFollowRedirects(false);
        int responseCode;
        try {
            responseCode = connection.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
            connection.disconnect();
            return null;
        }

        if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
                || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                || responseCode == HttpURLConnection.HTTP_SEE_OTHER) {
            String redirectLocation = connection.getHeaderField("Location");
            connection.disconnect();

            // Recurses on the raw Location text, one level per hop.
            return openStream(redirectLocation);
        } else {
            // The probing connection is closed, and getContent then opens a second request to the
            // same URL; the status of that second request is not checked.
            connection.disconnect();

            InputStream inputStream = null;
            try {
                inputStream = (InputStream) url.getContent();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return inputStream;
        }
    }


    @Nullable
    public static String appendQuery(@Nullable String url, @NonNull String query) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(query)) {
            return url;
        }

        char c;
        if (hasQuery(url)) {
            c = '&';
        } else {
            c = '?';
        }

        return url + c + query;
    }

    public static boolean isWifiAvailable() {
        NetworkInfo networkInfo = getNetworkInfo(AppHolder.application);
        // True only when the active network is Wi-Fi and available; other transports such as
        // Ethernet give false.
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isAvailable();
    }

    /**
     * Open url stream and will try to solve redirect directly
     * @param url target url
     * @return input stream if success, or null other wise. Caller should check null and close the stream by itself.
     */
    @Nullable
    public static InputStream openUrlStream(@NonNull URL url) {
        // A redirect chain that fails to resolve gives null; getContent then makes one more
        // request to the final URL.
        URL _target = resolveRedirect(url);
        if (_target == null) {
            return null;
        }

        try {
            return (InputStream) _target.getContent();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static boolean isMobileAvailable() {
        NetworkInfo networkInfo = getNetworkInfo(AppHolder.application);
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.isAvailable();
    }

    public static boolean hasQuery(@Nullable String url) {
        return !TextUtils.isEmpty(url) && hasQueryParams(Uri.parse(url));
    }
}
