/*
 * Uploads the images of a social activity to Qiniu storage on a worker thread, then asks the
 * server to mark the activity published. Each image has a status entry (0 pending, 1 uploaded, 2
 * failed), either taken from a saved ActivityToPost or created fresh and stored in the local
 * database. run() prepares a Looper on its own thread, starts an upload for every image not yet at
 * 1, and polls the status list every 500 ms from a Timer thread. Once nothing is pending, it
 * either sends the mark-published PUT or stops the looper. PostResultHandler handles the PUT reply
 * on that same looper, deleting the stored record and quitting the loop.
 */
package com.minelio.like.group;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.minelio.cache2.ImageDiskCache;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.model.social.ActivityToPost;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityImageNew;
import com.minelio.model.social.FSActivityMarkPublished;
import com.minelio.model.social.FSActivityPost;
import com.minelio.net.HttpApi;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * run() blocks in Looper.loop() until the post finishes or fails. Running it on a thread that
 * already has a looper, such as the main thread, makes Looper.prepare throw.
 */
public class ActivityImagePoster implements Runnable
{
    FSActivity activity;
    ActivityToPost activityToPost;
    int imageCount = 0;

    /**
     * Guards imagePostStatus, which the upload callbacks, the Timer thread and the handler all
     * read or write.
     */
    private final Object lock = new Object();
    /**
     * One entry per image, in image order: 0 pending, 1 uploaded, 2 failed. It is null when the
     * activity has no images.
     */
    List<Integer> imagePostStatus = null;
    /**
     * Only makes finishPost log a group-refresh note. It is true only for posts resumed from an
     * ActivityToPost.
     */
    private boolean notifyGroupRefresh = false;
    /**
     * Read by PostResultHandler for image results. Like notifyGroupRefresh, it is set only by the
     * ActivityToPost constructor.
     */
    private boolean allowRetry = false;

    /**
     * Resumes a saved post using the list returned by getImagePostStatus and writes nothing to the
     * database.
     */
    public ActivityImagePoster(ActivityToPost post)
    {
        this.activityToPost = post;
        this.activity = post.getNewAct();

        if (this.activity.getImages() != null)
        {
            this.imageCount = this.activity.getImages().size();
            synchronized (this.lock)
            { this.imagePostStatus = post.getImagePostStatus(); }
            // A mismatch means the statuses cannot be paired with the images. For example, 3
            // images with a 2-entry list throws IllegalArgumentException.
            if (this.imageCount != this.imagePostStatus.size())
            { throw new IllegalArgumentException(); }
        }

        this.notifyGroupRefresh = true;
        this.allowRetry = true;
    }

    /**
     * Starts a new post on a new FSActivity filled from the argument. It marks every image 0 and
     * saves the pending post with insertOrReplace; both flags stay false.
     */
    public ActivityImagePoster(FSActivity activity)
    {
        this.activity = new FSActivity();
        this.activity.from(activity);
        if (activity.getImages() != null)
        {
            this.imageCount = activity.getImages().size();
            synchronized (this.lock)
            {
                this.imagePostStatus = new ArrayList<>();
                for (int i = 0; i < this.imageCount; i++)
                { this.imagePostStatus.add(0); }
            }
        }
        this.activityToPost = new ActivityToPost(this.activity, this.imagePostStatus);
        this.activityToPost.getDbHelper().insertOrReplace();
    }

    private void stopLooper()
    { this.quitLooper(); }

    /**
     * Replaces the entry by removing it and re-inserting at the same index, so list length and
     * order are kept. An index outside 0..size-1 makes remove throw IndexOutOfBoundsException.
     */
    private void setImageStatus(final int index, final int status)
    {
        synchronized (this.lock)
        {
            this.imagePostStatus.remove(index);
            this.imagePostStatus.add(index, status);
        }
    }

