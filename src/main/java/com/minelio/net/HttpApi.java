/*
 * Sends the app's HTTP requests through one shared Apache HttpClient and hands each outcome back
 * to a caller's Handler as a Message. In that Message, what is the caller's tag, arg1 is the
 * status code (or RequestHandler.NO_RESPONSE when the request throws), obj is the body text, and
 * arg2 is an optional caller value. A persisted cookie store carries the session, and a CSRF token
 * from the application is added as a header or form field to most writes. The Context constructor
 * must run first because it builds the client. The login constructor then posts credentials,
 * stores the session cookies and user, and fetches friends, groups and organizations. Once all
 * three lists have arrived, it starts the chat service.
 */
package com.minelio.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.chat.ChatService;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.PreferencesCookieStore;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.custom.app.CuTextWebviewDlg;
import com.minelio.model.chat.ChatMessageSummary;
import com.minelio.model.chat.ConsultChatMessage;
import com.minelio.model.chat.Contact;
import com.minelio.model.chat.FSFriendMine;
import com.minelio.model.like.FSLoginError;
import com.minelio.model.social.FSGroupMine;
import com.minelio.model.social.FSOrgMineOrganization;
import com.minelio.model.social.GroupMineWrapper;
import com.minelio.model.social.OrgMineOrgWrapper;
import com.minelio.model.user.FSUser;
import com.minelio.sql.ChatDatabase;
import com.minelio.util.AppUtils;
import com.minelio.util.EntityTextReader;
import com.minelio.util.background.GroupSyncManager;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Only static state is used, so the constructors work as initialisers. Instances themselves hold
 * nothing.
 */
public class HttpApi {
    /**
     * Constant that is always null.
     */
    public static final String nullString = null;
    /**
     * Context from the most recent constructor call. It is used for toasts, the chat service and
     * the agreement dialog.
     */
    protected static Context context;
    /**
     * Client shared by every request thread. Only the Context constructor creates it, so any
     * request made before that constructor has run fails on a null client.
     */
    protected static DefaultHttpClient httpClient;
    /**
     * Set by the login constructor and cancelled by each login outcome. The Context constructor
     * resets it to null.
     */
    public static Dialog loadingDialog;
    /**
     * Persisted cookie store shared by the session checks. applyCookie or the 302 branch of login
     * can replace it with another PreferencesCookieStore.
     */
    private static PreferencesCookieStore cookieStore = null;
    /**
     * Created during class initialisation, so its messages are handled on the looper of the thread
     * that first loaded HttpApi.
     */
    static HttpApi.MineSyncHandler mineSyncHandler = new HttpApi.MineSyncHandler();
    /**
     * Looper of the login worker thread. MineSyncHandler quits it, which releases that thread from
     * Looper.loop().
     */
    private static Looper syncLooper;
    /**
     * Number of successful sync responses counted so far, from 0 up to 3. It is reset to 0 when it
     * reaches 3 and on most failures.
     */
    private static int mineSyncCount = 0;

    /**
     * System property holding the base address ("http://127.0.0.1:PORT") of a server that answers for
     * every host the app names. Unset, the code's own URLs are used.
     */
    public static final String BACKEND_PROPERTY = "minelio.backend";
    /**
     * The scheme, then any host ending in ".example" or the one listed host, then an optional
     * port. The lookahead requires the host part to end at a path, query, fragment or the end of
     * the string, so a host that merely starts with one of these names does not match.
     */
    private static final Pattern APP_HOST_URL = Pattern.compile("^https?://([^/:?#]+\\.example|ssl\\.bafst\\.com)(:\\d+)?(?=[/?#]|$)");

    /** Points a URL of the app's hosts at the server named by BACKEND_PROPERTY, if set. */
    public static String resolveUrl(String url) {
        // When no backend is configured, or the URL is null, the URL is returned unchanged.
        String backend = backendBase();
        if (backend == null || url == null) {
            return url;
        }
        // find() is enough here because the pattern is anchored with ^. matcher.end() falls just
        // after the host and optional port. For example, an app URL with path /fsuser/ becomes the
        // backend base followed by /fsuser/. URLs on any other host pass through unchanged.
        Matcher matcher = APP_HOST_URL.matcher(url);
        return matcher.find() ? backend + url.substring(matcher.end()) : url;
    }

    /** Where the storage SDK uploads: the server named by BACKEND_PROPERTY when set, else its own choice. */
    public static Zone uploadZone() {
        String backend = backendBase();
        return backend == null ? AutoZone.autoZone : new FixedZone(new String[]{backend.replaceFirst("^https?://", "")});
    }

    /**
     * Returns null for both an unset property and an empty one, so callers only need a single null
     * check.
     */
    @Nullable
    private static String backendBase() {
        String backend = System.getProperty(BACKEND_PROPERTY);
        return TextUtils.isEmpty(backend) ? null : backend;
    }

    /**
     * Reads the static store directly, so the Context constructor must have set it first.
     */
    public static List<Cookie> getCookies() {
        return cookieStore.getCookies();
    }

    /**
     * Makes sure a cookie with cookieName holds value and returns the store that now holds it.
     * That may be a different store from the one passed in. The decision is whether an existing
     * cookie was found and whether the value is non-empty and different. A null or empty value
     * never removes or changes a cookie.
     */
    private static CookieStore applyCookie(@NonNull CookieStore cookieStore, @Nullable Cookie cookie, @NonNull String cookieName, @Nullable String value) {
        // With no existing cookie, a fresh cookie with no domain, path or expiry is added to the
        // given store, provided both the name and the value are non-empty.
        if (cookie == null) {
            if (!TextUtils.isEmpty(cookieName) && !TextUtils.isEmpty(value)) {
                cookie = buildCookie(null, cookieName, value);
                cookieStore.addCookie(cookie);
            }

            return cookieStore;
        } else if (!TextUtils.isEmpty(value) && !value.equals(cookie.getValue())) {
            // Example: an existing userid cookie holding 5 and a value of 7 produce a new cookie
            // holding 7. It keeps the old cookie's domain, path, expiry, version, comment and
            // secure flag.
            cookie = buildCookie(cookie, cookieName, value);
            // A persisted store can replace the cookie by name in place.
            if (cookieStore instanceof PreferencesCookieStore) {
                ((PreferencesCookieStore)cookieStore).removeCookie(cookieName);
                ((PreferencesCookieStore)cookieStore).addCookie(cookie);
                return cookieStore;
            } else {
                // Any other store has its cookies copied into the static persisted store, which is
                // created here if missing. The cookie is then replaced there, and that store is
                // returned so the caller can install it on the client.
                HttpApi.cookieStore = HttpApi.cookieStore == null ? new PreferencesCookieStore(FanShopApplication.getContext()) : HttpApi.cookieStore;
                List<Cookie> cookies = cookieStore.getCookies();
                if (!Utils.isCollectionEmpty(cookies)) {
                    Iterator iterator = cookies.iterator();

                    while(iterator.hasNext()) {
                        Cookie existingCookie = (Cookie)iterator.next();
                        HttpApi.cookieStore.addCookie(existingCookie);
                    }
                }

                // Removing by name first ensures the new cookie replaces the old one rather than
                // sitting beside it.
                HttpApi.cookieStore.removeCookie(cookieName);
                HttpApi.cookieStore.addCookie(cookie);
                return HttpApi.cookieStore;
            }
        } else {
            return cookieStore;
        }
    }

