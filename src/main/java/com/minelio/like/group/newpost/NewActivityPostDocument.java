/*
 * Lets the user pick local files, uploads each one, then publishes an activity post that lists
 * them, with at most nine shown or sent. Picked paths live in selectedPaths and are shown through
 * nine pre-inflated FileItemHolder rows bound by position. On send, after an optional network
 * confirmation, startUpload requests an upload token per file through the shared Uploader, and all
 * tasks of one round share a completedFlags array. Each successful upload records the file in
 * uploadedFiles and fsFiles and locks its row; once every flag is set, submitPost sends the post.
 * The post JSON carries uploadedFiles and the resulting group gets fsFiles, while failures reset
 * the rows and clear the recorded uploads.
 */
package com.minelio.like.group.newpost;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.NetUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.FileChecksum;
import com.minelio.cos.R;
import com.minelio.net.result.ObjectResult;
import com.minelio.model.chat.FSQcToken;
import com.minelio.model.like.GroupUploadFile;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.FSActivityInShare;
import com.minelio.model.social.FSActivityPost;
import com.minelio.util.DialogHelper;
import com.minelio.util.FileShareHelper;

import cwj.androidfilemanage.activity.MainFragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewActivityPostDocument extends BaseNewActivityPost {
	private static final String TAG = "NewActivityPostDocument";

	// ================================= attribute ==================================

	// views
	protected FileItemHolder[] fileItemHolders = new FileItemHolder[9];
	private View addButton;

	// data
	protected @Nullable Dialog confirmDialog = null;
	/**
	 * Paths in selection order; position i is shown by fileItemHolders[i] and uploaded with flag
	 * index i.
	 */
	protected final ArrayList<String> selectedPaths = new ArrayList<>();
	/**
	 * Upload records in completion order, serialized into the post JSON; fsFiles holds matching
	 * entries for the group passed to onPostSuccess.
	 */
	protected final List<GroupUploadFile> uploadedFiles = new ArrayList<>();
	protected final List<FSActivityInShare.FSFile> fsFiles = new ArrayList<>();

	// listener
	private Uploader uploader;
	private AddButtonListener addButtonListener;

	// ================================= file picker ==================================

	protected void pickFilesIfAllowed() {
		// Opens the picker only while fewer than nine paths are chosen; at nine the limit toast is
		// shown instead.
		if(selectedPaths.size() < 9) {
			openFilePicker();
		} else {  // reach limit
			Utils.showToastText(StringUtils.getFormattedString(R.string.zy, 9));
		}
	}

	protected void openFilePicker() {
		Intent intent = new Intent(this, MainFragmentActivity.class);
		// 17890 is the request code that handleActivityResult matches to read the picked paths.
		startActivityForResult(intent, 17890);
	}

	// ================================= ui ==================================

	protected void resetUi() {
		// Drops recorded uploads and restores every row's remove button label and clickability,
		// undoing disableRemoveButton.
		clearSelection();
		for(FileItemHolder fileItemHolder : fileItemHolders) {
			fileItemHolder.removeButton.setText(R.string.zx);
			fileItemHolder.removeButton.setClickable(true);
		}
	}

	protected void clearSelection() {
		uploadedFiles.clear();
		fsFiles.clear();
		// Bumping retryCount makes tasks created afterward carry a different count than tasks of
		// the abandoned round.
		++retryCount;
		sending = false;
	}

	protected void refreshItems() {
		int i = 0;
		// Binds the first min(9, size) paths by position and hides the rest; e.g. 3 paths show
		// rows 0-2 and hide rows 3-8, and paths past nine are not shown.
		for(; i < fileItemHolders.length && i < selectedPaths.size(); ++i) {
			FileItemHolder fileItemHolder = fileItemHolders[i];
			fileItemHolder.bind(selectedPaths.get(i));
			fileItemHolder.itemView.setVisibility(View.VISIBLE);
		}
		for(; i < fileItemHolders.length; ++i) {
			fileItemHolders[i].itemView.setVisibility(View.GONE);
		}
		updateSendButton();
	}

	// ================================= send ==================================

	protected void confirmAndUpload() {
		if(loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		// check network
		if(!NetUtils.isNetworkAvailable() || !NetUtils.isWifiAvailable()) {
			DialogHelper.showConfirmDialog(this, Utils.getStringRes(R.string.af0),
					new DialogFactory.MsgDialogCallback() {
						@Override
						public void onPositiveClick(DialogInterface dialog) {
							dialog.dismiss();
							startUpload();
						}

						@Override
						public void onNegativeClick(DialogInterface dialog) {
							dialog.dismiss();
							sending = false;
						}
					});
		} else {
			sending = true;
			startUpload();
		}
	}

	// ================================= upload ==================================

	protected void startUpload() {
		// The dialog's button dismisses it and resets the UI, which discards this round's recorded
		// uploads.
		confirmDialog = createConfirmDialog(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				resetUi();
			}
		});

		// One flag per selected path, shared by every task of this round so checkAllUploaded can
		// tell when the last one finishes.
		boolean[] completedFlags = new boolean[selectedPaths.size()];
		for(int i = 0; i < selectedPaths.size(); ++i) {
			String path = selectedPaths.get(i);

			String displayName = FileUtil.getFileNameFromPath(path);
			// The checksum serves as the task's file name and is later stored as the record's
			// checksum; a null result becomes an empty string.
			String fileName = StringUtils.nullToEmpty(FileChecksum.compute(path));
			// offset holds the file's byte length, later saved as the uploaded record's size.
			long offset = new File(path).length();

			FileUploadTask uploadTask = new FileUploadTask(
					fileName, path, retryCount, completedFlags, i);
			uploadTask.displayName = displayName;
			uploadTask.offset = offset;

			// Each file gets its own token request, so uploads may finish in any order relative to
			// i.
			requestQcToken(uploader, FSQcToken.REQ_PARAM_TYPE_FILE, uploadTask);
		}
	}

	// ================================= post ==================================

	protected void submitPost() {
		showSendingProgress();
		final ObjectResult<FSActivityPost> result = new ObjectResult<>(FSActivityPost.class);
		sendPostRequest(uploader, "https://ssl.service.example/fsactivity-new-with-file/", R.id.lp, result);
	}

	// ================================= func ==================================

	@Override
	protected @Nullable GroupExtras parseInput(@NonNull Intent intent) {
		return createPostIntentFactory(intent);
	}

	// ================================= logic ==================================

	protected void removeFile(int index) {
		// Out-of-range indexes are ignored. The path also leaves the picker's static
		// selectedFiles, and refreshItems shifts later paths up one row because rows are bound by
		// position.
		if(index >= 0 && index < selectedPaths.size()) {
			MainFragmentActivity.selectedFiles.remove(selectedPaths.get(index));
			selectedPaths.remove(index);
			refreshItems();
		}
	}

	protected void addUploadedFile(GroupUploadFile file) {
		// Sequence is the list size before adding, so records are numbered 0, 1, 2 in the order
		// uploads complete; if file 2 finishes first it gets 0.
		file.setSequence(uploadedFiles.size());
		uploadedFiles.add(file);
	}

	protected void addFsFile(GroupUploadFile file, String url) {
		FSActivityInShare.FSFile activityFile = new FSActivityInShare.FSFile();
		activityFile.setName(file.getName());
		activityFile.setSize(file.getSize());
		activityFile.setUrl(url);
		// Numbered the same way as addUploadedFile, so both lists keep matching sequences when
		// called in pairs.
		activityFile.setSequence(fsFiles.size());

		fsFiles.add(activityFile);
	}

	protected void markFileUploaded(GroupUploadFile file, String url, boolean[] flags, int index) {
		addUploadedFile(file);
		addFsFile(file, url);
		// Locks the row so an uploaded file can't be removed mid-round; the flag is set only for a
		// valid index, then the round is checked for completion.
		disableRemoveButton(index);
		if(index >= 0 && index < flags.length)
			flags[index] = true;
		checkAllUploaded(flags);
	}

	// ================================= callback ==================================

	@Override
	protected void onPostSuccess(FSActivity group) {
		// Files and type are set on the group before super runs, so the base handling receives
		// them.
		group.setFiles(fsFiles);
		group.setType("file");

		super.onPostSuccess(group);
	}

	@Override
	protected void onUploadSuccess(@NonNull final String url, @NonNull final BaseNewActivityPost.UploadTask uploadTask,
								   @NonNull final FSQcToken tokenObj) {
		if(uploadTask instanceof NewActivityPostDocument.FileUploadTask) {
			// super runs first; then the task's display name, byte length and checksum plus the
			// token's bucket domain and key form the record.
			super.onUploadSuccess(url, uploadTask, tokenObj);
			final NewActivityPostDocument.FileUploadTask documentTask = (NewActivityPostDocument.FileUploadTask) uploadTask;
			GroupUploadFile uploadFile = new GroupUploadFile();
			uploadFile.setName(documentTask.displayName);
			uploadFile.setSize(documentTask.offset);
			uploadFile.setDomain(tokenObj.getBucket_domain());
			uploadFile.setKey(tokenObj.getKey());
			uploadFile.setChecksum(documentTask.fileName);
			markFileUploaded(uploadFile, url, documentTask.completedFlags, documentTask.index);
		} else {
			// Any other task type is logged and handled as a failed upload.
			LogUtil.writeErrorLog(TAG, "wrong arg class");
			onUploadFailed();
		}
	}

	protected void onFilesPicked(List<String> resPaths) {
		// A null or empty result clears every selection; otherwise new paths are appended and
		// duplicates skipped, with no cap here, so canSend enforces the limit.
		if(Utils.isCollectionEmpty(resPaths)) {
			selectedPaths.clear();
		} else {
			for(String path : resPaths) {
				if(!selectedPaths.contains(path))
					selectedPaths.add(path);
			}
		}
		refreshItems();
	}

	@Override
	protected void fillPostJson(@NonNull JSONObject postJson) throws JSONException {
		// uploadedFiles, in completion order with its sequence numbers, goes under the files key
		// before the base fields are added.
		String filesJsonStr = JsonUtils.simpleToJson(uploadedFiles);
		postJson.put("files", new JSONArray(filesJsonStr));

		super.fillPostJson(postJson);
	}

	// ================================= activity result ==================================

	protected void checkAllUploaded(boolean[] completedFlags) {
		// check if all uploaded
		boolean allUploaded = true;
		// Returns on the first unset flag; e.g. with flags true, false, true it waits, and the
		// call that sets the middle flag dismisses the dialog and posts.
		for(boolean flag : completedFlags) {
			if(!flag) {
				allUploaded = false;
				break;
			}
		}
		if(!allUploaded)
			return;

		// dismiss progress
		if(confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}

		// post msg
		submitPost();
	}

	@Override
	protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// The base class gets the first chance; a result it handles is returned as is.
		boolean res = super.handleActivityResult(requestCode, resultCode, data);
		if(res)
			return true;
		// The picker's code counts as handled even when the user cancels, so the send button is
		// refreshed either way.
		if(requestCode == 17890) {
			if(resultCode == RESULT_OK) {
				ArrayList<String> filePaths = data.getStringArrayListExtra("filepicker.PATHS");
				onFilesPicked(filePaths);
			}
			res = true;
		}
		if(res)
			updateSendButton();
		return res;
	}

	// ================================= init ==================================

	protected @Nullable PostIntentFactory createPostIntentFactory(
			@NonNull Intent intent) {
		PostIntentFactory factory = new PostIntentFactory();
		factory.prepareIntent(intent);
		return factory;
	}

	// ================================= basic ==================================

	protected void disableRemoveButton(int index) {
		if(index >= 0 && index < fileItemHolders.length) {
			FileItemHolder fileItemHolder = fileItemHolders[index];
			fileItemHolder.removeButton.setText(R.string.a00);
			fileItemHolder.removeButton.setClickable(false);
		}
	}

	// ================================= init ==================================

	@Override
	protected boolean initFromIntent() {
		if(!super.initFromIntent()) {
			setResult(RESULT_CANCELED);
			return false;
		}

		// Clears the picker's static selection so files chosen on an earlier screen don't
		// reappear.
		MainFragmentActivity.selectedFiles.clear();

		return true;
	}

	@Override
	protected void initListeners() {
		// Must exist before inflateHeaderLayout attaches it to the add button, or the button gets
		// a null listener.
		addButtonListener = new AddButtonListener();

		super.initListeners();
	}

	@Override
	protected @Nullable Integer getHeaderLayoutId() {
		return R.layout.i9;
	}

	@Override
	protected void inflateHeaderLayout() {
		super.inflateHeaderLayout();
		addButton = contentContainer.findViewById(R.id.a2o);
		View view;
		for(int i = 0; i < fileItemHolders.length; i++) {
			// All nine rows are inflated once and kept hidden; refreshItems later shows the ones
			// in use.
			view = getLayoutInflater().inflate(R.layout.f6, attachContainer, false);
			fileItemHolders[i] = new FileItemHolder(view, i);
			fileItemHolders[i].itemView.setVisibility(View.GONE);
			attachContainer.addView(fileItemHolders[i].itemView);
		}
		addButton.setOnClickListener(addButtonListener);
	}

	@Override
	protected void initCallbacks() {
		// Created before super.initCallbacks; startUpload and submitPost hand this same instance
		// to every request.
		uploader = new Uploader(this);

		super.initCallbacks();
	}

	// ================================= basic ==================================

	@Override
	protected boolean hasWords() {
		// Any selected file counts as content.
		return !Utils.isCollectionEmpty(selectedPaths);
	}

	@Override
	protected boolean trySend() {
		if(!super.trySend())
			return false;

		confirmAndUpload();

		return true;
	}

	@Override
	public boolean canSend() {
		if(!super.canSend())
			return false;

		// Guards the limit that onFilesPicked does not enforce; e.g. ten picked paths block
		// sending with the limit toast.
		if(selectedPaths.size() > 9) {
			Utils.showToastText(StringUtils.getFormattedString(R.string.zy, 9));
			return false;
		}

		return true;
	}

	// ================================= callback ==================================

	@Override
	protected void onPostFailed() {
		super.onPostFailed();
		// Resets rows and recorded uploads, so the next startUpload uploads every selected file
		// again.
		resetUi();
	}

	@Override
	protected void onUploadFailed() {
		resetUi();
		// Dismisses the upload progress dialog only if it exists and is showing.
		if(confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
	}

	// ================================= inner static ==================================

	private static class FileUploadTask extends BaseNewActivityPost.UploadTask {

		public final String localPath;
		/**
		 * Shared with every task of the same round; index is this file's slot in it and in
		 * fileItemHolders.
		 */
		public final boolean[] completedFlags;
		public final int index;
		public String displayName;

		public FileUploadTask(@NonNull String fileName, @NonNull String localPath, int retryCount,
						  boolean[] completedFlags, int index) {
			super(fileName, retryCount);
			this.localPath = localPath;
			this.completedFlags = completedFlags;
			this.index = index;
		}

		@Override
		public @Nullable String getLocalPath() {
			return localPath;
		}
	}

	/**
	 * Callback bound to this activity and passed to every token and post request.
	 */
	private static class Uploader extends ActivityPostCallback<NewActivityPostDocument> {

		public Uploader(NewActivityPostDocument outer) {
			super(outer);
		}

	}

	private class AddButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Only the add button's id opens the picker.
			if(id == R.id.a2o) {
				pickFilesIfAllowed();
			}
		}
	}

	/**
	 * Displays one selected path; itemIndex is the fixed slot, so a click removes whatever path is
	 * bound there at that moment.
	 */
	public class FileItemHolder implements View.OnClickListener {

		// attr
		private final int itemIndex;
		public View itemView;
		public ImageView thumbnail;
		public TextView nameView;
		public TextView sizeView;
		public TextView removeButton;

		// init
		public FileItemHolder(@NonNull View itemView, int itemIndex) {
			this.itemIndex = itemIndex;
			this.itemView = itemView;
			bindViews();
			setListeners();
		}

		@SuppressWarnings("ConstantConditions")
		protected void bindViews() {
			thumbnail = (ImageView) itemView.findViewById(R.id.po);
			nameView = (TextView) itemView.findViewById(R.id.aa0);
			sizeView = (TextView) itemView.findViewById(R.id.aa1);
			removeButton = (TextView) itemView.findViewById(R.id.a_o);
		}

		public void bind(@NonNull String path) {
			String filename = StringUtils.nullToEmpty(FileUtil.getFileNameFromPath(path));
			// The icon is chosen from the file name, which is empty when no name can be read from
			// the path.
			@DrawableRes int icon = FileShareHelper.getFileIcon(filename);
			thumbnail.setImageResource(icon);
			nameView.setText(filename);
		}

		protected void setListeners() {
			removeButton.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if(id == R.id.a_o) {
				removeFile(itemIndex);
			}
		}
	}

	public static class PostIntentFactory extends GroupExtras {

		@Override
		protected @NonNull Class<?> getTargetClass() {
			// Intents built by this factory open this activity.
			return NewActivityPostDocument.class;
		}
	}
}
