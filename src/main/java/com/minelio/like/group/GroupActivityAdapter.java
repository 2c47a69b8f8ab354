/*
 * Fills rows of a group content search list from ActivityQueryItem entries, reusing each inflated
 * row through a ViewHolder kept in the row's tag. getView fetches the item, gets or creates the
 * holder, clears its text, and then sets and binds the item. Binding writes the source line
 * (author name from the optional user pool, else the group name), the display date, an HTML title
 * built from the matched text, the author portrait, and a thumbnail or icon chosen by activity
 * type. A row click goes first to the optional ClickInterceptor, and the holder's own handling
 * runs only when no interceptor is set or it returns false.
 */
package com.minelio.like.group;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.model.social.FSActivityInShare;
import com.minelio.model.social.FSActivityQuery;
import com.minelio.util.FileShareHelper;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GroupActivityAdapter extends ArrayAdapter<ActivityQueryItem>
{
    private static final String TAG = GroupContentSearchActivity.class.getSimpleName();

    @NonNull private LayoutInflater inflater;
    /**
     * Optional; returning true from accept for a clicked item skips the holder's own click
     * handling.
     */
    @Nullable protected ClickInterceptor interceptor;
    /**
     * When present, rows show the author's name from this pool; when null, they show the query's
     * group name instead.
     */
    @Nullable protected UserPoolInGroup userPool;

    public GroupActivityAdapter(
        Context context,
        @NonNull List<ActivityQueryItem> modelList,
        @Nullable ClickInterceptor interceptor,
        @Nullable UserPoolInGroup userPool)
    {
        super(context, R.layout.group_content_search_item, modelList);

        this.interceptor = interceptor;
        this.userPool = userPool;

        inflater = LayoutInflater.from(context);
    }

    public interface ClickInterceptor
    {
        /**
         * Return true to consume the click, false to let the adapter's default handling run.
         */
        boolean accept(@NonNull ActivityQueryItem queryItem);
    }

    @NonNull
    @Override
    public View getView(int i, View view, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        ActivityQueryItem item = getItem(i);

        View convertView;
        // A null recycled view means a new row is inflated; otherwise the holder is read back from
        // the tag the ViewHolder constructor set.
        if (view == null) {
            viewHolder = new ViewHolder(parent);
            convertView = viewHolder.itemView;
        } else {
            viewHolder = (ViewHolder) view.getTag();
            convertView = view;
        }

        // Clearing before every bind stops text from a previous item staying on a recycled row,
        // and drops the old item so a click on a row left without an item is ignored.
        viewHolder.clear();

        // A null item leaves the row cleared; clear() resets only text, so images and thumbnail
        // visibility keep whatever the row last showed.
        if (item == null) {
            return convertView;
        }

        viewHolder.setItem(item);
        viewHolder.bind();

        return convertView;
    }

    private class ViewHolder implements View.OnClickListener
    {
        /**
         * As bind fills them, thumbView shows the author portrait and avatarView shows the content
         * thumbnail or a type icon.
         */
        private View itemView;
        private TextView titleView;
        private TextView timeView;
        private TextView sourceView;
        private SimpleDraweeView avatarView;
        private SimpleDraweeView thumbView;

        @Nullable
        private ActivityQueryItem item = null;

        public ViewHolder(@NonNull ViewGroup parent) {
            // Inflated with attachToRoot false because the list view adds the returned row to the
            // parent itself.
            itemView = inflater.inflate(R.layout.group_content_search_item, parent, false);

            // The tag lets getView recover this holder when the row comes back as a recycled view.
            itemView.setTag(this);

            findViews();
            setListeners();
        }

        private void findViews() {
            titleView = (TextView) itemView.findViewById(R.id.qa_title);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.qa_avatar);
            timeView = (TextView) itemView.findViewById(R.id.qa_time);
            sourceView = (TextView) itemView.findViewById(R.id.member_name_view_name);
            thumbView = (SimpleDraweeView) itemView.findViewById(R.id.member_name_view_avatar);
        }

        private void setListeners() {
            itemView.setOnClickListener(this);
        }

        private void onItemClicked() {

        }

        @Override
        public void onClick(View v) {
            // Only clicks on the whole row are handled; item is null after clear() when getItem
            // returned null.
            if (v == itemView) {
                if (item == null) {
                    return;
                }


                // Short-circuit order: the interceptor is asked only when one exists, and default
                // handling runs if it is absent or declines.
                if (interceptor == null || !interceptor.accept(item)) {
                    onItemClicked();
                }
            }
        }

        /**
         * Used when the item holds no query: the content thumbnail is hidden and the portrait slot
         * gets the default image.
         */
        private void showPlaceholder() {
            avatarView.setVisibility(View.GONE);
            FrescoImageUtils.setImageResource(thumbView, R.drawable.default_portrait);
        }

        private void showSource(@NonNull FSActivityQuery query) {
            String source;
            if (userPool == null) {
                source = query.getGroup_name();
            } else {
                // The author's display name is cut in the middle to at most about 15 characters so
                // long names fit the source line.
                source = userPool.getOrNewOne(query.getAuthor()).getNameNonNull();
                source = StringUtils.ellipsizeMiddle(source, 15);
            }
            sourceView.setText(source);
        }

        /**
         * Resets only the three text views and the item; image views and avatarView visibility are
         * set by bind's branches.
         */
        public void clear() {
            item = null;
            titleView.setText("");
            timeView.setText("");
            sourceView.setText("");
        }

        public void setItem(@Nullable ActivityQueryItem item) {
            this.item = item;
        }

        public void bind() {
            // The local deliberately takes the query out of the wrapper, so the null check covers
            // both a missing wrapper and a missing query.
            FSActivityQuery item = this.item == null ? null : this.item.getQuery();
            if (item == null) {
                LogUtils.Logger2.d(TAG, "view holder: no item");
                showPlaceholder();
                return;
            }

            showSource(item);

            timeView.setText(StringUtils.nullToEmpty(TimeUtils.formatDisplayDate(item.getTimestamp())));

            List<FSActivityInShare.FSFile> fileList = item.getFiles();
            // Only index-type file results with more than one file get the count format, e.g.
            // three matched files pass the matched text and 3 into search_matched_files; one file
            // falls to the plain matched text.
            if (item.isIndexTypeFile() && !Utils.isCollectionEmpty(fileList) && fileList.size() > 1) {
                String cst = StringUtils.getFormattedString(
                        R.string.search_matched_files, StringUtils.nullToEmpty(item.getMatched()), fileList.size());
                // The matched text is parsed as HTML, so markup in it is shown as styled text
                // rather than raw tags.
                titleView.setText(Html.fromHtml(cst));
            } else {
                titleView.setText(Html.fromHtml(StringUtils.nullToEmpty(item.getMatched())));
            }

            // avatarUrl first carries the author portrait for thumbView and is then reused for the
            // content thumbnail below.
            String avatarUrl = item.getAuthor().getPortrait_qc();
            ImageLoader.loadImage(avatarUrl, thumbView, R.drawable.default_portrait);

            // Made visible before choosing a type because an earlier bind of this recycled row may
            // have hidden it.
            avatarView.setVisibility(View.VISIBLE);
            int placeHolderId;
            // Image, product and inner-link branches set a URL and placeholder and fall through to
            // the shared load at the end; every other branch sets avatarView itself and returns.
            if (item.isImageActivity() || item.isProductActivity()) {
                List<FSActivityInShare.FSImage> images = item.getImages();
                // Uses the first image's URL, or null when the list is empty or its first entry is
                // null.
                avatarUrl = Utils.isCollectionEmpty(images) || images.get(0) == null ? null : images.get(0).getUrl_qc();
                placeHolderId = R.drawable.default_image;
            } else if (item.isFileActivity()) {
                // The icon is picked from the first file's name, or from a null name when there is
                // no usable first file.
                String fileName = Utils.isCollectionEmpty(fileList) || fileList.get(0) == null ? null : fileList.get(0).getName();
                int iconId = FileShareHelper.getFileIcon(fileName);
                FrescoImageUtils.setImageResourceId(avatarView, iconId);
                return;
            } else if (item.isAudioActivity()) {
                FrescoImageUtils.setImageResource(avatarView, R.drawable.ic_audio);
                return;
            } else if (item.isVideoActivity()) {
                FrescoImageUtils.setImageResource(avatarView, R.drawable.ic_video);
                return;
            } else if (item.isQuizActivity()) {
                FrescoImageUtils.setImageResource(avatarView, R.drawable.ic_quiz);
                return;
            } else if (item.isSurveyActivity()) {
                FrescoImageUtils.setImageResource(avatarView, R.drawable.ic_survey);
                return;
            } else if (item.isInnerLinkActivity()) {
                FSActivityInShare.FSInnerLink innerLink = item.getInner_link();
                FSActivityInShare.FSInnerLinkTarget target = innerLink == null ? null : innerLink.getTarget();
                avatarUrl = target == null ? null : target.getPortrait_qc();
                placeHolderId = R.drawable.default_inner_link;
            } else if (item.isLinkShareActivity()) {
                FileShareHelper.setLinkThumbnail(avatarView, item.getShare().getLink());
                return;
            } else {
                // Activity types not matched above show no content thumbnail.
                avatarView.setVisibility(View.GONE);
                return;
            }

            // Shared load for the image, product and inner-link branches, with the placeholder
            // each branch picked.
            ImageLoader.loadImage(avatarUrl, avatarView, placeHolderId);
        }
    }
}
