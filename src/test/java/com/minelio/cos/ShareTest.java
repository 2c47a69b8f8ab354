/*
 * Robolectric drives each share as the app would: a bare caller activity calls a share helper, the
 * intent it starts is fed to a real entry activity, and each hop is read back with
 * getNextStartedActivity. Fake clients are registered through ShadowPackageManager before the
 * share, or left out to reach the failure paths. The client's reply is rebuilt by the test and
 * delivered either as a fresh launch (WeChat) or through ActivityController.newIntent (Weibo).
 * Each run ends by checking the latest toast and isFinishing. The last test covers
 * FileShareHelper.openFile, which sends a file either to an in-app viewer or to a content-URI
 * intent, depending on the file type.
 */
package com.minelio.cos;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;

import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.wbapi.WBShareActivity;
import com.minelio.cos.wxapi.WXEntryActivity;
import com.minelio.like.file.PdfViewActivity;
import com.minelio.util.FileShareHelper;
import com.minelio.util.share.WbShareHelper;
import com.minelio.util.share.WeChatShare;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shares to WeChat and Weibo: the helper opens the entry activity, the entry activity hands the
 * share to the client app, and the client's answer comes back as a message to the user. The client
 * apps can't be had; each is stood in for by an installed package (with, for WeChat, the
 * certificate the open SDK checks for) and the test answering as that app.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Follows the whole WeChat round trip: the helper's intent, the entry activity, the intent
     * aimed at the client package (whose extras rebuild the same SendMessageToWX.Req), then the
     * reply.
     */
    @Test
    public void weChatShareGoesToWeChatAndItsAnswerIsShown() throws Exception {
        // Must run before the share, because the entry activity looks for the client when it is
        // created; without it, the path checked by weChatShareWithoutWeChatSaysSo is taken.
        installWeChat();
        Activity caller = Robolectric.setupActivity(Activity.class);

        // The helper does not reach WeChat itself; it only starts the app's entry activity, whose
        // intent is taken next and handed to WXEntryActivity.
        WeChatShare.shareWebPage(caller, "https://www.site.example/g/7", "", "Join Hikers", 1);
        Intent share = shadowOf(caller).getNextStartedActivity();
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, share).setup().get();

        // The entry activity's first started intent is the hand-off, and its extras are the
        // serialized request, so a Req built from them gives back the URL and description passed
        // to the helper.
        Intent toWeChat = shadowOf(entry).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat.getExtras());
        assertEquals("https://www.site.example/g/7", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("Join Hikers", req.message.description);
        // The entry activity finishes right after the hand-off, so the reply is handled by a
        // second instance built below rather than by this one.
        assertTrue(entry.isFinishing());

        // WeChat answers the share by opening the app's entry activity again.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // Copying the request's transaction makes the reply an answer to this very share.
        resp.transaction = req.transaction;
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        // MMessageActV2.send builds and starts the intent a client sends back to targetPkgName; it
        // is started from the application, so it is read from the application's shadow.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Added after sending and before delivery, so the entry activity built below finds it in
        // its launch intent.
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());

        // A new WXEntryActivity handles the reply: it shows abp formatted with abq as a toast and
        // finishes.
        Activity callback = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertEquals(StringUtils.getFormattedString(R.string.abp, Utils.getStringRes(R.string.abq)), ShadowToast.getTextOfLatestToast());
        assertTrue(callback.isFinishing());
    }

    /** A Weibo app that takes shared text. */
    private static void installWeibo() {
        // Registers the component with an ACTION_SEND text/plain filter so an intent bound to
        // com.sina.weibo resolves to an activity; installing the bare package, as
        // weiboThatCannotTakeTheShareAnswersAFailure does, leaves nothing to resolve.
        ComponentName weibo = new ComponentName("com.sina.weibo", "com.sina.weibo.ComposerDispatchActivity");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(weibo);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            send.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // addDataType throws its checked exception only for a malformed type; this one is well
            // formed, so rethrowing as an error keeps the helper free of a throws clause.
            throw new AssertionError(e);
        }
        packages.addIntentFilterForActivity(weibo, send);
    }

    /**
     * Unlike WeChat, the Weibo entry activity is kept as a controller, because Weibo's answer is
     * delivered to that same controller through newIntent.
     */
    @Test
    public void weiboShareGoesToWeiboAndItsAnswerIsShown() {
        installWeibo();
        Activity caller = Robolectric.setupActivity(Activity.class);

        // The helper only starts WBShareActivity; the share leaves the app once that activity is
        // set up.
        WbShareHelper.shareWebPage(caller, "Hikers on the app", "https://www.site.example/g/7", "Hikers", "Walks every week", "Hikers");
        Intent share = shadowOf(caller).getNextStartedActivity();
        ActivityController<WBShareActivity> entry = Robolectric.buildActivity(WBShareActivity.class, share).setup();

        // The hand-off is a plain ACTION_SEND bound to the Weibo package, and the URL travels
        // inside EXTRA_TEXT.
        Intent toWeibo = shadowOf(entry.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, toWeibo.getAction());
        assertEquals("com.sina.weibo", toWeibo.getPackage());
        assertTrue(toWeibo.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.site.example/g/7"));

        weiboAnswersAndItsAnswerIsShown(entry, toWeibo);
    }

    /** The entry screen made anew (turned while Weibo is open) sends no second share; Weibo's answer still lands. */
    @Test
    public void weiboShareIsNotSentAgainWhenItsScreenIsMadeAnew() {
        installWeibo();
        Activity caller = Robolectric.setupActivity(Activity.class);
        WbShareHelper.shareWebPage(caller, "Hikers on the app", "https://www.site.example/g/7", "Hikers", "Walks every week", "Hikers");
        ActivityController<WBShareActivity> entry = Robolectric.buildActivity(WBShareActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        Intent toWeibo = shadowOf(entry.get()).getNextStartedActivity();

        // recreate destroys and rebuilds the activity as a configuration change does; the
        // controller then holds the new instance, whose creation must not start a second send.
        entry.recreate();

        // The first hand-off was already taken off the queue above, so null here means the rebuilt
        // instance started nothing.
        assertNull(shadowOf(entry.get()).getNextStartedActivity());
        weiboAnswersAndItsAnswerIsShown(entry, toWeibo);
    }

    /** Weibo answers by bringing the entry activity back with its result (the extras the SDK reads). */
    private static void weiboAnswersAndItsAnswerIsShown(ActivityController<WBShareActivity> entry, Intent toWeibo) {
        // Delivered through the controller, so whichever instance it holds (first or recreated)
        // receives the answer.
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WBShareActivity.class);
        answer.putExtra("_weibo_resp_errcode", 0);
        // Error code 0 plus the transaction read from the outgoing intent is what the entry
        // activity turns into the toast built from abh and abi.
        answer.putExtra("_weibo_transaction", toWeibo.getStringExtra("_weibo_transaction"));
        entry.newIntent(answer);
        assertEquals(StringUtils.getFormattedString(R.string.abh, Utils.getStringRes(R.string.abi)), ShadowToast.getTextOfLatestToast());
        assertTrue(entry.get().isFinishing());
    }

    @Test
    public void weChatShareWithoutWeChatSaysSo() {
        // Nothing is installed here, so the client lookup made when the entry activity is created
        // finds no WeChat.
        Activity caller = Robolectric.setupActivity(Activity.class);

        WeChatShare.shareWebPage(caller, "https://www.site.example/g/7", "", "Join Hikers", 1);
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        // The missing client is reported with the abm message; the entry activity starts nothing
        // and still finishes.
        assertEquals(Utils.getStringRes(R.string.abm), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(entry).getNextStartedActivity());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void weiboThatCannotTakeTheShareAnswersAFailure() {
        // The package exists but declares no activity, so the send cannot resolve; the entry
        // activity then starts itself again instead of reaching Weibo.
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        Activity caller = Robolectric.setupActivity(Activity.class);

        WbShareHelper.shareWebPage(caller, "Hikers on the app", "https://www.site.example/g/7", "Hikers", "Walks every week", "Hikers");
        ActivityController<WBShareActivity> entry = Robolectric.buildActivity(WBShareActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        Intent answer = shadowOf(entry.get()).getNextStartedActivity();
        assertEquals(WBShareActivity.class.getName(), answer.getComponent().getClassName());
        // Passing that self-addressed intent back through newIntent stands where Weibo's answer
        // would.
        entry.newIntent(answer);

        // Only the prefix is compared: abg formatted with an empty argument, because the failure
        // detail appended after it is not fixed here.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(StringUtils.getFormattedString(R.string.abg, "")));
        assertTrue(entry.get().isFinishing());
    }

    @Test
    public void downloadedFileOpensInAViewerOrAnotherApp() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // Where downloads go (AppPaths.downloadDir), under this test's storage.
        File zip = new File(Environment.getExternalStorageDirectory(), "minelio/download/report.zip");
        // openFile is given a real path, so an empty file is made under Robolectric's external
        // storage, with its folders first.
        zip.getParentFile().mkdirs();
        zip.createNewFile();

        // A zip goes out as ACTION_VIEW on a content URI from the app's file provider with a read
        // grant, so the receiving app can open it without file access of its own.
        FileShareHelper.openFile(caller, zip.getPath(), "report.zip", 0);
        Intent view = shadowOf(caller).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.minelio.cos.fileProvider", view.getData().getAuthority());
        assertEquals("application/zip", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // This .pdf path is never created; the call only shows that PDFs are routed to the in-app
        // PdfViewActivity instead.
        FileShareHelper.openFile(caller, zip.getPath().replace(".zip", ".pdf"), "report.pdf", 0);
        assertEquals(PdfViewActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
    }

    /** WeChat's package, signed with the certificate the open SDK checks the client against. */
    private static void installWeChat() throws Exception {
        // Reads the SDK's private static expected signature by reflection so the fake package
        // passes the signature check; the field is static, hence get(null).
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }
}