    /**
     * Builds a BasicClientCookie with the given name and value. When baseCookie is given, its
     * comment, domain, expiry, path, version and secure flag are carried over.
     */
    private static Cookie buildCookie(@Nullable Cookie baseCookie, @NonNull String cookieName, @NonNull String value) {
        BasicClientCookie cookie = new BasicClientCookie(cookieName, value);
        if (baseCookie != null) {
            cookie.setComment(baseCookie.getComment());
            cookie.setDomain(baseCookie.getDomain());
            cookie.setExpiryDate(baseCookie.getExpiryDate());
            cookie.setPath(baseCookie.getPath());
            cookie.setVersion(baseCookie.getVersion());
            cookie.setSecure(baseCookie.isSecure());
        }

        return cookie;
    }

    /**
     * Shows a web dialog that loads an agreement page and has two buttons, each with a colour.
     * Button index 2 dismisses the dialog, opens MainActivity and finishes the given activity.
     * Button index 1 clears the session and ends the process through System.exit(0).
     */
    public static void showAgreementDialog(Activity activity) {

        final String disagreeBtnText = Utils.getStringRes(R.string.e5);
        String agreeBtnText = Utils.getStringRes(R.string.e9);


        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 2) {
                    dialog.dismiss();
                    openMainActivity(activity);
                } else if (which == 1) {
                    // The session is cleared before the exit, because nothing runs after
                    // System.exit.
                    FanShopApplication.clearSession();
                    System.exit(0);
                }
            }
        };
        // The trailing false and the null arguments are passed straight to CuTextWebviewDlg, whose
        // behaviour is not shown here.
        CuTextWebviewDlg.createWebDialog(activity, null, "https://www.site.example/agreement.html", null, disagreeBtnText, agreeBtnText, 0, Utils.getColorRes(R.color.c4), Utils.getColorRes(R.color.c4), click, null, false);
    }

    /**
     * Same as the four-argument form with arg2 set to 0.
     */
    public static void getAsync(final Handler handler, final String url, final int what) {
        getAsync(handler, url, what, 0);
    }

    /**
     * Runs getBlocking on a new thread, so each call costs one thread. The Handler receives the
     * result on its own looper, and arg2 comes back in the Message.
     */
    public static void getAsync(final Handler handler, final String url, final int what, final int arg2) {
        (new Thread(new Runnable() {
            public void run() {
                HttpApi.getBlocking(handler, url, what, arg2);
            }
        })).start();
    }

    /**
     * Same as the five-argument form with arg2 set to 0.
     */
    public static void postJson(final Handler handler, final String url, final int what, final String json) {
        postJson(handler, url, what, json, 0);
    }

    /**
     * POSTs the JSON string as a UTF-8 body. The CSRF token goes in an X-CSRFToken header. Any
     * exception, including a malformed URL, sends the Handler a NO_RESPONSE Message instead.
     */
    public static void postJson(final Handler handler, final String url, final int what, final String json, final int arg2) {
        (new Thread(new Runnable() {
            public void run() {
                LogUtils.Logger2.debug("POST URL:", url);

                try {
                    // Only the connection target is redirected by resolveUrl. The Referer header
                    // below still carries the URL as the caller wrote it.
                    HttpPost post = new HttpPost(new URI(resolveUrl(url)));
                    post.addHeader("Referer", url);
                    StringEntity se = new StringEntity(json, "UTF-8");
                    post.addHeader("X-CSRFToken", FanShopApplication.getRefreshToken());
                    post.addHeader("Content-Type", "application/json;charset=UTF-8");
                    post.setEntity(se);
                    HttpResponse response = HttpApi.httpClient.execute(post);
                    LogUtils.Logger2.debug("StatusCode", String.valueOf(response.getStatusLine().getStatusCode()));
                    // This overload of handleResponse copies arg2 into the Message.
                    HttpApi.handleResponse(response, handler, url, what, arg2);
                } catch (Exception e) {
                    e.printStackTrace();
                    // sendResult leaves arg2 at 0, so on failure the caller's arg2 is not echoed
                    // back.
                    HttpApi.sendResult(handler, what);
                }

            }
        })).start();
    }

    /**
     * POSTs the pairs as a UTF-8 form. The CSRF token is sent as a form field rather than a
     * header, and arg2 is not returned.
     */
    public static void postForm(final Handler handler, final String url, final int what, final List<NameValuePair> params) {
        (new Thread(new Runnable() {
            public void run() {
                LogUtils.Logger2.debug("POST URL:", url);

                try {
                    HttpPost post = new HttpPost(new URI(resolveUrl(url)));
                    post.addHeader("Referer", url);
                    // The token pair is appended to the caller's own list, so the list must be
                    // mutable. A list reused across calls gains one token pair per call. An
                    // immutable list throws here, and the failure is reported as NO_RESPONSE.
                    params.add(new BasicNameValuePair("csrfmiddlewaretoken", FanShopApplication.getRefreshToken()));
                    post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    HttpResponse response = HttpApi.httpClient.execute(post);
                    LogUtils.Logger2.debug("StatusCode", String.valueOf(response.getStatusLine().getStatusCode()));
                    // The four-argument handleResponse leaves arg2 at 0.
                    HttpApi.handleResponse(response, handler, url, what);
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpApi.sendResult(handler, what);
                }

            }
        })).start();
    }

    /**
     * Same as the form POST above, except that arg2 is returned through the five-argument
     * handleResponse.
     */
    public static void postForm(final Handler handler, final String url, final int what, final List<NameValuePair> params, final int arg2) {
        (new Thread(new Runnable() {
            public void run() {
                LogUtils.Logger2.debug("POST URL:", url);

                try {
                    HttpPost post = new HttpPost(new URI(resolveUrl(url)));
                    post.addHeader("Referer", url);
                    params.add(new BasicNameValuePair("csrfmiddlewaretoken", FanShopApplication.getRefreshToken()));
                    post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    HttpResponse response = HttpApi.httpClient.execute(post);
                    LogUtils.Logger2.debug("StatusCode", String.valueOf(response.getStatusLine().getStatusCode()));
                    HttpApi.handleResponse(response, handler, url, what, arg2);
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpApi.sendResult(handler, what);
                }

            }
        })).start();
    }

    /**
     * POSTs a multipart body after adding the CSRF token as a text part. The part is added to the
     * caller's entity, so reusing that entity adds the token again.
     */
    public static void postMultipart(final Handler handler, final String url, final int what, final MultipartEntity multipart) {
        (new Thread(new Runnable() {
            public void run() {
                LogUtils.Logger2.debug("POST URL:", url);

                try {
                    HttpPost post = new HttpPost(new URI(resolveUrl(url)));
                    post.addHeader("Referer", url);
                    multipart.addPart("csrfmiddlewaretoken", new StringBody(FanShopApplication.getRefreshToken()));
                    post.setEntity(multipart);
                    HttpResponse response = HttpApi.httpClient.execute(post);
                    LogUtils.Logger2.debug("图片StatusCode", String.valueOf(response.getStatusLine().getStatusCode()));
                    HttpApi.handleResponse(response, handler, url, what);
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpApi.sendResult(handler, what);
                }

            }
        })).start();
    }

    /**
     * Primes the CSRF token by making a GET and reading the cookie that the response sets. It runs
     * on its own thread and only stores the token.
     */
    private static void fetchCsrfToken(final String url) {
        (new Thread(new Runnable() {
            // Starts empty, so if no csrftoken cookie is present the application's token is set to
            // an empty string.
            String csrfToken = "";

            public void run() {
                try {
                    HttpGet request = new HttpGet(new URI(resolveUrl(url)));
                    HttpApi.httpClient.execute(request);
                    // The token is read from the client's cookie store, not from the response
                    // headers. The loop keeps the last matching cookie.
                    List<Cookie> cookies = HttpApi.httpClient.getCookieStore().getCookies();
                    Iterator iterator = cookies.iterator();

                    while(iterator.hasNext()) {
                        Cookie cookie = (Cookie)iterator.next();
                        if (cookie.getName().equals("csrftoken")) {
                            this.csrfToken = cookie.getValue();
                        }
                    }

                    // Any exception before this line leaves the stored token as it was.
                    FanShopApplication.setRefreshToken(this.csrfToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        })).start();
    }

    /**
     * Logs in on a worker thread in these steps: GET the login page to obtain a csrftoken cookie,
     * then POST the credentials form, then act on the status code. Redirects are turned off by the
     * login constructor, so a successful login shows up as 302, not as the page it redirects to.
     * Each outcome cancels the loading dialog and reports through a toast. The 302 path also loads
     * the user and starts the data sync.
     */
    private static void login(final String url, final String posturl, final String username, final String password, final Context context) {
        (new Thread(new Runnable() {
            // These fields start empty. If the cookies lack csrftoken or sessionid, empty strings
            // are saved as the tokens.
            String sessionId = "";
            String csrfToken = "";
            // Anonymous-class field initialisers run when the Runnable is constructed, so this
            // Handler binds to the looper of the thread calling login, not to the worker. Toasts
            // are therefore shown on the caller's thread.
            HttpApi.ToastHandler toastHandler = new HttpApi.ToastHandler();
            Message toastMessage = Message.obtain();

            public void run() {
                try {
                    HttpGet request = new HttpGet(new URI(resolveUrl(url)));
                    request.addHeader("Referer", url);
                    // StringUtils.nullToEmpty on a literal always returns that literal.
                    request.addHeader("COS-Version", StringUtils.nullToEmpty("2.5.2"));
                    HttpApi.httpClient.execute(request);
                    // This is the same store the client already uses. Setting it again before the
                    // POST leaves the client's cookies as they are.
                    CookieStore oldCookieStore = HttpApi.httpClient.getCookieStore();
                    List<Cookie> oldCookies = oldCookieStore.getCookies();
                    Iterator oldCookieIterator = oldCookies.iterator();

                    Cookie oldCookie;
                    while(oldCookieIterator.hasNext()) {
                        oldCookie = (Cookie)oldCookieIterator.next();
                        if (oldCookie.getName().equals("csrftoken")) {
                            this.csrfToken = oldCookie.getValue();
                        }
                    }

                    // The token is sent three ways: as a csrftoken header, as a
                    // csrfmiddlewaretoken form field, and as the cookie already held in the store.
                    HttpPost loginPost = new HttpPost(new URI(resolveUrl(posturl)));
                    loginPost.addHeader("Referer", posturl);
                    loginPost.addHeader(new BasicHeader("csrftoken", this.csrfToken));
                    loginPost.addHeader("Client-Type", "COS");
                    List params = new ArrayList();
                    BasicNameValuePair csrfParam = new BasicNameValuePair("csrfmiddlewaretoken", this.csrfToken);
                    BasicNameValuePair next = new BasicNameValuePair("next", "/");
                    BasicNameValuePair user = new BasicNameValuePair("username", username);
                    BasicNameValuePair pass = new BasicNameValuePair("password", password);
                    BasicNameValuePair login = new BasicNameValuePair("submit", "Log in");
                    params.add(csrfParam);
                    params.add(next);
                    params.add(user);
                    params.add(pass);
                    params.add(login);
                    loginPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    HttpApi.httpClient.setCookieStore(oldCookieStore);
                    HttpResponse loginResponse = HttpApi.httpClient.execute(loginPost);
                    int stateCode = loginResponse.getStatusLine().getStatusCode();
                    LogUtils.Logger2.debug("StatusCode", String.valueOf(stateCode));
                    // Each case matches one exact status code. The 200 and 400 cases do nothing
                    // when the context is not an Activity. The 401, 403, 404 and default cases
                    // cancel the dialog and toast whatever the context.
                    switch(stateCode) {
                        case 200:
                            if (!(context instanceof Activity)) {
                                break;
                            }

                            if (HttpApi.loadingDialog != null) {
                                HttpApi.loadingDialog.cancel();
                            }

                            this.toastMessage.obj = Utils.getStringRes(R.string.vt);
                            this.toastHandler.sendMessage(this.toastMessage);
                            break;
                        // A 302 means the login was accepted. The session cookies now in the
                        // client's store are copied into persisted preferences, which are cleared
                        // first so that no cookies from an earlier session remain.
                        case 302:
                            CookieStore newCookieStore = HttpApi.httpClient.getCookieStore();
                            List newCookies = newCookieStore.getCookies();
                            PreferencesCookieStore originCookieStore = new PreferencesCookieStore(context);
                            originCookieStore.clear();
                            Iterator cookieIterator = newCookies.iterator();

                            while(cookieIterator.hasNext()) {
                                Cookie cookie = (Cookie)cookieIterator.next();
                                originCookieStore.addCookie(cookie);
                            }

                            // The static store is replaced unless it is non-null and already the
                            // client's own store.
                            if (newCookieStore != HttpApi.cookieStore || HttpApi.cookieStore == null) {
                                HttpApi.cookieStore = originCookieStore;
                            }

                            // Each cookie scan restarts from a new iterator and stops at the first
                            // match, unlike fetchCsrfToken, which keeps the last match.
                            cookieIterator = newCookies.iterator();

                            Cookie newCookie;
                            while(cookieIterator.hasNext()) {
                                newCookie = (Cookie)cookieIterator.next();
                                if (newCookie.getName().equals("csrftoken")) {
                                    this.csrfToken = newCookie.getValue();
                                    break;
                                }
                            }

                            cookieIterator = newCookies.iterator();

                            while(cookieIterator.hasNext()) {
                                newCookie = (Cookie)cookieIterator.next();
                                if (newCookie.getName().equals("sessionid")) {
                                    this.sessionId = newCookie.getValue();
                                    break;
                                }
                            }

                            // Saves the user name with the new CSRF token and session id before
                            // the user lookup, so the lookup below already runs on the new
                            // session.
                            FanShopApplication.saveTokens(username, this.csrfToken, this.sessionId);
                            // Turns this worker thread into a looper thread. The Handler created
                            // next receives the user lookup's result here, and the loop below
                            // keeps the thread alive until MineSyncHandler quits syncLooper.
                            Looper.prepare();
                            HttpApi.syncLooper = Looper.myLooper();
                            HttpApi.getAsync(new Handler() {
                                public void handleMessage(Message msg) {
                                    // Only the tag is checked, not arg1. A failed lookup also
                                    // arrives with what 0, and its obj is null.
                                    if (msg.what == 0) {
                                        String response = (String)msg.obj;
                                        // The endpoint returns a JSON list of users. Only the
                                        // first element is used as the signed-in user.
                                        List currentUsers = (List)JsonUtils.fromJson(response, new TypeToken<List<FSUser>>() {
                                        });
                                        if (currentUsers != null && !currentUsers.isEmpty()) {
                                            ((FSUser)currentUsers.get(0)).getDbHelper().insertOrReplace();
                                            FanShopApplication.saveUser((FSUser)currentUsers.get(0));
                                            // Runs after saveUser so that
                                            // FanShopApplication.getCurrentUserId is current when
                                            // the userid cookie is written.
                                            HttpApi.updateDeviceCookies();
                                            if (context instanceof Activity) {
                                                toastMessage.obj = Utils.getStringRes(R.string.vu);
                                                toastHandler.sendMessage(toastMessage);
                                            }

                                            if (context != null) {
                                                if (HttpApi.loadingDialog != null) {
                                                    HttpApi.loadingDialog.cancel();
                                                }

                                                LogUtil.writeLog("");
                                                // Opens the chat tables for this user id. This comes
                                                // before syncMineData because the friend, group and
                                                // organization lists are written into those tables.
                                                ChatDatabase.getInstance().initTables((long)((FSUser)currentUsers.get(0)).getId().intValue());
                                                HttpApi.syncMineData();
                                                FanShopApplication.restoreSessionCount();
                                                ConsultChatMessage.initSortMax();
                                            }
                                        }
                                    }

                                }
                            }, "https://api.service.example/fsuser/", 0);
                            // These params match the Context constructor's, with redirect handling
                            // turned back on. They replace the client-wide params that the login
                            // constructor set, which also affects requests on other threads.
                            HttpParams httpParams = new BasicHttpParams();
                            HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
                            HttpConnectionParams.setSoTimeout(httpParams, 20000);
                            httpParams.setParameter("http.protocol.handle-redirects", Boolean.valueOf(true));
                            ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(200));
                            ConnManagerParams.setMaxTotalConnections(httpParams, 200);
                            ConnManagerParams.setTimeout(httpParams, 5000L);
                            HttpApi.httpClient.setParams(httpParams);
                            // Blocks until syncLooper.quit(), which MineSyncHandler calls when any
                            // sync result arrives. Until then this thread stays alive to receive
                            // the user lookup's result.
                            Looper.loop();
                            break;
                        case 400:
                            if (!(context instanceof Activity)) {
                                break;
                            }

                            if (HttpApi.loadingDialog != null) {
                                HttpApi.loadingDialog.cancel();
                            }

                            // The error body is read as JSON into FSLoginError. If the body is
                            // empty, fails to parse, or yields an empty reason, the generic
                            // failure string is shown instead.
                            String errorBody = EntityUtils.toString(loginResponse.getEntity(), "utf-8");
                            String reasonStr = Utils.getStringRes(R.string.vq);
                            if (!TextUtils.isEmpty(errorBody)) {
                                FSLoginError reason = JsonUtils.fromJson(errorBody, FSLoginError.class);
                                if (reason != null) {
                                    reasonStr = reason.getReason();
                                }
                            }

                            if (TextUtils.isEmpty(reasonStr)) {
                                reasonStr = Utils.getStringRes(R.string.vq);
                            }

                            this.toastMessage.obj = reasonStr;
                            this.toastHandler.sendMessage(this.toastMessage);
                            break;
                        case 401:
                            if (HttpApi.loadingDialog != null) {
                                HttpApi.loadingDialog.cancel();
                            }

                            this.toastMessage.obj = Utils.getStringRes(R.string.vq);
                            this.toastHandler.sendMessage(this.toastMessage);
                            break;
                        case 403:
                            if (HttpApi.loadingDialog != null) {
                                HttpApi.loadingDialog.cancel();
                            }

                            this.toastMessage.obj = Utils.getStringRes(R.string.vq);
                            this.toastHandler.sendMessage(this.toastMessage);
                            break;
                        case 404:
                            if (HttpApi.loadingDialog != null) {
                                HttpApi.loadingDialog.cancel();
                            }

                            this.toastMessage.obj = Utils.getStringRes(R.string.vq);
                            this.toastHandler.sendMessage(this.toastMessage);
                            break;
                        default:
                            if (HttpApi.loadingDialog != null) {
                                HttpApi.loadingDialog.cancel();
                            }

                            this.toastMessage.obj = Utils.getStringRes(R.string.vq);
                            this.toastHandler.sendMessage(this.toastMessage);
                    }
                } catch (Exception e) {
                    // A fresh Message is used here because toastMessage may already have been
                    // sent. A Message cannot be queued twice.
                    Message errorMessage = Message.obtain();
                    if (HttpApi.loadingDialog != null) {
                        HttpApi.loadingDialog.cancel();
                    }

                    errorMessage.obj = Utils.getStringRes(R.string.vr);
                    this.toastHandler.sendMessage(errorMessage);
                    e.printStackTrace();
                }

            }
        })).start();
    }

    /**
     * Removes the persisted userid cookie. If the static store has not been created yet, a new
     * PreferencesCookieStore built from the application context is used in its place.
     */
    public static void clearUserId() {
        PreferencesCookieStore store = HttpApi.cookieStore == null ? new PreferencesCookieStore(FanShopApplication.getContext()) : HttpApi.cookieStore;
        store.removeCookie("userid");
    }

    /**
     * Reports expiry as true when there is no store, no sessionid cookie, or a sessionid cookie
     * that has expired at the given date. Only the first sessionid cookie is checked.
     */
    protected static boolean isSessionExpiredAt(Date date) {
        if (cookieStore == null) {
            return true;
        } else {
            Cookie sessionCookie = null;
            List<Cookie> cookieList = cookieStore.getCookies();
            Iterator iterator = cookieList.iterator();

            while(iterator.hasNext()) {
                Cookie c = (Cookie)iterator.next();
                if (c.getName().equals("sessionid")) {
                    sessionCookie = c;
                    break;
                }
            }

            // BasicClientCookie.isExpired is false for a cookie with no expiry date, so a
            // sessionid without an expiry never counts as expired here.
            return sessionCookie == null || sessionCookie.isExpired(date);
        }
    }

    /**
     * Checks the session against the current time.
     */
    public static boolean isSessionExpired() {
        return isSessionExpiredAt(new Date());
    }

    /**
     * Makes sure the client's store carries a devicetype cookie of 2 and, when the current user id
     * is legal, a userid cookie with that id. It then installs the resulting store back on the
     * client.
     */
    protected static void updateDeviceCookies() {
        CookieStore cookieStore = httpClient.getCookieStore();
        String devicetypeParam = String.valueOf(2);
        long userid = FanShopApplication.getCurrentUserId();
        // An illegal id gives null, so applyCookie keeps any userid cookie that is already present
        // instead of clearing it.
        String useridParam = FSUser.isLegalId(userid) ? String.valueOf(userid) : null;
        Object devicetypeCookie = null;
        Object useridCookie = null;
        // A persisted store can look cookies up by name. Any other store is scanned, and for each
        // name the last matching cookie wins.
        if (cookieStore instanceof PreferencesCookieStore) {
            devicetypeCookie = ((PreferencesCookieStore)cookieStore).getCookie("devicetype");
            useridCookie = ((PreferencesCookieStore)cookieStore).getCookie("userid");
        } else {
            List cookies = cookieStore.getCookies();
            if (!Utils.isCollectionEmpty(cookies)) {
                Iterator iterator = cookies.iterator();

                while(iterator.hasNext()) {
                    Cookie cookie = (Cookie)iterator.next();
                    String name = cookie.getName();
                    if ("devicetype".equals(name)) {
                        devicetypeCookie = cookie;
                    } else if ("userid".equals(name)) {
                        useridCookie = cookie;
                    }
                }
            }
        }

        // applyCookie may return the static persisted store instead of the one passed in, so its
        // result is carried into the next call.
        cookieStore = applyCookie(cookieStore, (Cookie)devicetypeCookie, "devicetype", devicetypeParam);
        cookieStore = applyCookie(cookieStore, (Cookie)useridCookie, "userid", useridParam);
        // The client is switched to whichever store applyCookie returned last.
        httpClient.setCookieStore(cookieStore);
    }

    /**
     * Reports a request that threw before any response arrived. It sends what with arg1 set to
     * NO_RESPONSE, a null obj and arg2 set to 0, and does nothing when the handler is null.
     */
    private static void sendResult(Handler handler, int what) {
        LogUtil.writeLog("");
        Message msg = new Message();
        msg.what = what;
        msg.obj = null;
        msg.arg1 = RequestHandler.NO_RESPONSE;
        if (handler != null) {
            handler.sendMessage(msg);
        }

    }

    /**
     * Sends a DELETE with the CSRF header on a new thread. The result comes back without arg2.
     */
    public static void deleteAsync(final Handler handler, final String url, final int what) {
        (new Thread(new Runnable() {
            public void run() {
                LogUtils.Logger2.debug("DELETE URL:", url);

                try {
                    HttpDelete post = new HttpDelete(new URI(resolveUrl(url)));
                    post.addHeader("Referer", url);
                    post.addHeader("X-CSRFToken", FanShopApplication.getRefreshToken());
                    HttpResponse response = HttpApi.httpClient.execute(post);
                    LogUtils.Logger2.debug("StatusCode", String.valueOf(response.getStatusLine().getStatusCode()));
                    HttpApi.handleResponse(response, handler, url, what);
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpApi.sendResult(handler, what);
                }

            }
        })).start();
    }

    /**
     * Runs on the caller's thread and blocks it until the response has been read. getAsync wraps
     * it in a thread. Catching every Exception means the caller always receives exactly one
     * Message.
     */
    protected static void getBlocking(Handler handler, String url, int what, int arg2) {
        LogUtils.Logger2.debug("GET URL:", url);

        try {
            HttpGet request = new HttpGet(new URI(resolveUrl(url)));
            request.addHeader("Referer", url);
            request.addHeader("COS-Version", StringUtils.nullToEmpty("2.5.2"));
            HttpResponse response = httpClient.execute(request);
            LogUtils.Logger2.debug("StatusCode", String.valueOf(response.getStatusLine().getStatusCode()));
            handleResponse(response, handler, url, what, arg2);
        } catch (Exception e) {
            e.printStackTrace();
            sendResult(handler, what);
        }

    }

    // DELETE request carrying a JSON body
    public static void sendJson(Handler handler, final String url, final int what, final String json) {
        sendJson(handler, url, what, json, 0);
    }

    /**
     * Sends a JSON body with the CSRF header on a new thread and echoes arg2.
     */
    public static void sendJson(final Handler handler, final String url, final int what, final String json, final int arg2) {
        (new Thread(new Runnable() {
            public void run() {
                LogUtils.Logger2.debug("DELETE URL:", url);

                try {
                    DeleteRequest post = new DeleteRequest(new URI(resolveUrl(url)));
                    StringEntity entity = new StringEntity(json, "UTF-8");
                    post.addHeader("X-CSRFToken", FanShopApplication.getRefreshToken());
                    post.addHeader("Content-Type", "application/json;charset=UTF-8");
                    post.addHeader("Referer", url);
                    post.setEntity(entity);
                    HttpResponse response = HttpApi.httpClient.execute(post);
                    LogUtils.Logger2.debug("StatusCode", String.valueOf(response.getStatusLine().getStatusCode()));
                    HttpApi.handleResponse(response, handler, url, what, arg2);
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpApi.sendResult(handler, what);
                }

            }
        })).start();
    }

    /**
     * PATCHes a UTF-8 JSON body with the CSRF header and echoes arg2.
     */
    public static void patchJson(final Handler handler, final String url, final int what, final String json, final int arg2) {
        (new Thread(new Runnable() {
            public void run() {
                LogUtils.Logger2.debug("PATCH URL:", url);

                try {
                    PatchRequest post = new PatchRequest(new URI(resolveUrl(url)));
                    post.addHeader("Referer", url);
                    post.setEntity(new StringEntity(json, "UTF-8"));
                    post.addHeader("X-CSRFToken", FanShopApplication.getRefreshToken());
                    post.addHeader("Content-Type", "application/json;charset=UTF-8");
                    HttpResponse response = HttpApi.httpClient.execute(post);
                    LogUtils.Logger2.debug("StatusCode", String.valueOf(response.getStatusLine().getStatusCode()));
                    HttpApi.handleResponse(response, handler, url, what, arg2);
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpApi.sendResult(handler, what);
                }

            }
        })).start();
    }

    /**
     * Same as the five-argument PATCH, except that arg2 comes back as 0.
     */
    public static void patchJson(final Handler handler, final String url, final int what, final String json) {
        (new Thread(new Runnable() {
            public void run() {
                LogUtils.Logger2.debug("PATCH URL:", url);

                try {
                    PatchRequest post = new PatchRequest(new URI(resolveUrl(url)));
                    post.addHeader("Referer", url);
                    post.setEntity(new StringEntity(json, "UTF-8"));
                    post.addHeader("X-CSRFToken", FanShopApplication.getRefreshToken());
                    post.addHeader("Content-Type", "application/json;charset=UTF-8");
                    HttpResponse response = HttpApi.httpClient.execute(post);
                    LogUtils.Logger2.debug("StatusCode", String.valueOf(response.getStatusLine().getStatusCode()));
                    HttpApi.handleResponse(response, handler, url, what);
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpApi.sendResult(handler, what);
                }

            }
        })).start();
    }

    /**
     * PUTs the pairs as a UTF-8 form. The token goes only in the X-CSRFToken header, and the
     * caller's list is not changed.
     */
    public static void putForm(final Handler handler, final String url, final int what, final List<NameValuePair> params) {
        (new Thread(new Runnable() {
            public void run() {
                LogUtils.Logger2.debug("PUT URL:", url);

                try {
                    HttpPut post = new HttpPut(new URI(resolveUrl(url)));
                    post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    post.addHeader("X-CSRFToken", FanShopApplication.getRefreshToken());
                    post.addHeader("Referer", url);
                    HttpResponse response = HttpApi.httpClient.execute(post);
                    LogUtils.Logger2.debug("StatusCode", String.valueOf(response.getStatusLine().getStatusCode()));
                    HttpApi.handleResponse(response, handler, url, what);
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpApi.sendResult(handler, what);
                }

            }
        })).start();
    }

    /**
     * PATCHes the pairs as a UTF-8 form with the CSRF header and echoes arg2. The wildcard list
     * type allows lists of any NameValuePair subtype.
     */
    public static void patchForm(final Handler handler, final String url, final int what, final List<? extends NameValuePair> params, final int arg2) {
        (new Thread(new Runnable() {
            public void run() {
                LogUtils.Logger2.debug("PATCH URL:", url);

                try {
                    PatchRequest post = new PatchRequest(new URI(resolveUrl(url)));
                    post.addHeader("Referer", url);
                    post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    post.addHeader("X-CSRFToken", FanShopApplication.getRefreshToken());
                    HttpResponse response = HttpApi.httpClient.execute(post);
                    LogUtils.Logger2.debug("StatusCode", String.valueOf(response.getStatusLine().getStatusCode()));
                    HttpApi.handleResponse(response, handler, url, what, arg2);
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpApi.sendResult(handler, what);
                }

            }
        })).start();
    }

    /**
     * Same as the five-argument form PATCH, except that arg2 comes back as 0.
     */
    public static void patchForm(final Handler handler, final String url, final int what, final List<? extends NameValuePair> params) {
        (new Thread(new Runnable() {
            public void run() {
                LogUtils.Logger2.debug("PATCH URL:", url);

                try {
                    PatchRequest post = new PatchRequest(new URI(resolveUrl(url)));
                    post.addHeader("Referer", url);
                    post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    post.addHeader("X-CSRFToken", FanShopApplication.getRefreshToken());
                    HttpResponse response = HttpApi.httpClient.execute(post);
                    LogUtils.Logger2.debug("StatusCode", String.valueOf(response.getStatusLine().getStatusCode()));
                    HttpApi.handleResponse(response, handler, url, what);
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpApi.sendResult(handler, what);
                }

            }
        })).start();
    }

    /**
     * PUTs a multipart body, carrying the token both as a part added to the caller's entity and as
     * a header.
     */
    public static void putMultipart(final Handler handler, final String url, final int what, final MultipartEntity multipart) {
        (new Thread(new Runnable() {
            public void run() {
                LogUtils.Logger2.debug("PUT URL:", url);

                try {
                    HttpPut post = new HttpPut(new URI(resolveUrl(url)));
                    post.addHeader("Referer", url);
                    multipart.addPart("csrfmiddlewaretoken", new StringBody(FanShopApplication.getRefreshToken()));
                    post.setEntity(multipart);
                    post.addHeader("X-CSRFToken", FanShopApplication.getRefreshToken());
                    HttpResponse response = HttpApi.httpClient.execute(post);
                    LogUtils.Logger2.debug("StatusCode", String.valueOf(response.getStatusLine().getStatusCode()));
                    HttpApi.handleResponse(response, handler, url, what);
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpApi.sendResult(handler, what);
                }

            }
        })).start();
    }

    /**
     * Reads the body and sends one Message for any status. The listed cases fall through on
     * purpose. The first case reached reads the body, and every later case skips its own read
     * because htmlText is no longer null. All paths end at the shared send under 500. Example: a
     * 404 logs, reads the body, falls through to 500 and sends what with arg1 404 and the body.
     */
    private static void handleResponse(HttpResponse response, Handler handler, String url, int what) throws IOException {
        String htmlText = null;
        int stateCode = response.getStatusLine().getStatusCode();
        Message msg;
        switch(stateCode) {
            case 200:
                // Bodies from activity-list URLs are read through EntityTextReader, and every
                // other 200 body through EntityUtils.
                if (url.contains("fsactivity-list")) {
                    htmlText = EntityTextReader.read(response.getEntity(), "utf-8");
                } else {
                    htmlText = EntityUtils.toString(response.getEntity(), "utf-8");
                }

                LogUtils.Logger2.debug("htmlText", htmlText);
                LogUtils.Logger2.debug("getFromDjango::200:html", htmlText);
            // Entry point for 201. A 200 arrives here with htmlText already set, so nothing is
            // read twice.
            case 201:
                if (htmlText == null) {
                    htmlText = EntityUtils.toString(response.getEntity(), "utf-8");
                    LogUtils.Logger2.debug("getFromDjango::201:html", htmlText);
                    LogUtils.Logger2.debug("Success", "请求成功并且服务器创建了新的资源(已创建)");
                }
            case 204:
                if (htmlText == null) {
                    LogUtils.Logger2.debug("Success", "服务器成功处理了请求，但不需要返回任何实体内容(已经删除)");
                    if (response.getEntity() != null) {
                        htmlText = EntityUtils.toString(response.getEntity(), "utf-8");
                    } else {
                        // A 204 usually has no entity. In that case a fixed text is sent so that
                        // obj is non-null.
                        htmlText = "Delete Success!";
                    }

                    LogUtils.Logger2.debug("getFromDjango::204:html", htmlText);
                }
            case 400:
                if (htmlText == null) {
                    LogUtils.Logger2.debug("ERR", "服务器不理解请求的语法(错误请求)");
                    htmlText = EntityUtils.toString(response.getEntity(), "utf-8");
                    LogUtils.Logger2.debug("getFromDjango::400:html", htmlText);
                }
            case 403:
                if (htmlText == null) {
                    LogUtils.Logger2.debug("ERR", "");
                    htmlText = EntityUtils.toString(response.getEntity(), "utf-8");
                    LogUtils.Logger2.debug("getFromDjango::403:html", htmlText);
                    // A 403 sent while the session cookie is missing or expired also logs the user
                    // out through the application.
                    if (isSessionExpired()) {
                        FanShopApplication.logoutForOtherDevice();
                    }
                }
            case 404:
                if (htmlText == null) {
                    LogUtils.Logger2.debug("ERR", "服务器找不到(未找到)");
                    htmlText = EntityUtils.toString(response.getEntity(), "utf-8");
                    LogUtils.Logger2.debug("getFromDjango::404:html", htmlText);
                }
            case 500:
                if (htmlText == null) {
                    LogUtils.Logger2.debug("ERR", "服务器遇到错误，无法完成请求(服务器内部错误)");
                    htmlText = EntityUtils.toString(response.getEntity(), "utf-8");
                    LogUtils.Logger2.debug("getFromDjango::500:html", htmlText);
                }

                // Shared send for every listed code. arg1 holds the actual status code, so the
                // caller can tell success from failure.
                msg = new Message();
                msg.what = what;
                msg.arg1 = response.getStatusLine().getStatusCode();
                msg.obj = htmlText;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
                break;
            // Any other status, such as 401 or an unfollowed 302, is sent the same way and also
            // written to the error log.
            default:
                htmlText = EntityUtils.toString(response.getEntity(), "utf-8");
                LogUtils.Logger2.debug("getFromDjango::html", htmlText);
                LogUtils.Logger2.error("ERR::stateCode", String.valueOf(response.getStatusLine().getStatusCode()) + " for url: " + url);
                msg = new Message();
                msg.what = what;
                msg.arg1 = response.getStatusLine().getStatusCode();
                msg.obj = htmlText;
                if (handler != null) {
                    handler.sendMessage(msg);
                }

                LogUtil.writeErrorLog("Django: ERR", "");
        }

    }

    /**
     * Same fall-through handling as the four-argument version, with arg2 copied into the Message.
     * Every 200 body is read with EntityUtils here, and the error log line does not include the
     * URL.
     */
    private static void handleResponse(HttpResponse response, Handler handler, String url, int what, int arg2) throws IOException {
        String htmlText = null;
        int stateCode = response.getStatusLine().getStatusCode();
        Message msg;
        switch(stateCode) {
            case 200:
                htmlText = EntityUtils.toString(response.getEntity(), "utf-8");
                LogUtils.Logger2.debug("htmlText", htmlText);
                LogUtils.Logger2.debug("getFromDjango::200:html", htmlText);
            case 201:
                if (htmlText == null) {
                    htmlText = EntityUtils.toString(response.getEntity(), "utf-8");
                    LogUtils.Logger2.debug("getFromDjango::201:html", htmlText);
                    LogUtils.Logger2.debug("Success", "请求成功并且服务器创建了新的资源(已创建)");
                }
            case 204:
                if (htmlText == null) {
                    LogUtils.Logger2.debug("Success", "服务器成功处理了请求，但不需要返回任何实体内容(已经删除)");
                    if (response.getEntity() != null) {
                        htmlText = EntityUtils.toString(response.getEntity(), "utf-8");
                    } else {
                        htmlText = "Delete Success!";
                    }

                    LogUtils.Logger2.debug("getFromDjango::204:html", htmlText);
                }
            case 400:
                if (htmlText == null) {
                    LogUtils.Logger2.debug("ERR", "服务器不理解请求的语法(错误请求)");
                    htmlText = EntityUtils.toString(response.getEntity(), "utf-8");
                    LogUtils.Logger2.debug("getFromDjango::400:html", htmlText);
                }
            case 403:
                if (htmlText == null) {
                    LogUtils.Logger2.debug("ERR", "");
                    htmlText = EntityUtils.toString(response.getEntity(), "utf-8");
                    LogUtils.Logger2.debug("getFromDjango::403:html", htmlText);
                    if (isSessionExpired()) {
                        FanShopApplication.logoutForOtherDevice();
                    }
                }
            case 404:
                if (htmlText == null) {
                    LogUtils.Logger2.debug("ERR", "服务器找不到(未找到)");
                    htmlText = EntityUtils.toString(response.getEntity(), "utf-8");
                    LogUtils.Logger2.debug("getFromDjango::404:html", htmlText);
                }
            case 500:
                if (htmlText == null) {
                    LogUtils.Logger2.debug("ERR", "服务器遇到错误，无法完成请求(服务器内部错误)");
                    htmlText = EntityUtils.toString(response.getEntity(), "utf-8");
                    LogUtils.Logger2.debug("getFromDjango::500:html", htmlText);
                }

                msg = new Message();
                msg.what = what;
                msg.arg1 = response.getStatusLine().getStatusCode();
                msg.obj = htmlText;
                // arg2 lets the caller match the reply to its request, for example the row id that
                // the synchronized deleteAsync passes in.
                msg.arg2 = arg2;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
                break;
            default:
                htmlText = EntityUtils.toString(response.getEntity(), "utf-8");
                LogUtils.Logger2.debug("getFromDjango::html", htmlText);
                LogUtils.Logger2.error("ERR::stateCode", String.valueOf(response.getStatusLine().getStatusCode()));
                msg = new Message();
                msg.what = what;
                msg.arg1 = response.getStatusLine().getStatusCode();
                msg.obj = htmlText;
                msg.arg2 = arg2;
                if (handler != null) {
                    handler.sendMessage(msg);
                }

                LogUtil.writeErrorLog("Django: ERR", "");
        }

    }

    /**
     * Opens MainActivity with isFromLogin set to true, then finishes the given activity so that
     * back does not return to it.
     */
    private static void openMainActivity(Activity activity) {
        Intent intent =new Intent(activity,MainActivity.class);
        Bundle bundle=new Bundle();
        bundle.putBoolean("isFromLogin",true);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Builds the shared client and must run before any request. Connect and read timeouts are 20 s
     * each, and the wait for a pooled connection is 5 s. Up to 200 connections are allowed per
     * route and in total. Redirects are followed.
     */
    public HttpApi(Context context) {
        HttpApi.context = context;
        loadingDialog = null;
        // Plain sockets on port 80 and the default SSL socket factory on port 443.
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 20000);
        HttpConnectionParams.setSoTimeout(params, 20000);
        params.setParameter("http.protocol.handle-redirects", Boolean.valueOf(true));
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(200));
        ConnManagerParams.setMaxTotalConnections(params, 200);
        ConnManagerParams.setTimeout(params, 5000L);
        // A thread-safe connection manager is required because many request threads use the one
        // client at the same time.
        ThreadSafeClientConnManager connectionManager = new ThreadSafeClientConnManager(params, registry);
        httpClient = new DefaultHttpClient(connectionManager, params);
        // Cookies persist across launches, so a saved session is reused without logging in again.
        cookieStore = new PreferencesCookieStore(context);
        httpClient.setCookieStore(cookieStore);
        updateDeviceCookies();
        // When no CSRF token has been saved yet, one is fetched in the background. Requests made
        // before that fetch finishes carry the empty or missing token.
        if (FanShopApplication.getRefreshToken() == null || FanShopApplication.getRefreshToken().length() == 0) {
            fetchCsrfToken("https://api.service.example/api-auth/login/?next=/");
        }

    }
    /**
     * Same as the three-argument DELETE, except that it locks on the client and returns rowId as
     * arg2. The lock makes these deletes run one at a time with respect to one another.
     */
    public static void deleteAsync(final Handler handler, final String url, final int what,final int rowId) {
        (new Thread(new Runnable() {
            public void run() {
                LogUtils.Logger2.debug("DELETE URL:", url);
                // Locks the client object, not the class. It only serialises code that also
                // synchronizes on httpClient.
                synchronized (httpClient){
                    try {
                        HttpDelete post = new HttpDelete(new URI(resolveUrl(url)));
                        post.addHeader("Referer", url);
                        post.addHeader("X-CSRFToken", FanShopApplication.getRefreshToken());
                        HttpResponse response = HttpApi.httpClient.execute(post);
                        LogUtils.Logger2.debug("StatusCode", String.valueOf(response.getStatusLine().getStatusCode()));
                        HttpApi.handleResponse(response, handler, url, what,rowId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        HttpApi.sendResult(handler, what);
                    }
                }


            }
        })).start();
    }
    /**
     * Starts a login. It shows a loading dialog, so it must be called on a thread with a looper.
     * It reuses the client built by the Context constructor, which must have run first.
     */
    public HttpApi(Context context, String username, String password) {
        HttpApi.context = context;
        loadingDialog = DialogFactory.showLoadingDialog(context, Utils.getStringRes(R.string.vk));
        loadingDialog.show();
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 20000);
        HttpConnectionParams.setSoTimeout(params, 20000);
        // Redirects are switched off on the shared client so that login sees the 302 a successful
        // login returns. These params replace the client's existing ones.
        params.setParameter("http.protocol.handle-redirects", Boolean.valueOf(false));
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(200));
        ConnManagerParams.setMaxTotalConnections(params, 200);
        ConnManagerParams.setTimeout(params, 5000L);
        // Replaces the client's parameter set wholesale. Only the 302 branch of login sets
        // redirects back on.
        httpClient.setParams(params);
        login("https://api.service.example/api-auth/login/?next=/", "https://api.service.example/api-auth/login/", username, password, context);
    }

    /**
     * Starts the chat service with the stored context, then shows the agreement dialog when that
     * context is an Activity.
     */
    public static void startChatService() {
        ChatService.startService(context);
        if (context != null && context instanceof Activity) {
            showAgreementDialog((Activity)context);
        }

    }

    /**
     * Fires three concurrent GETs into mineSyncHandler. They are told apart by what: 0 for
     * friends, R.id.kw for groups and R.id.l2 for organizations. Because they arrive in any order,
     * completion is counted rather than sequenced.
     */
    private static void syncMineData() {
        getAsync(mineSyncHandler, "https://api.service.example/fsfriend-mine/", 0);
        getAsync(mineSyncHandler, "https://api.service.example/fsgroup-mine-v1.7.0/", R.id.kw);
        getAsync(mineSyncHandler, "https://api.service.example/fsorg-mine-organization/", R.id.l2);
    }

    /**
     * Shows msg.obj as a toast using the stored context. Every Message sent to it must carry a
     * non-null obj.
     */
    static class ToastHandler extends Handler {
        ToastHandler() {
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // toString on obj throws if obj is null.
            Utils.showToastIn(msg.obj.toString(),context);
        }
    }

    // Stores friends, groups and organizations; the chat service starts once all three responses have arrived.
    static class MineSyncHandler extends Handler {
        MineSyncHandler() {
        }

        /**
         * Each message first quits the login thread's looper. The first sync result to arrive
         * therefore ends that thread's wait, whichever list it carries.
         */
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HttpApi.syncLooper.quit();
            // Success is judged by the status code in arg1, not by what. NO_RESPONSE and error
            // codes go to the else branch.
            if (Utils.isSuccessCode(msg.arg1)) {
                switch(msg.what) {
                    case 0:
                        // The friends response is parsed as a JSON list. Each friend is written as
                        // a contact, and chat summaries are refreshed so that they pick up the new
                        // contacts.
                        List friends = (List)JsonUtils.fromJson((String)msg.obj, new TypeToken<List<FSFriendMine>>() {
                        });
                        Iterator friendIterator = friends.iterator();

                        while(friendIterator.hasNext()) {
                            FSFriendMine friend = (FSFriendMine)friendIterator.next();
                            Contact.getStaticDbHelper().insertFriend(friend);
                        }

                        ChatMessageSummary.getStaticDbHelper().refreshSummaries();
                        ++HttpApi.mineSyncCount;
                        // The chat service starts only on the third counted success, when the
                        // count equals exactly 3. The count is then reset for the next sync.
                        if (HttpApi.mineSyncCount != 3) {
                            break;
                        }

                        HttpApi.startChatService();
                        HttpApi.mineSyncCount = 0;
                        break;
                    case R.id.kw:
                        List fsGroupMines = (List)JsonUtils.fromJson((String)msg.obj, new TypeToken<List<FSGroupMine>>() {
                        });
                        Iterator groupMineIterator = fsGroupMines.iterator();

                        while(groupMineIterator.hasNext()) {
                            FSGroupMine groupMine = (FSGroupMine)groupMineIterator.next();
                            GroupMineWrapper.from(groupMine).getDbHelper().insertOrReplace();
                        }

                        ++HttpApi.mineSyncCount;
                        if (HttpApi.mineSyncCount != 3) {
                            break;
                        }

                        HttpApi.startChatService();
                        HttpApi.mineSyncCount = 0;
                        break;
                    case R.id.l2:
                        List organizations = (List)JsonUtils.fromJson((String)msg.obj, new TypeToken<List<FSOrgMineOrganization>>() {
                        });
                        // Organization ids are handed to GroupSyncManager before the organizations
                        // are stored.
                        GroupSyncManager.syncOrgIds(organizations);
                        Iterator orgIterator = organizations.iterator();

                        while(orgIterator.hasNext()) {
                            FSOrgMineOrganization organization = (FSOrgMineOrganization)orgIterator.next();
                            OrgMineOrgWrapper.from(organization).getDbHelper().insertOrReplace();
                        }

                        ++HttpApi.mineSyncCount;
                        if (HttpApi.mineSyncCount != 3) {
                            break;
                        }

                        HttpApi.startChatService();
                        HttpApi.mineSyncCount = 0;
                }
            } else {
                // A failure resets the count. Successes already counted are discarded, so the chat
                // service starts only if three further successes arrive.
                switch(msg.what) {
                    case 0:
                        // Only a failed friend list shows a toast to the user.
                        Utils.showToastResId(R.string.vp, HttpApi.context);
                        break;
                    case R.id.kw:
                    case R.id.l2:
                        HttpApi.mineSyncCount = 0;
                        LogUtils.Logger2.log("");
                        break;
                    // A tag that is none of the three returns without resetting the count.
                    default:
                        return;
                }

                HttpApi.mineSyncCount = 0;
            }

        }
    }
}