    private void uploadImage(final int index, final String filePath, final int activityId)
    {
        // The upload key, token and domain come from the metadata entry with the same index as the
        // image.
        FSActivityPost.FSImagesMeta imagesMeta = this.activity.getLocalVarImagesMeta().get(index);
        String imageKey = imagesMeta.getKey();
        String token = imagesMeta.getUptoken();
        String domain = imagesMeta.getDomain();

        // Without key, token or domain the image is not sent and it is marked as failed.
        if (imageKey == null || token == null || domain == null)
        {
            setImageStatus(index, 2);
            return;
        }
        final String accessPath = "http://" + domain + "/" + imageKey;

        Configuration config = new Configuration.Builder()
                .zone(HttpApi.uploadZone())
                .build();

        // A new UploadManager is built for each image, using the zone from HttpApi.uploadZone().
        UploadManager uploadManager = new UploadManager(config);
        // put returns at once, and the result arrives later in complete(), which sets status 1 or
        // 2. The trailing null passes no UploadOptions.
        uploadManager.put(filePath, imageKey, token, new UpCompletionHandler()
        {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response)
            {
                LogUtils.Logger2.debug("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                // A failed upload is logged and marked as failed (2).
                if (info.isOK())
                {
                    LogUtils.Logger2.debug("qiniu", "Upload Success");
                    setImageStatus(index, 1);
                    // After a success, the local file is stored in ImageDiskCache under the remote
                    // URL. The bounds check skips this for an index outside the image list.
                    if (index < activity.getImages().size() && index >= 0)
                    {
                        String filePath = activity.getImages().get(index).getUrl_qc();
                        File image = new File(filePath);
                        ImageDiskCache.putFile(accessPath, image);
                    }
                }
                else
                {
                    LogUtils.Logger2.debug("qiniu", "Upload Fail");
                    setImageStatus(index, 2);
                }
            }
        }, null);
    }

    /**
     * Sends a form PUT with id and published=true for the activity. The handler treats the reply
     * under R.id.lr and then finishes or stops the post.
     */
    private void markPublished(Handler handler, int activityId)
    {
        String putPath = "https://server.example/fsactivity-mark-published/" + activityId + "/";

        List<NameValuePair> pairs = new ArrayList<>();
        NameValuePair id = new BasicNameValuePair("id", "" + activityId);
        NameValuePair published = new BasicNameValuePair("published", "true");
        pairs.add(id);
        pairs.add(published);

        HttpApi.putForm(handler, putPath, R.id.lr, pairs);
    }

    /**
     * Runs after the server accepted the publish: it removes the pending record by activity id and
     * ends the loop so run() returns.
     */
    private void finishPost()
    {
        if (this.notifyGroupRefresh)
        { LogUtils.Logger2.info("to notify", "group need refresh"); }
        ActivityToPost.getStaticDbHelper().deleteById(this.activity.getId());
        this.quitLooper();
    }

    /**
     * Looper.myLooper() returns the calling thread's looper, so this ends run()'s loop only when
     * called on the worker thread, as handler callbacks are. On a thread without a looper it does
     * nothing.
     */
    private void quitLooper()
    {
        Looper looper = Looper.myLooper();
        if (looper != null)
        { looper.quit(); }
    }

    /**
     * True while any image is still 0; for example, [1,0,2] gives true, and the Timer keeps
     * waiting while it holds.
     */
    private boolean hasPendingImage()
    {
        synchronized (this.lock)
        {
            for (Integer i: this.imagePostStatus)
            {
                if (i == 0)
                { return true; }
            }
            return false;
        }
    }

    /**
     * True only if every entry is 1. For example, [1,2,1] gives false, so the post is stopped
     * instead of published.
     */
    private boolean allImagesUploaded()
    {
        synchronized (this.lock)
        {
            for (Integer i: this.imagePostStatus)
            {
                if (i != 1)
                { return false; }
            }
            return true;
        }
    }

