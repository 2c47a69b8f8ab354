/*
 * Lets the user fill up to six image slots, choosing one picture at a time through
 * MultiImageSelectorActivity, and returns the slot list to the caller. The starting list comes
 * from the intent's intro_pager_selected extra and is padded with nulls, so each slot index has an
 * entry and null marks an empty slot. pickImage stores the tapped slot in currentSlot, so the
 * single result in onActivityResult is written back to the right place. Cancel compares against a
 * starting snapshot and asks before discarding changes; confirm returns the whole list, nulls
 * included.
 */
package com.minelio.like.addmenu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.DisplayUtils;
import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.minelio.util.ImageLoader;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class CreateGroupImage extends Activity implements View.OnClickListener {
	/**
	 * Set in each instance's constructor from the screen width minus twice the bz padding, with
	 * the height half the width. For example, a 1080 px screen with 30 px padding gives 1020 by
	 * 510.
	 */
	private static int imageWidth;
	private static int imageHeight;

	public CreateGroupImage() {
		int padding = DisplayUtils.getInstance().getDimensionPixels(R.dimen.bz);
		imageWidth = DisplayUtils.getInstance().getScreenWidth() - padding - padding;
		imageHeight = imageWidth / 2;
	}

	private TextView cancelButton;
	private TextView confirmButton;

	/**
	 * One view binder per slot, created in initViews.
	 */
	private ImageSlot[] imageSlots = new ImageSlot[6];
	private ArrayList<String> selectedImages = new ArrayList<>();
	/**
	 * Snapshot of the first six starting entries, compared against by hasChanges.
	 */
	private String[] initialImages = new String[6];
	/**
	 * Stays -1 until a slot is tapped; onImageChosen ignores results while it is negative.
	 */
	private int currentSlot = -1;

	/**
	 * Binds one inflated slot view. Tapping the image picks a picture for this index; tapping the
	 * delete button clears it.
	 */
	public class ImageSlot implements View.OnClickListener {
		private int slotIndex;
		private SimpleDraweeView imageView;
		private ImageView deleteButton;

		public ImageSlot(View view, int index) {
			this.slotIndex = index;
			this.imageView = (SimpleDraweeView) view.findViewById(R.id.a49);
			this.deleteButton = (ImageView) view.findViewById(R.id.pi);
			ViewGroup.LayoutParams params = this.imageView.getLayoutParams();
			// Only the height is forced, to the shared imageHeight; the width keeps the layout's
			// value.
			params.height = imageHeight;
			this.imageView.setLayoutParams(params);
			// CENTER fits the placeholder; a real image switches to FOCUS_CROP.
			ScalingUtils.ScaleType scale = ScalingUtils.ScaleType.CENTER;
			GenericDraweeHierarchy hierarchy = this.imageView.getHierarchy();
			hierarchy.setActualImageScaleType(scale);
			this.imageView.setHierarchy(hierarchy);
			FrescoImageUtils.setImageResource(this.imageView, R.drawable.j0);
			this.setClickListeners();
		}

		private void setClickListeners() {
			this.imageView.setOnClickListener(this);
			this.deleteButton.setOnClickListener(this);
		}

		/**
		 * A non-null URL is a remote image, requested at slot size through
		 * ImageLoader.buildResizedUrl, and shows the delete button. null shows the centred
		 * placeholder and hides the button, which is how clearImage empties a slot.
		 */
		public void showThumbnail(String iconUrl) {
			ScalingUtils.ScaleType scale = ScalingUtils.ScaleType.FOCUS_CROP;
			Uri imageUri;
			if (iconUrl != null) {
				String iconUrlThumb = ImageLoader.buildResizedUrl(iconUrl, imageWidth, imageHeight);
				imageUri = Uri.parse(iconUrlThumb);
				this.deleteButton.setVisibility(View.VISIBLE);
			} else {
				int rid = R.drawable.j0;
				imageUri = Uri.parse(FrescoImageUtils.getResourceUriString(rid));
				scale = ScalingUtils.ScaleType.CENTER;
				this.deleteButton.setVisibility(View.GONE);
			}
			GenericDraweeHierarchy hierarchy = this.imageView.getHierarchy();
			hierarchy.setActualImageScaleType(scale);
			this.imageView.setHierarchy(hierarchy);
			FrescoImageUtils.setImageUri(this.imageView, imageUri);
		}

		/**
		 * Same as showThumbnail, but for a file path on the device, loaded without resizing.
		 */
		public void showLocalImage(String localImageUrl) {
			ScalingUtils.ScaleType scale = ScalingUtils.ScaleType.FOCUS_CROP;
			Uri imageUri;
			if (localImageUrl != null) {
				imageUri = Uri.fromFile(new File(localImageUrl));
				this.deleteButton.setVisibility(View.VISIBLE);
			}  else {
				int rid = R.drawable.j0;
				imageUri = Uri.parse(FrescoImageUtils.getResourceUriString(rid));
				scale = ScalingUtils.ScaleType.CENTER;
				this.deleteButton.setVisibility(View.GONE);
			}
			GenericDraweeHierarchy hierarchy = this.imageView.getHierarchy();
			hierarchy.setActualImageScaleType(scale);
			this.imageView.setHierarchy(hierarchy);
			FrescoImageUtils.setImageUri(this.imageView, imageUri);
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.a49: // pick an image for this slot
					pickImage(this.slotIndex);
					break;
				case R.id.pi: // remove selected image
					clearImage(this.slotIndex);
					break;
			}
		}
	}

	/**
	 * The list entry is set to null rather than removed, so later slots keep their positions. The
	 * bounds checks make an out-of-range index do nothing.
	 */
	private void clearImage(int slot) {
		if (slot < 0) {
			return;
		}
		if (slot < this.selectedImages.size()) {
			this.selectedImages.set(slot, null);
		}
		if (slot < this.imageSlots.length) {
			this.imageSlots[slot].showThumbnail(null);
		}
	}

	/**
	 * Only the first path is used, since the picker is limited to one selection.
	 */
	private void onImageChosen(ArrayList<String> chosenData) {
		if (chosenData == null || chosenData.size() == 0) {
			LogUtils.Logger2.d("create group", "choose one show image: wrong data");
			return;
		}
		String chosenImage = chosenData.get(0);
		if (chosenImage != null) {
			if (this.currentSlot < 0) {
				return;
			}
			// A result whose slot is out of range is dropped.
			if (this.currentSlot < this.imageSlots.length) {
				this.selectedImages.set(this.currentSlot, chosenImage);
			}
			if (this.currentSlot < this.imageSlots.length) {
				this.imageSlots[this.currentSlot].showLocalImage(chosenImage);
			}
		} else {
			LogUtils.Logger2.d("create group", "choose one show image: wrong data");
		}
	}

	private void pickImage(int slot) {
		this.currentSlot = slot;
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		Bundle bundle = new Bundle();

		// 是否显示拍摄图片
		bundle.putBoolean("show_camera", true);
		// 最大可选择图片数量
		bundle.putInt("max_select_count", 1);
		// 选择模式
		bundle.putInt("select_count_mode", 0);
		intent.putExtras(bundle);
		// Request code 100 is matched in onActivityResult.
		startActivityForResult(intent, 100);
	}

	@SuppressWarnings("UnusedReturnValue")
	private boolean clearCacheDir() {
		String tempDir = AppUtils.getCreateGroupTempDir(this);
		if (tempDir != null) {
			File[] files = new File(tempDir).listFiles();
			for (File file : files) {
				if (!file.delete()) {
					Utils.logFileError();
				}
			}
		}
		return tempDir != null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs first, so the temp directory starts empty for this screen.
		this.clearCacheDir();
		// Must run before initViews, which reads and pads selectedImages.
		this.loadInitialImages();
		this.initViews();
		this.setListeners();
	}

	private void loadInitialImages() {
		// The caller's list becomes the working list itself. Its first six entries are copied into
		// initialImages, and the rest of the array stays null.
		this.selectedImages = this.getIntent().getStringArrayListExtra("intro_pager_selected");
		for (int i = 0; i < this.initialImages.length; ++i) {
			if (selectedImages.size() > i) {
				this.initialImages[i] = selectedImages.get(i);
			} else {
				this.initialImages[i] = null;
			}
		}
	}

	private void initViews() {
		this.setContentView(R.layout.b_);
		this.cancelButton = (TextView) this.findViewById(R.id.a9m);
		this.confirmButton = (TextView) this.findViewById(R.id.a_v);

		LinearLayout scrollParent = (LinearLayout) this.findViewById(R.id.v9);
		LayoutInflater inflater = this.getLayoutInflater();
		for (int i = 0; i < this.imageSlots.length; ++i) {
			View slot = inflater.inflate(R.layout.h5, scrollParent,false);
			this.imageSlots[i] = new ImageSlot(slot, i);
			scrollParent.addView(slot);
			if (this.selectedImages.size() > i) {
				if (this.selectedImages.get(i) != null) {
					this.imageSlots[i].showLocalImage(this.selectedImages.get(i));
				}
			} else {
				// Padding with nulls makes every slot index settable later. A slot whose entry is
				// null keeps the placeholder set by the ImageSlot constructor.
				this.selectedImages.add(null);
			}
		}
	}

	private void setListeners() {
		this.cancelButton.setOnClickListener(this);
		this.confirmButton.setOnClickListener(this);
	}

	/**
	 * Two entries match when both are null or both are equal strings. For example, initial [a,
	 * null] against current [a, b] differs at index 1 and returns true.
	 */
	private boolean hasChanges() {
		for (int i = 0; i < this.selectedImages.size(); ++i) {
			if ((this.initialImages[i] == null || this.selectedImages.get(i) == null)) {
				if (!(this.initialImages[i] == null && this.selectedImages.get(i) == null)) {
					return true;
				}
			} else if (!this.initialImages[i].equals(this.selectedImages.get(i))) {
				return true;
			}
		}
		return false;
	}

	private void confirmExit() {
		if (!this.hasChanges()) {
			this.finish();
		} else {
			String title = Utils.getStringRes(R.string.mh);
			String message = Utils.getStringRes(R.string.mg);
			String cancel = Utils.getStringRes(R.string.e6);
			String ok = Utils.getStringRes(R.string.eb);
			// The positive button only closes the dialog and stays here; the negative button
			// discards the changes and closes the screen.
			DialogHelper.showConfirmDialog(this, title, message, cancel, ok,
					new DialogFactory.MsgDialogCallback() {
						@Override
						public void onPositiveClick(DialogInterface dialog) {
							dialog.dismiss();
						}

						@Override
						public void onNegativeClick(DialogInterface dialog) {
							dialog.dismiss();
							CreateGroupImage.this.finish();
						}
					}
			);
		}
	}

	private void submitResult() {
		Intent resultIntent = new Intent();
		Bundle resultBundle = new Bundle();
		// Nulls mark empty slots, so the caller gets each image's position, not just the chosen
		// images.
		resultBundle.putStringArrayList("intro_pager_selected", this.selectedImages);
		resultIntent.putExtras(resultBundle);
		this.setResult(RESULT_OK, resultIntent);
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is read only for request 100 with RESULT_OK.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 100) {
			this.onImageChosen(data.getStringArrayListExtra("select_result"));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.a9m:
				this.confirmExit();
				break;
			case R.id.a_v:
				this.submitResult();
				break;
		}
	}
}
