/*
 * Lists the files and directories of a group's file area and starts a file download when a file
 * row is tapped. Each row owns a FileItemHolder stored as the view's tag; it inflates the row,
 * finds its views and registers itself as the row's click listener. getView resets the holder,
 * stores the current item in it and binds it, and bind picks file, directory or empty rendering
 * from the item's type code. A click first goes to the optional ItemInterceptor, and the download
 * starts only when that returns false or no interceptor is set; file authors are resolved through
 * the UserPoolInGroup.
 */
package com.minelio.like.group;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.cos.R;
import com.minelio.model.social.BaseGroupFileManagementItem;
import com.minelio.model.social.FSActivityFileBrowse;
import com.minelio.model.user.UserInGroup;
import com.minelio.util.FileShareHelper;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Date;
import java.util.List;

public class FileListAdapter extends ArrayAdapter<BaseGroupFileManagementItem> {

    /**
     * Lets the owner take over a row click; returning true stops the default file opening.
     */
    public static interface ItemInterceptor {
        public boolean intercept(@NonNull BaseGroupFileManagementItem item);
    }

    protected @Nullable ItemInterceptor itemInterceptor;
    /**
     * Queried with getOrNewOne for the author of each file row to get its portrait and display
     * name.
     */
    protected @NonNull UserPoolInGroup userPool;

    // Layouts
    @NonNull LayoutInflater inflater;

    public FileListAdapter(Context context, @NonNull List<BaseGroupFileManagementItem> list, @Nullable ItemInterceptor itemInterceptor, @NonNull UserPoolInGroup userPool) {
        super(context, R.layout.gx, list);

        this.itemInterceptor = itemInterceptor;
        this.userPool = userPool;

        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        BaseGroupFileManagementItem item = getItem(position);
        View view;
        FileItemHolder holder;
        // A new holder inflates its own row and tags it with itself, so a recycled view hands back
        // the same holder through getTag.
        if (convertView == null) {
            holder = new FileItemHolder(parent);
            view = holder.root;
        }
        else {
            view = convertView;
            holder = (FileItemHolder) view.getTag();
        }

        // Reset clears the stored item first, so a row left unbound for a null item does not open
        // the previous row's file on click.
        holder.reset();

        if (item == null) {
            return view;
        }

        holder.setItem(item);
        holder.bind();

        return view;
    }

    private class FileItemHolder implements View.OnClickListener {

        private View root;

        private ImageView icon;
        private TextView titleText;
        private TextView descText;
        private SimpleDraweeView portrait;
        private TextView ownerText;

        /**
         * The item currently shown; null after reset, and onClick and openFile both ignore taps
         * while it is null.
         */
        private @Nullable BaseGroupFileManagementItem item = null;

        public FileItemHolder(@NonNull ViewGroup parent) {
            root = inflater.inflate(R.layout.gx, parent, false);
            root.setTag(this);

            bindViews();
            bindListener();
        }

        /**
         * When no description is given, the time formatted to the minute is shown instead, or an
         * empty string if the date is null too; a non-empty desc wins even when a date is present.
         */
        private void bindCommon(@DrawableRes int iconRes, @Nullable String title, @Nullable String desc, @Nullable Date date) {
            icon.setImageResource(iconRes);
            titleText.setText(title);
            if (TextUtils.isEmpty(desc)) {
                if (date != null) {
                    desc = TimeUtils.formatMinute(date);
                }
                else {
                    desc = "";
                }
            }
            descText.setText(desc);
        }

        private void bindDirectory(@NonNull BaseGroupFileManagementItem item, @NonNull FSActivityFileBrowse.FSDirectory directory) {
            // Read-only directories get their own icon.
            int iconRes = R.drawable.k5;
            if (item.isReadOnly()) {
                iconRes = R.drawable.k6;
            }

            bindCommon(iconRes, item.getName(), item.getDescDisplay(), item.getTime());

            // Directories have no owner, so the portrait is hidden with INVISIBLE, which keeps its
            // space in the layout.
            portrait.setVisibility(View.INVISIBLE);
            ownerText.setText("");
        }

        private void bindFile(@NonNull BaseGroupFileManagementItem item, @NonNull FSActivityFileBrowse.FSFile file) {
            int iconRes = FileShareHelper.getLargeFileIcon(file.getExtension());

            bindCommon(iconRes, item.getName(), item.getDescDisplay(), item.getTime());

            UserInGroup userInGroup = userPool.getOrNewOne(file.getAuthor());

            portrait.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(userInGroup.getPortraitQc(), portrait, R.drawable.lz);
            // The owner name goes through StringUtils.ellipsizeMiddle with a limit of 15 before
            // display.
            ownerText.setText(StringUtils.ellipsizeMiddle(userInGroup.getNameNonNull(), 15));
        }

        private void bindViews() {
            icon = (ImageView) root.findViewById(R.id.po);
            titleText = (TextView) root.findViewById(R.id.abe);
            descText = (TextView) root.findViewById(R.id.ae7);
            portrait = (SimpleDraweeView) root.findViewById(R.id.a4a);
            ownerText = (TextView) root.findViewById(R.id.aeg);
        }

        private void bindListener() {
            root.setOnClickListener(this);
        }

        private void openFile() {
            if (item == null) {
                return;
            }

            // Only type 0 opens anything; directory types reach no case here and do nothing.
            switch (item.getType()) {
                case 0: /* File */
                    FSActivityFileBrowse.FSFile file = item.getFile();
                    if (file != null) {
                        Long size = file.getSize();
                        // A missing size is passed on as -1 instead of null.
                        if (size == null) {
                            size = -1L;
                        }

                        FileShareHelper.openFileDownload(FileListAdapter.this.getContext(), file.genUrl(), file.getName(), size, file.getChecksum());
                    }
                    break;
            }
        }

        private void showEmpty() {
            icon.setImageResource(FileShareHelper.getLargeFileIcon(null));
            titleText.setText("");
            descText.setText("");
            portrait.setVisibility(View.INVISIBLE);
            portrait.setImageResource(R.drawable.lz);
            ownerText.setText("");
        }

        /**
         * Only the item and the texts are cleared; icon and portrait are left as they are, and
         * each path of bind rewrites them.
         */
        public void reset() {
            item = null;

            titleText.setText("");
            descText.setText("");
            ownerText.setText("");
        }

        public void setItem(@Nullable BaseGroupFileManagementItem item) {
            this.item = item;
        }

        /**
         * Type 0 renders as a file and types 1 and 2 as directories; an unknown type, or a null
         * file or directory payload, falls through to showEmpty, so each path sets all five views.
         */
        public void bind() {
            if (item == null) {
                showEmpty();
                return;
            }

            switch (item.getType()) {
                case 0: /* File */
                    FSActivityFileBrowse.FSFile file = item.getFile();
                    if (file != null) {
                        bindFile(item, file);
                        return;
                    }
                    break;
                case 1: /* Directory */
                case 2:
                    FSActivityFileBrowse.FSDirectory dir = item.getDir();
                    if (dir != null) {
                        bindDirectory(item, dir);
                        return;
                    }
                    break;
            }

            showEmpty();
        }

        @Override
        public void onClick(View v) {
            // Only clicks on the row root with an item bound are handled, and the interceptor gets
            // the first chance to consume them.
            if (v == root && item != null) {
                if (itemInterceptor != null) {
                    if (itemInterceptor.intercept(item)) {
                        return;
                    }
                }

                openFile();
            }
        }
    }
}