    @Override
    public void run()
    {
        // create local looper to receive results
        Looper.prepare();

        if (this.activity == null)
        {
            LogUtils.Logger2.warn("post image", "new act null");
            this.quitLooper();
            return;
        }
        // With no images there is nothing to upload, so the pending record is deleted without
        // publishing.
        if (this.activity.getImages() == null || this.activity.getImages().size() == 0)
        {
            LogUtils.Logger2.warn("post image", "no image to post");
            ActivityToPost.getStaticDbHelper().deleteById(this.activity.getId());
            this.quitLooper();
            return;
        }

        final int activityId = FSActivity.transToId_int(this.activity.getId());

        // Images already at 1 are skipped, so a resumed post re-sends only the rest; any other
        // entry, including 2, is reset to 0 first. For example, [1,2,0] uploads images 1 and 2 and
        // becomes [1,0,0].
        for (int i = 0; i < this.activity.getImages().size(); i++)
        {
            if (imagePostStatus.get(i) == 1)
            { continue; }
            else
            { this.setImageStatus(i, 0); }
            String filePath = this.activity.getImages().get(i).getUrl_qc();
            this.uploadImage(i, filePath, activityId);
        }

        // Created after Looper.prepare, so the handler dispatches on this worker thread. Its calls
        // to finishPost or stopLooper therefore quit this thread's loop.
        final Handler handler = new PostResultHandler(this, -1);
        final Timer timer = new Timer();
        // Runs on the Timer's own thread, first at once and then every 500 ms. It waits while any
        // image is pending, then cancels itself so the outcome is decided once.
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                if (hasPendingImage())
                { return; }

                timer.cancel();
                // When all images are uploaded, the publish request is sent. Any failure stops the
                // loop through the handler, because quitLooper called on the Timer thread would
                // find no looper; the pending record stays in the database.
                if (allImagesUploaded())
                {
                    markPublished(handler, activityId); // process logic after marking published OK
                }
                else
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        { stopLooper(); }
                    });
                }
            }
        }, 0, 500);

        // Blocks here until finishPost or stopLooper quits the loop.
        Looper.loop(); // enter loop until finished
    }

    /**
     * Receives results on the worker looper: R.id.lr for the publish reply, and R.id.lq for an
     * image result at the index given at construction. The poster is held weakly, and success
     * messages that arrive after it is gone are dropped.
     */
    private static class PostResultHandler extends Handler
    {
        private final WeakReference<ActivityImagePoster> activityRef;
        private final int imageIndex;

        PostResultHandler(ActivityImagePoster imagePoster, int imageIndex)
        {
            this.activityRef = new WeakReference<>(imagePoster);
            this.imageIndex = imageIndex;
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            ActivityImagePoster imagePoster = this.activityRef.get();
            if (Utils.isSuccessMessage(msg))
            {
                if (imagePoster == null)
                { return; }

                String json = ((String)msg.obj);

                switch (msg.what)
                {
                    // An image result first marks the image 1, then caches the local file under
                    // the returned path_qc. If the body does not parse, the status stays 1 when
                    // allowRetry is set and otherwise falls through to status 2 below.
                    case R.id.lq:
                        imagePoster.setImageStatus(imageIndex, 1);
                        FSActivityImageNew image_new = JsonUtils.fromJson(json, new TypeToken<FSActivityImageNew>() {});
                        if (image_new == null)
                        {
                            Utils.logNullResponse("get image new");
                            if (imagePoster.allowRetry)
                            {
                                imagePoster.setImageStatus(imageIndex, 1);
                                return;
                            }
                            break;
                        }
                        if (imageIndex < imagePoster.activity.getImages().size() && imageIndex > 0)
                        {
                            String filePath = imagePoster.activity.getImages().get(imageIndex).getUrl_qc();
                            File image = new File(filePath);
                            ImageDiskCache.putFile(image_new.getPath_qc(), image);
                        }
                        LogUtils.Logger2.debug("get image new", image_new.toString());
                        return;
                    // A parsed publish reply completes the post; an unparsed one stops the loop
                    // and keeps the pending record.
                    case R.id.lr:
                        FSActivityMarkPublished publish_activity = JsonUtils.fromJson(json, new TypeToken<FSActivityMarkPublished>() {});
                        if (publish_activity == null)
                        {
                            Utils.logNullResponse("get activity");
                            imagePoster.stopLooper();
                            return;
                        }
                        LogUtils.Logger2.debug("get activity", publish_activity.toString());
                        imagePoster.finishPost();
                        return;
                    default:
                        return;
                }
            }
            else
            {
                // For failed requests, an image failure sets 1 when allowRetry is set and
                // otherwise breaks to status 2. A failed publish stops the loop without deleting
                // the record.
                switch (msg.what)
                {
                    case R.id.lq:
                        if (imagePoster.allowRetry)
                        {
                            imagePoster.setImageStatus(imageIndex, 1);
                            return;
                        }
                        break;
                    case R.id.lr:
                        imagePoster.stopLooper();
                        return;
                    default:
                        return;
                }
            }
            // Reached only by the break statements in the R.id.lq cases.
            imagePoster.setImageStatus(imageIndex, 2);
        }
    } // END com.minelio.like.group.ActivityImagePoster.PostResultHandler
}
