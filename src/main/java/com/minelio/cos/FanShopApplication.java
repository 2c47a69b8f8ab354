/*
 * Keeps the app's session state in static fields (tokens, session id, current user, address,
 * database, screen size) and sets up logging, image loaders, crash handling, the database and
 * background services in onCreate. Most helpers pair a field with an AppPrefs store: the save
 * methods write the store and then set the field, and restoreSession reads the stores back at
 * startup. onCreate must set appContext before any static helper that builds AppPrefs or starts an
 * activity is called. Every logout path runs clearSession and then opens LoginActivity in a new,
 * cleared task.
 */
package com.minelio.cos;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.minelio.cache2.DiskCacheManager;
import com.minelio.cache2.ImageDiskCache;
import com.minelio.chat.BaseChatActivity;
import com.minelio.chat.ChatService;
import com.minelio.commonutil.AppHolder;
import com.minelio.commonutil.DisplayUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.wbapi.WbApiHolder;
import com.minelio.like.addmenu.adapter.BinderRegistry;
import com.minelio.model.AbsModel;
import com.minelio.model.cart.FSAddress;
import com.minelio.model.cart.FSAddressCity;
import com.minelio.model.chat.ConsultChatMessage;
import com.minelio.model.chat.Contact;
import com.minelio.model.social.GroupMine;
import com.minelio.model.user.FSUser;
import com.minelio.net.HttpApi;
import com.minelio.sql.DatabaseHelper;
import com.minelio.sql.sql4.UserDbHelper;
import com.minelio.util.AppPaths;
import com.minelio.util.DialogHelper;
import com.minelio.util.NotificationUtils;
import com.minelio.util.background.BgService;
import com.minelio.util.keepalive.Gray;
import com.minelio.util.state.PageState;
import com.minelio.welcome.LoginActivity;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class FanShopApplication extends MultiDexApplication {

    public static HashMap<Integer,List<Integer>> idListMap = new HashMap<Integer,List<Integer>>();


    private static PageState helper = new PageState();

    public static PageState getHelper() {
        return helper;
    }

    private static Context appContext;

    private static String accessToken;
    private static String refreshToken;
    private static String sessionId;

    private static WbApiHolder wbApi;

    private static int screenWidth;
    private static int screenHeight;

    private static FSUser currentUser;

    private static SQLiteDatabase database;

    private static FSAddress currentAddress;

    private static Dialog loadingDialog;

    public static int sessionCount = 0;


    /**
     * A count of zero resets the counter, and any other value only adds one to it, whatever that
     * value is. For example, with sessionCount at 2, saveSessionCount(5) stores 3. The result is
     * then persisted so restoreSessionCount can read it back.
     */
    public static void saveSessionCount (int count){
        if (count == 0){
            sessionCount = 0;
        }else {
            sessionCount++;
        }
        new AppPrefs(appContext).invitationPrefs().saveCount(sessionCount);
    }

    /**
     * The loading dialog is kept in a static field so LogoutHandler can cancel it. The last
     * argument, 0, is the request code the handler matches on msg.what.
     */
    public static void logout(Context context){
        Handler logoutHandler = new LogoutHandler();
        loadingDialog = DialogHelper.createLoadingDialog(context, Utils.getStringRes(R.string.vz));
        loadingDialog.show();
        HttpApi.getAsync(logoutHandler, "https://ssl.shop.example/api-auth/logout/",0);
    }

    public static void saveAddress(FSAddress address){
        new AppPrefs(appContext).addressPrefs().save(address);
        setCurrentAddress(address);
    }

    public static void saveUser(FSUser user) {
        new AppPrefs(appContext).userPrefs().save(user);
        setCurrentUser(user);
    }

    /**
     * The flag value 1 and the time string tell LoginActivity why the user was sent back.
     * System.exit ends the process right after the activity is started.
     */
    public static void kickOutToLogin(String time){
        clearSession();

        Intent intent = new Intent(appContext, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Bundle b = new Bundle();
        b.putInt("flag", 1);
        b.putString("time",time);
        intent.putExtras(b);

        appContext.startActivity(intent);

        System.exit(0);
    }

    public static void saveTokens(String accessToken, String refreshToken, String sessionId) {
        AppPrefs appPrefs = new AppPrefs(appContext);
        AppPrefs.SessionPrefs sessionPrefs = appPrefs.sessionPrefs();
        sessionPrefs.save(accessToken, refreshToken, sessionId);
        setAccessToken(accessToken);
        setRefreshToken(refreshToken);
        setSessionId(sessionId);
    }

    public static boolean isCurrentUser(long userId) {
        return userId == getCurrentUserId();
    }

    /**
     * A null id never matches; any other id is compared as an int against the truncated current
     * user id.
     */
    public static boolean isCurrentUserId(@Nullable Integer userId) {
        return userId != null && isCurrentUserId(userId.intValue());
    }

    public static boolean isCurrentUser(@Nullable Long userId) {
        return userId != null && isCurrentUser(userId.longValue());
    }

    /**
     * Despite the name, this deletes nothing: it only makes sure each app directory exists.
     * onCreate calls it at startup.
     */
    public static void removeSavedKeys() {
        Utils.ensureDirectory(AppPaths.dataDir);
        Utils.ensureDirectory(AppPaths.cacheDir);
        Utils.ensureDirectory(AppPaths.logDir);
        Utils.ensureDirectory(AppPaths.imageDir);
        Utils.ensureDirectory(AppPaths.audioDir);
        Utils.ensureDirectory(AppPaths.videoDir);
        Utils.ensureDirectory(AppPaths.tempDir);
    }

    public static void setCurrentAddress(FSAddress address){
        currentAddress = address;
    }

    /**
     * Users without a legal id are ignored. The user is written to prefs only if one is already
     * stored there; otherwise only the in-memory field changes.
     */
    public static void updateUser(FSUser user) {
        if (user != null && AbsModel.isLegalId(user.getId())) {
            if (isUserSaved()) {
                saveUser(user);
            } else {
                setCurrentUser(user);
            }
        }
    }

    public static void setAccessToken(final String accessToken) {
        FanShopApplication.accessToken = accessToken;

        new AppPrefs(getContext()).lastUserPrefs().setPhone(accessToken);
    }

    public static boolean isCurrentUserId(int userId) {
        return userId == getCurrentUserIntId();
    }

    /**
     * UserDbHelper is told about every change, including the null set by clearSession.
     */
    public static void setCurrentUser(FSUser user) {
        FanShopApplication.currentUser = user;
        UserDbHelper.onUserChanged();
    }

    public static void setRefreshToken(final String refreshToken) {
        FanShopApplication.refreshToken = refreshToken;
    }

    public static boolean hasAccessToken() {
        return !TextUtils.isEmpty(accessToken);
    }

    public static void setSessionId(String sessionId) {
        FanShopApplication.sessionId = sessionId;
    }

    public static boolean isUserSaved() {
        return new AppPrefs(appContext).userPrefs().hasUser();
    }

    public static void restoreSessionCount(){
        AppPrefs appPrefs = new AppPrefs(appContext);
        sessionCount = appPrefs.invitationPrefs().getCount();
    }

    /**
     * Writing empty strings rather than removing the keys means restoreSession later reads empty
     * tokens, which hasAccessToken treats as no session.
     */
    public static void clearSession() {
        new AppPrefs(appContext).sessionPrefs().save("", "", "");

        clearAddress();

        // 如果存在信息需要删除
        if (currentUser != null && currentUser.getId() != null && currentUser.getId().intValue() >= 0) {
            Contact.getStaticDbHelper().deleteAll();
            GroupMine.getStaticDbHelper().deleteAll();
        }

        // The field is assigned directly instead of through setAccessToken, so the lastUserPrefs
        // entry that setter writes is left as it is.
        accessToken = "";
        setRefreshToken("");
        setSessionId("");
        setCurrentUser(null);

        HttpApi.clearUserId();

        // 停止后台
        ChatService.stopService(appContext);

        // 取消所有消息栏通知
        NotificationUtils.cancelAll(appContext);

        // 清除图标数字
        ShortcutBadger.removeCount(appContext);
    }

    /**
     * Same as kickOutToLogin, but with flag 2 and no time extra.
     */
    public static void logoutForOtherDevice() {
        clearSession();

        Intent intent = new Intent(appContext, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Bundle b = new Bundle();
        b.putInt("flag", 2);
        intent.putExtras(b);

        appContext.startActivity(intent);

        System.exit(0);
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static String getRefreshToken() {
        return refreshToken;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        return database;
    }

    public static WbApiHolder getWbApi() {
        return wbApi;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static FSUser getCurrentUser() {
        return currentUser;
    }

    /**
     * With no user, or a user whose id is null, this falls back to the illegal id from AbsModel.
     */
    public static long getCurrentUserId() {
        return currentUser != null && currentUser.getId() != null ? currentUser.getId().intValue() : AbsModel.getIllegalId_long();
    }

    public static int getCurrentUserIntId() {
        return (int)getCurrentUserId();
    }

    @Nullable
    public static String getNickname() {
        return FanShopApplication.getCurrentUser() == null ? null : FanShopApplication.getCurrentUser().getNickname();
    }

    @Nullable
    public static String getPortraitQc() {
        return FanShopApplication.getCurrentUser() == null ? null : FanShopApplication.getCurrentUser().getPortrait_qc();
    }

    @Nullable
    public static String getPhone() {
        return FanShopApplication.getCurrentUser() == null ? null : FanShopApplication.getCurrentUser().getPhone();
    }

    /**
     * Negative ids become an underscore followed by their absolute value, so the tag holds no
     * minus sign: an id of -7 gives "_7", and 42 gives "42".
     */
    @NonNull
    public static String getUserIdTag() {
        long userId = getCurrentUserId();
        return (userId < 0L ? "_" + -userId : userId + "");
    }

    public static boolean isNotifySocialMsg() {
        return getCurrentUser() != null && getCurrentUser().getNotify_social_msg();
    }

    public static FSAddress getCurrentAddress(){
        return currentAddress;
    }

    /**
     * Instead of removing the stored address, this saves a placeholder with id -1 and empty text
     * fields, so getCurrentAddress still returns an object afterwards.
     */
    public static void clearAddress(){
        FSAddressCity city = new FSAddressCity();
        city.setName("");
        city.setName("");

        FSAddress address = new FSAddress();
        address.setId(-1);
        address.setCity(city);
        address.setCode("");
        address.setDetailed("");
        address.setAcceptor("");
        address.setPhone("");

        saveAddress(address);
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * This reads tokens, user and address from prefs into the static fields without writing
     * anything back. onCreate calls it before opening the database.
     */
    public void restoreSession() {
        AppPrefs appPrefs = new AppPrefs(this);

        AppPrefs.SessionPrefs sessionPrefs = appPrefs.sessionPrefs();
        accessToken = sessionPrefs.getAccessToken();
        refreshToken = sessionPrefs.getRefreshToken();
        sessionId = sessionPrefs.getSessionId();

        setCurrentUser(appPrefs.userPrefs().getUser());
        currentAddress = appPrefs.addressPrefs().getAddress();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come first: the static helpers that onCreate and other code call build
        // AppPrefs and start activities from appContext.
        appContext = this;

        AppHolder.init(this, 5, AppPaths.logDir, false);
        AppHolder.startIfPermitted(this, FanShopApplication.class, AppPaths.crashDir);

        NotificationUtils.init(this);

        ImageDiskCache.init(this);
        DiskCacheManager.initFromContext(this);
        // Fresco's main disk cache is capped at 40 MB.
        ImagePipelineConfig pipelineConfig = ImagePipelineConfig.newBuilder(this)
                .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(this)
                        .setMaxCacheSize(40 * ByteConstants.MB)
                        .build())
                .build();
        Fresco.initialize(this, pipelineConfig);
        Picasso.Builder picassoBuilder = new Picasso.Builder(this);
        // Picasso gets an OkHttp downloader whose disk cache size is Integer.MAX_VALUE. It is then
        // installed as the process-wide singleton.
        picassoBuilder.downloader(new OkHttpDownloader(this, Integer.MAX_VALUE));
        Picasso built = picassoBuilder.build();
        built.setIndicatorsEnabled(false);
        built.setLoggingEnabled(false);
        Picasso.setSingletonInstance(built);
        BinderRegistry.registerBinders();

        CrashHandler.createInstance();
        CrashHandler.getInstance().install(this);

        removeSavedKeys();

        wbApi = new WbApiHolder();
        screenWidth = DisplayUtils.getInstance().getScreenWidth();
        screenHeight = DisplayUtils.getInstance().getContentHeight();

        // The session has to be restored before UserDbHelper.init below, because that call is
        // given getCurrentUserId(), which depends on the restored user.
        restoreSession();

        new UserPreferences(this);
        database = new DatabaseHelper(this).getWritableDatabase();
        UserDbHelper.init(database, getCurrentUserId());

        ConsultChatMessage.initSortMax();

        BaseChatActivity.initChat(this);

        BgService.ServiceAction serviceAction = new BgService.ServiceAction();
        // Action 0 is passed to BgService as given.
        serviceAction.setAction(0);
        serviceAction.start(this);

        Gray.start(this);

        new HttpApi(this);

    }

    /**
     * This handles the reply to the logout request. Only msg.what 0, the code logout sends, is
     * acted on.
     */
    private static class LogoutHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    if (loadingDialog != null){
                        loadingDialog.cancel();
                    }
                    // arg1 holds the response status. Only 200 clears the session and opens the
                    // login screen, and this path does not exit the process. Any other status only
                    // shows a toast, and the session stays in place.
                    switch (msg.arg1){
                        case 200:
                            LogUtils.Logger2.d("shop", "logout success");
                            clearSession();
                            Intent logoutIntent = new Intent(appContext, LoginActivity.class);
                            logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            appContext.startActivity(logoutIntent);
                            break;
                        default:
                            Utils.showResToast(R.string.vy);
                            break;
                    }
                    break;
            }
        }

    }
}
