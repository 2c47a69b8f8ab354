/*
 * Runs a form screen that creates a shop, a group or an organization group, then uploads its
 * avatar, background and show images and returns the outcome to the caller. onCreate reads the
 * mode and organization id from the intent and sets up views. Publishing validates the form and
 * compresses images on a worker thread. A timer polls until compression is done, then submits one
 * of three requests. Its callback stores the created entity in one of three nullable fields, and
 * uploads then chain through CreateGroupHandler: avatar, then background, then all show images at
 * once. finishedCount and successCount decide when the screen finishes with the result bundle.
 */
package com.minelio.like.addmenu;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.EmojiUtils;
import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.bitmap.ImageUtils;
import com.minelio.commonutil.api.ApiArgs;
import com.minelio.commonutil.api.ApiHandler;
import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.commonutil.api.request.LoadTask;
import com.minelio.commonutil.LogUtils.Logger;
import com.minelio.commonutil.NumberUtils.NumberParser;
import com.minelio.cos.AppPrefs;
import com.minelio.cos.R;
import com.minelio.custom.app.LoadingDialog;
import com.minelio.custom.app.PopUpAlertsDlg2;
import com.minelio.model.AbsModel;
import com.minelio.model.error.FSError;
import com.minelio.model.error.FSShopApplyError;
import com.minelio.model.like.FsChargeGroupServiceFeeRate;
import com.minelio.model.shop.FSGroupEdit;
import com.minelio.model.shop.FSImageEdit;
import com.minelio.model.shop.FSOrgGroupEdit;
import com.minelio.model.shop.FSShopApply;
import com.minelio.model.social.FSOrgMineOrganization;
import com.minelio.model.social.charge.FSChargeGroupArgs;
import com.minelio.net.HttpApi;
import com.minelio.net.HttpManager;
import com.minelio.net.RequestHandler;
import com.minelio.net.result.ObjectResult;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.minelio.util.FileShareHelper;
import com.minelio.welcome.TutorialActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.ImageLoadErrorCallback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click listener for every button and layout of the form; the view id is the only thing onClick
 * switches on.
 */
public class CreateGroup extends Activity implements View.OnClickListener {

	private static final String LOG_TAG = "CreateGroup";

	/**
	 * Intent extra keys: the first two are read in onCreate, and the remaining four name entries
	 * of the result bundle built by putResultExtras.
	 */
	private static final String KEY_GROUP_MODE = "create_group_mode";
	private static final String KEY_ORG_ID = "create_group_org_id";
	private static final String KEY_RETURN_TYPE = "create_group_return_data_type";
	private static final String KEY_ENTITY = "entity";
	private static final String KEY_ENTITY_ID = "entity_id";
	private static final String KEY_SUCCESS = "create_group_success";

	/**
	 * Values stored under KEY_RETURN_TYPE, telling the caller which of the three created entities
	 * the result carries; -1 is used when none was created.
	 */
	private static final int TYPE_SHOP = 1;
	private static final int TYPE_GROUP = 2;
	private static final int TYPE_ORG_GROUP = 3;

	/**
	 * Request codes for startActivityForResult, matched in onActivityResult; REQ_SHOW_SELECT_IMG
	 * delivers the background pick, not show images.
	 */
	private static final int REQ_DEFAULT_SELECT_IMG = 101;
	private static final int REQ_DEFAULT_CROP_IMG = 102;
	private static final int REQ_SHOW_SELECT_IMG = 103;
	private static final int REQ_MANAGE_SHOW_IMG = 106;

	/**
	 * Filled from string resources when the class is loaded; the array index is the privacy level
	 * value that is stored in privacyLevel and sent as the "mode" field, so levels 0 to 2 have
	 * names.
	 */
	public static final String[] PRIVACY_LEVEL_NAMES = {
			Utils.getStringRes(R.string.a7d),
			Utils.getStringRes(R.string.a79),
			Utils.getStringRes(R.string.a7f)
	};

	private TextView cancelButton, submitButton;

	private EditText nameInput, descriptionInput;

	private LinearLayout privacyLayout;
	private ImageView privacyIcon;
	private TextView privacyLevelText;

	private LinearLayout avatarLayout;
	private SimpleDraweeView avatarIcon;
	private ImageView bgIcon;

	private LinearLayout showImageLayout;
	private TextView showImageText;

	private Switch modeSwitch, activitySwitch, idQuerySwitch;

	private ImageView helpIcon;

	private ImageView advanceTip;
	private Switch visibilitySwitch;

	private LinearLayout expandLayout;
	private ImageView expandIcon;

	private LinearLayout advanceLayout;
	private ViewGroup visibilityModeLayout;
	private ViewGroup modeLayout;
	private ViewGroup activityShareLayout;
	private ViewGroup fingerIdQueryLayout;

	/**
	 * Number of non-null, non-empty show image paths from the last image-management result;
	 * uploadShowImages and checkUploadsDone compare counters against it.
	 */
	private int selectedImageCount;

	/**
	 * Show image uploads that have returned, whether they worked or not; reset to zero in
	 * uploadShowImages.
	 */
	private int finishedCount;
	/**
	 * Show image uploads that returned a parsed response; anything below selectedImageCount at the
	 * end means failure.
	 */
	private int successCount;

	/**
	 * Container that receives the ChargeModeView settings in the non-free service mode.
	 */
	private ViewGroup serviceFeeContainer;

	private GroupModeInfo.GroupModeForCreate groupMode;

	private long orgId;

	/**
	 * Shared by every stage, from submission to the last upload; each stage swaps its message
	 * text, and every finish path cancels it if it is still showing.
	 */
	private LoadingDialog loadingDialog;

	/**
	 * Only set in the E_NON_FREE_SERVICE mode; its presence makes submitGroup send a group edit
	 * with charge arguments.
	 */
	@Nullable
	private GroupModeView groupModeView = null;

	///Result of a shop apply request
	@Nullable
	private FSShopApply shopApply = null;

	///Result of a group edit request
	@Nullable
	private FSGroupEdit.PostResponse groupResponse = null;

	///Result of an organization group edit request
	@Nullable
	private FSOrgGroupEdit.PostResponse orgGroupResponse = null;

	/**
	 * Starts at 2 but applyModeToViews overwrites it with the mode's level; the picker sets it to
	 * the chosen index.
	 */
	private int privacyLevel = 2;

	/**
	 * Raw path from the picker; only used as the crop source and for the unsaved-changes check.
	 */
	private String pickedAvatarPath = null;
	/**
	 * Path of the cropped avatar; the empty string means no avatar, and uploadAvatar skips
	 * straight to the background.
	 */
	private String avatarPath = "";

	/**
	 * Raw background path from the picker, compressed into bgPath when publishing.
	 */
	private String pickedBgPath = null;
	/**
	 * Null while compression has not run, which allImagesReady uses as a wait signal; set to ""
	 * when no background was picked, or to the compressed path.
	 */
	private String bgPath = null;

	/**
	 * Show image paths in the order returned by CreateGroupImage; compressedShowPaths is kept
	 * index-aligned with it, holding null where the source entry was null.
	 */
	private final ArrayList<String> showImagePaths = new ArrayList<>();
	private final ArrayList<String> compressedShowPaths = new ArrayList<>();

	@NonNull
	private FSGroupEdit.Post buildFormPost() {
		String groupName = nameInput.getText().toString().trim();
		String description = descriptionInput.getText().toString().trim();
		int level = privacyLevel;
		int joinMode = modeSwitch.isChecked() ? 1 : 0;
		boolean activityShareable = activitySwitch.isChecked();
		boolean visible = visibilitySwitch.isChecked();
		boolean idQueriable = idQuerySwitch.isChecked();

		FSGroupEdit.Post groupEdit = new FSGroupEdit.Post();
		groupEdit.setName(groupName);
		groupEdit.setDescription(description);
		groupEdit.setType("charge");
		groupEdit.setId_queriable(idQueriable);
		groupEdit.setVisible(visible);
		groupEdit.setMode(level);
		groupEdit.setJoin_mode(joinMode);
		groupEdit.setActivity_shareable(activityShareable);
		groupEdit.setCharge_args(null);
		groupEdit.setWith_show_images(showImagePaths.size() > 0);
		return groupEdit;
	}

	///After group create, may proceed to upload images
	private void uploadAvatar() {
		// A null or empty avatar skips the avatar upload, so the chain continues with the
		// background directly.
		if (avatarPath == null || avatarPath.equals("")) {
			uploadBackground();
			return;
		}
		uploadAvatarImage(new CreateGroupHandler(this));
	}

	private void uploadBackground() {
		// Same skip rule for the background: with none, the chain goes straight to the show
		// images, which finish the screen.
		if (bgPath == null || bgPath.equals("")) {
			uploadShowImages();
			return;
		}
		uploadBgImage(new CreateGroupHandler(this));
	}

	/**
	 * Receives image upload results by message id: R.id.li for the avatar, R.id.lj for the
	 * background, R.id.lk for a show image. It holds the activity weakly, so a result arriving
	 * after the activity is gone is dropped without touching it. Avatar and background failures
	 * end the screen, while a show image failure only counts as finished.
	 */
	private static class CreateGroupHandler extends Handler {

		private final WeakReference<CreateGroup> groupRef;
		private final int index;

		public CreateGroupHandler(CreateGroup group) {
			groupRef = new WeakReference<>(group);
			// -1 marks the single-upload handlers for avatar and background; show image handlers
			// carry their list index.
			index = -1;
		}

		public CreateGroupHandler(CreateGroup group, int index) {
			this.groupRef = new WeakReference<>(group);
			this.index = index;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CreateGroup group = groupRef.get();
			final int what = msg.what;
			switch (what) {
				case R.id.li: {
					// A success message still counts as a failure when its body does not parse
					// into an image response.
					if (Utils.isSuccessMessage(msg)) {

						FSImageEdit.PostResponse response = JsonUtils.fromJson((String) msg.obj,
								FSImageEdit.PostResponse.class);

						if (response != null) {
							if (group == null) {
								break;
							}
							group.uploadBackground();
							break;
						}
						if (group == null) {
							break;
						}
						group.finishWithFailure();
						break;
					}

					// For network errors the default toast text is replaced by the server detail
					// only when the error JSON names a field; either way the flow then ends with
					// failure.
					if (Utils.checkNetMessage(msg)) {
						String errorMsg = Utils.getStringRes(R.string.n3);

						String str = (String) msg.obj;
						if (str != null) {
							FSError error = JsonUtils.fromJson(str, FSError.class);
							if (error != null && error.getField() != null) {
								errorMsg = error.getDetail();
							}
						}

						if (group != null) {
							Utils.showToastText(errorMsg);
						}
					}

					if (group == null) {
						break;
					}

					group.finishWithFailure();
					break;
				}

				case R.id.lj: {
					// Background result: on a parsed response the chain moves on to the show
					// images; anything else ends with failure, as for the avatar.
					if (Utils.isSuccessMessage(msg)) {
						FSImageEdit.PostResponse response = JsonUtils.fromJson((String) msg.obj,
								FSImageEdit.PostResponse.class);

						if (response != null) {
							if (group == null) {
								break;
							}
							group.uploadShowImages();
							break;
						}
						if (group == null) {
							break;
						}

						group.finishWithFailure();
						break;
					}

					if (Utils.checkNetMessage(msg)) {
						String errorMsg = Utils.getStringRes(R.string.n3);

						String str = (String) msg.obj;
						if (str != null) {
							FSError error = JsonUtils.fromJson(str, FSError.class);
							if (error != null && error.getField() != null) {
								errorMsg = error.getDetail();
							}
						}

						if (group != null) {
							Utils.showToastText(errorMsg);
						}
					}

					if (group == null) {
						break;
					}

					group.finishWithFailure();
					break;
				}

				case R.id.lk: {
					if (Utils.isSuccessMessage(msg)) {
						FSImageEdit.PostResponse response = JsonUtils.fromJson((String) msg.obj,
								FSImageEdit.PostResponse.class);

						if (response != null) {
							if (group == null) {
								break;
							}

							// Counters are bumped before checkUploadsDone so the last response
							// triggers the finish. The progress text then shows the next image
							// number, for example 2 of 3 after the first of three succeeds.
							++group.finishedCount;
							++group.successCount;

							group.checkUploadsDone();
							int now = group.finishedCount + 1;
							group.loadingDialog.setMessageText(StringUtils.getFormattedString(R.string.nb, now, group.selectedImageCount));
							break;
						}
						if (group == null) {
							break;
						}

						// An unparsed success body counts as finished but not successful, so the
						// screen will end with failure once all images have returned.
						++group.finishedCount;
						group.checkUploadsDone();
						break;
					}

					if (Utils.checkNetMessage(msg)) {
						String errorMsg = Utils.getStringRes(R.string.n3);

						String str = (String) msg.obj;
						if (str != null) {
							FSError error = JsonUtils.fromJson(str, FSError.class);
							if (error != null && error.getField() != null) {
								errorMsg = error.getDetail();
							}
						}

						if (group != null) {
							Utils.showToastText(errorMsg);
						}
					}

					if (group == null) {
						break;
					}

					// A failed show image upload is counted only as finished; the final check then
					// sees successCount below selectedImageCount.
					++group.finishedCount;
					group.checkUploadsDone();
					break;
				}

				default:
					///Nothing to do
					break;
			}
		}
	}

	/**
	 * Ends the screen once every selected show image has returned: with 3 selected, 3 finished and
	 * 2 succeeded it finishes with failure, and with 3 and 3 with success. With no show images, 0
	 * >= 0 and 0 < 0 is false, so it finishes with success at once.
	 */
	private void checkUploadsDone() {
		if (finishedCount >= selectedImageCount ) {
			if (successCount < selectedImageCount) {
				finishWithFailure();
				return;
			}
			finishWithSuccess();
		}
	}

	///Prepares and clears the temp dir for compressed images
	private boolean prepareCacheDir() {
		// Resolves the temp directory used by compressImage and deletes files left from an earlier
		// run; a failed delete is only logged. A null directory makes onCreate cancel the screen.
		cacheDir = AppUtils.getCreateGroupTempDir(this);

		if (cacheDir != null) {
			File[] oldFiles = new File(cacheDir).listFiles();
			for (File oldFile : oldFiles) {
				if (!oldFile.delete()) {
					Utils.logFileError();
				}
			}
		}

		return cacheDir != null;
	}

	private void finishWithSuccess() {
		finishWithResult(true);
	}

	private void finishWithFailure() {
		finishWithResult(false);
	}

	/**
	 * Always sets RESULT_OK; the caller tells success from failure by the boolean under
	 * KEY_SUCCESS. The submit button is made unclickable so the form cannot be sent again during
	 * the 300 ms before the delayed finish.
	 */
	private void finishWithResult(boolean ret) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		putResultExtras(bundle, ret);

		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		submitButton.setClickable(false);

		if (loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}

		ActivityUtil.finishDelayed(this, 300L);
	}

	private void putResultExtras(Bundle bundle, boolean ret) {
		// Picks the created entity in order shop, group, organization group; the success callbacks
		// clear the other two fields, so at most one is set. Without any entity the type is -1,
		// the id is the model's illegal id and the entity JSON is built from null.
		int returnDataType;
		long entityId = AbsModel.getIllegalId_long();
		AbsModel entity = null;
		if (shopApply != null) {
			returnDataType = TYPE_SHOP;
			entityId = shopApply.getId();
			entity = shopApply;
		} else if (groupResponse != null) {
			returnDataType = TYPE_GROUP;
			entityId = groupResponse.getId();
			entity = groupResponse;
		} else if (orgGroupResponse != null) {
			returnDataType = TYPE_ORG_GROUP;
			entityId = orgGroupResponse.getId();
			entity = orgGroupResponse;
		} else {
			returnDataType = -1;
		}

		bundle.putInt(KEY_RETURN_TYPE, returnDataType);
		bundle.putLong(KEY_ENTITY_ID, entityId);
		bundle.putString(KEY_ENTITY, JsonUtils.simpleToJson(entity));
		bundle.putBoolean(KEY_SUCCESS, ret);
	}

	/**
	 * Cancels the loading dialog first so the error dialog is not left behind it; a null message
	 * is shown as empty text, and the only button just closes the dialog.
	 */
	private void showErrorDialog(String msg) {
		if (loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}

		Dialog dialog = DialogFactory.showConfirmDialog(this,
				StringUtils.nullToEmpty(msg),
				Utils.getStringRes(R.string.eb),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		if (dialog != null) {
			dialog.show();
		}
	}

	@Nullable
	public static String getPrivacyLevelName(int level) {
		if (level >= 0 && level < PRIVACY_LEVEL_NAMES.length) {
			return PRIVACY_LEVEL_NAMES[level];
		}
		return null;
	}

	///Extra settings view inflated into the given container
	private class GroupModeView implements View.OnClickListener {

		protected View rootView;

		public GroupModeView(@NonNull ViewGroup parent, @LayoutRes int resId) {
			// Inflated with attachToRoot false so the parent's layout params apply, then added
			// explicitly once the views are set up.
			rootView = getLayoutInflater().inflate(resId, parent, false);
			initViews();
			bindListeners();
			parent.addView(rootView);
		}

		protected void initViews() {}

		protected void bindListeners() {}

		///Whether the user has entered anything
		public boolean canSubmit() {
			return false;
		}

		///Returns true when the input is invalid
		public boolean validateInputs() {
			return false;
		}

		/**
		 * Lets a subclass add its own fields to the group edit JSON built in submitGroupEdit.
		 */
		protected void appendToJson(@NonNull JSONObject root) throws JSONException {}

		@Override
		public void onClick(View v) {}
	}

	/**
	 * Settings for a paid group: a period choice of 30, 90 or 365 days, a join price, a trial
	 * length in minutes and the service fee rate text. The rate shown first comes from
	 * preferences; a network request then refreshes it through ServiceFeeRateCallback.
	 */
	private class ChargeModeView extends GroupModeView implements RadioGroup.OnCheckedChangeListener {

		protected RadioGroup modeGroup;
		protected RadioButton radio30, radio90, radio365;

		protected EditText priceInput, tryMinutesInput;

		protected TextView rateText;

		public ChargeModeView(@NonNull ViewGroup parent) {
			super(parent, R.layout.h1);
			// The trial length field starts at the 15-minute minimum enforced by validateInputs.
			tryMinutesInput.setText(String.valueOf(15L));
			loadServiceFeeRate();
			// The callback is created after super() returns, so it exists before the request that
			// uses it is started.
			rateCallback = new ServiceFeeRateCallback(this);
			requestServiceFeeRate();
		}

		private void loadServiceFeeRate() {
			// A missing or negative stored rate shows a fallback text; otherwise the fraction is
			// turned into a whole percent by truncation, for example 0.25 gives 25.
			AppPrefs prefs = new AppPrefs(CreateGroup.this);
			Float rate = prefs.groupFeePrefs().getServiceFeeRate();
			if (rate == null || rate < 0) {
				rateText.setText(R.string.mq);
			} else {
				int percent = (int) (rate * 100);
				String rateStr = StringUtils.getFormattedString(R.string.mr, percent);
				rateText.setText(rateStr);
			}
		}

		private ServiceFeeRateCallback rateCallback;

		/**
		 * Called from the network callback, so it skips the update when the activity is already
		 * finishing.
		 */
		private void refreshRateText() {
			if (isFinishing()) {
				return;
			}
			loadServiceFeeRate();
		}

		private void onRateFailed() {

		}

		private void requestServiceFeeRate() {
			// The response parses into FsChargeGroupServiceFeeRate and is delivered to
			// rateCallback under mark R.id.km.
			LoadTask task = new LoadTask(
					rateCallback,
					"https://ssl.app.example/fscharge-group-service-fee-rate/",
					R.id.km
			);
			ObjectResult<FsChargeGroupServiceFeeRate> response = new ObjectResult<>(FsChargeGroupServiceFeeRate.class);
			HttpManager.getInstance().execute(task, response);
		}

		@Override
		protected void initViews() {
			super.initViews();
			// Runs from the GroupModeView constructor before bindListeners, which needs these
			// views to exist.
			modeGroup = (RadioGroup) rootView.findViewById(R.id.a1r);
			radio30 = (RadioButton) rootView.findViewById(R.id.a0t);
			radio90 = (RadioButton) rootView.findViewById(R.id.a0u);
			radio365 = (RadioButton) rootView.findViewById(R.id.a0v);
			priceInput = (EditText) rootView.findViewById(R.id.gg);
			tryMinutesInput = (EditText) rootView.findViewById(R.id.gp);
			rateText = (TextView) rootView.findViewById(R.id.abn);
		}

		@Override
		protected void bindListeners() {
			super.bindListeners();
			modeGroup.setOnCheckedChangeListener(this);
			TextWatcher priceWatcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					ChargeModeView.this.onPriceChanged();
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			};
			TextWatcher tryMinutesWatcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					ChargeModeView.this.onTryMinutesChanged();
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			};
			priceInput.addTextChangedListener(priceWatcher);
			tryMinutesInput.addTextChangedListener(tryMinutesWatcher);
			// Moves input focus to the price field once the block is built.
			ActivityUtil.focusInput((TextView) priceInput);
		}

		@Override
		public boolean canSubmit() {
			return super.canSubmit();
		}

		@Override
		public boolean validateInputs() {
			if (getPeriodDays() < 0) {
				Utils.showResToast(R.string.mv);
				return true;
			}

			Double price = NumberParser.parseDouble(priceInput.getText().toString());
			if (price == null || price < 0) {
				Utils.showResToast(R.string.mo);
				ActivityUtil.showKeyboard(priceInput);
				return true;
			}

			Long tryMinutes = NumberParser.parseLong(tryMinutesInput.getText().toString());
			if (tryMinutes == null || tryMinutes < 15L) {
				if (tryMinutes == null || tryMinutes <= 0L) {
					Utils.showResToast(R.string.n1);
				} else {
					Utils.showToastText(StringUtils.getFormattedString(R.string.mz, 15L));
				}
				ActivityUtil.showKeyboard(tryMinutesInput);
				return true;
			}

			return super.validateInputs();
		}

		protected void onPriceChanged() {

		}

		protected void onTryMinutesChanged() {

		}

		/**
		 * Maps the checked radio button to days; -1 when none is checked, which validateInputs
		 * rejects.
		 */
		protected int getPeriodDays() {
			if (radio30.isChecked()) {
				return 30;
			}
			if (radio90.isChecked()) {
				return 90;
			}
			if (radio365.isChecked()) {
				return 365;
			}
			return -1;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

		}

		@Override
		protected void appendToJson(@NonNull JSONObject root) throws JSONException {
			super.appendToJson(root);
			Integer periodDays = getPeriodDays();
			Double price = NumberParser.parseDouble(priceInput.getText().toString());
			Long tryMinutes = NumberParser.parseLong(tryMinutesInput.getText().toString());

			FSChargeGroupArgs.Post chargeArgs = new FSChargeGroupArgs.Post();
			chargeArgs.setPeriod_days(periodDays);
			chargeArgs.setJoin_price(price);
			chargeArgs.setTry_minutes(tryMinutes);

			FSGroupEdit.Post post = new FSGroupEdit.Post();
			post.setCharge_args(chargeArgs);

			String json = JsonUtils.simpleToJson(post);
			JSONObject base = new JSONObject(json);
			JsonUtils.addTo(root, base);
		}
	}

	/**
	 * Receives the service fee rate response for a ChargeModeView held by the ApiHandler's
	 * reference; it works even when the view is gone, because the rate is still saved to
	 * preferences.
	 */
	private static class ServiceFeeRateCallback extends ApiHandler<ChargeModeView> {

		public ServiceFeeRateCallback(ChargeModeView view) {
			super(view);
		}

		///Stores the fetched rate and refreshes the view
		private static void applyServiceFeeRate(@Nullable ChargeModeView view, @NonNull ApiResponse response) {
			// Any missing piece (data or rate) leaves the rate null. Only a non-negative rate is
			// stored; the view is refreshed either way and reads preferences, so it shows the last
			// stored value.
			FsChargeGroupServiceFeeRate data = ((ObjectResult<FsChargeGroupServiceFeeRate>) response).getData();
			Double rateRaw = data == null ? null : data.getRate();
			Float rate = rateRaw == null ? null : rateRaw.floatValue();

			if (rate != null && rate >= 0) {
				AppPrefs prefs = new AppPrefs();
				prefs.groupFeePrefs().setServiceFeeRate(rate);
			}
			if (view != null) {
				view.refreshRateText();
			}
		}

		@Override
		protected boolean onSuccess(int mark, @Nullable ApiArgs args) {
			// A success without arguments carries no response to read, so it is handled as a
			// failure.
			if (args == null) {
				onFailure(mark, null);
				return true;
			}

			ChargeModeView view = ref.get();
			ApiResponse response = args.getResponse();
			switch (mark) {
				case R.id.km:
					applyServiceFeeRate(view, response);
					break;

				default:
					break;
			}

			return true;
		}

		@Override
		protected boolean onFailure(int mark, @Nullable ApiArgs args) {
			logFailure(LOG_TAG, args);

			ChargeModeView view = ref.get();
			if (view == null) {
				return true;
			}

			switch (mark) {
				case R.id.km:
					view.onRateFailed();
					break;

				default:
					break;
			}

			return true;
		}
	}

	/**
	 * Whether the advanced settings are shown; set to false in bindViews and flipped by the expand
	 * toggle.
	 */
	private Boolean expanded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without a temp directory images cannot be compressed, so the screen closes as cancelled
		// before any view is built.
		if (!prepareCacheDir()) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}

		// A missing mode extra defaults to the user-defined mode; a value that does not map to a
		// known mode closes the screen without setting a result.
		int intMode = getIntent().getIntExtra(KEY_GROUP_MODE, GroupModeInfo.GroupModeForCreate.E_USER_DEFINED.getValue());
		groupMode = GroupModeInfo.GroupModeForCreate.get(intMode);
		if (groupMode == null) {
			Logger.d(LOG_TAG, "wrong mode");
			finish();
			return;
		}

		orgId = getIntent().getLongExtra(KEY_ORG_ID, FSOrgMineOrganization.FSOrganization.getIllegalId_long());

		// Views are bound before listeners, and listeners before applyModeToViews, so a setChecked
		// call there that changes a switch also updates its background through the listener.
		setContentView(R.layout.at);
		bindViews();
		bindListeners();
		applyModeToViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.a9m:
				//cancel
				confirmExit();
				break;

			case R.id.tn:
				pickAvatar();
				break;

			case R.id.zn:
				requestPermissions();
				break;

			case R.id.to:
				showPrivacyPicker();
				break;

			case R.id.a0m:
				onHelpClicked();
				break;

			case R.id.a4i:
				showInfoTip();
				break;

			case R.id.a9d:
				onPublishClicked();
				break;

			// Opens the show image manager with the current list; its result replaces the list in
			// onActivityResult.
			case R.id.oa:
				Intent intent = new Intent(this,CreateGroupImage.class);

				Bundle bundle = new Bundle();
				bundle.putStringArrayList("intro_pager_selected", showImagePaths);
				intent.putExtras(bundle);

				startActivityForResult(intent, REQ_MANAGE_SHOW_IMG);
				break;

			// Toggles the advanced settings and swaps the arrow icon to match.
			case R.id.ti:
				if (expanded) {
					expanded = false;
					advanceLayout.setVisibility(View.GONE);
					expandIcon.setImageResource(R.drawable.qa);
				} else {
					expanded = true;
					advanceLayout.setVisibility(View.VISIBLE);
					expandIcon.setImageResource(R.drawable.qb);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Shows only the setting rows the current mode allows the user to change.
	 */
	protected void updateChangeableViews() {
		setVisibleIf(visibilityModeLayout, groupMode.isVisibleChangeable());
		setVisibleIf(fingerIdQueryLayout, groupMode.isIdQueriableChangeable());
		setVisibleIf(modeLayout, groupMode.isJoinModeChangeable());
		setVisibleIf(privacyLayout, groupMode.isPrivacyLevelChangeable());
		setVisibleIf(activityShareLayout, groupMode.isActivityShareableChangeable());
	}

	protected void setVisibleIf(View view, boolean b) {
		view.setVisibility(b ? View.VISIBLE : View.GONE);
	}

	private void bindViews() {
		cancelButton = (TextView) findViewById(R.id.a9m);
		submitButton = (TextView) findViewById(R.id.a9d);

		nameInput = (EditText) findViewById(R.id.gi);
		descriptionInput = (EditText) findViewById(R.id.gd);

		privacyLayout = (LinearLayout) findViewById(R.id.to);
		privacyIcon = (ImageView) findViewById(R.id.zn);
		privacyLevelText = (TextView) findViewById(R.id.aci);

		avatarLayout = (LinearLayout) findViewById(R.id.tn);
		avatarIcon = (SimpleDraweeView) findViewById(R.id.p7);
		bgIcon = (ImageView) findViewById(R.id.p9);

		showImageLayout = (LinearLayout) findViewById(R.id.oa);
		showImageText = (TextView) findViewById(R.id.ob);

		modeSwitch = (Switch) findViewById(R.id.sg);
		activitySwitch = (Switch) findViewById(R.id.aj);

		helpIcon = (ImageView) findViewById(R.id.a0m);
		visibilitySwitch = (Switch) findViewById(R.id.a0n);

		advanceTip = (ImageView) findViewById(R.id.a4i);

		idQuerySwitch = (Switch) findViewById(R.id.a4j);

		expandLayout = (LinearLayout) findViewById(R.id.ti);
		advanceLayout = (LinearLayout) findViewById(R.id.tj);
		expandIcon = (ImageView) findViewById(R.id.ov);

		visibilityModeLayout = (ViewGroup) findViewById(R.id.agl);
		modeLayout = (ViewGroup) findViewById(R.id.ag8);
		activityShareLayout = (ViewGroup) findViewById(R.id.afj);
		fingerIdQueryLayout = (ViewGroup) findViewById(R.id.agq);

		serviceFeeContainer = (ViewGroup) findViewById(R.id.tu);

		expanded = false;
	}

	/**
	 * Sets default images, creates the shared loading dialog and applies the mode's defaults to
	 * switches and privacy text. With no changeable settings, both the toggle and the advanced
	 * block are hidden. With one, the block is shown without a toggle. With more, only the toggle
	 * is shown. The user-defined mode then opens the block expanded, and the non-free service mode
	 * adds the charge settings.
	 */
	private void applyModeToViews() {
		///Images
		FrescoImageUtils.setImageResource(avatarIcon, R.drawable.ls);
		bgIcon.setImageResource(R.drawable.kn);

		loadingDialog = DialogFactory.showLoadingDialogAlt(this, Utils.getStringRes(R.string.n6));

		///SWITCHES
		visibilitySwitch.setChecked(groupMode.isVisible());
		idQuerySwitch.setChecked(groupMode.isIdQueriable());
		modeSwitch.setChecked(groupMode.getJoinMode() == 1);

		privacyLevel = groupMode.getPrivacyLevel();
		privacyLevelText.setText(getPrivacyLevelName(privacyLevel));
		activitySwitch.setChecked(groupMode.isActivityShareable());

		///CHANGEABLE
		int cc = groupMode.getChangeableCount();

		///Hide Expand when too few
		if (cc > 0) {
			updateChangeableViews();
			if (cc == 1) {
				expandLayout.setVisibility(View.GONE);
				advanceLayout.setVisibility(View.VISIBLE);
			} else {
				expandLayout.setVisibility(View.VISIBLE);
			}
		} else {
			expandLayout.setVisibility(View.GONE);
			advanceLayout.setVisibility(View.GONE);
		}

		if (groupMode == GroupModeInfo.GroupModeForCreate.E_USER_DEFINED) {
			expanded = true;
			advanceLayout.setVisibility(View.VISIBLE);
			expandIcon.setImageResource(R.drawable.qb);
		} else if (groupMode == GroupModeInfo.GroupModeForCreate.E_NON_FREE_SERVICE) {
			groupModeView = new ChargeModeView(serviceFeeContainer);
		}
	}

	private void bindListeners() {
		cancelButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		privacyIcon.setOnClickListener(this);
		privacyLayout.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		showImageLayout.setOnClickListener(this);

		modeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				FileShareHelper.setSwitchBackground(modeSwitch, isChecked);
			}
		});

		activitySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				FileShareHelper.setSwitchBackground(activitySwitch, isChecked);
			}
		});

		helpIcon.setOnClickListener(this);

		visibilitySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				FileShareHelper.setSwitchBackground(visibilitySwitch, isChecked);
			}
		});

		advanceTip.setOnClickListener(this);

		idQuerySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				FileShareHelper.setSwitchBackground(idQuerySwitch, isChecked);
			}
		});

		expandLayout.setOnClickListener(this);
	}

	/**
	 * True when there is a name, a description, a picked avatar or background, any show image, or
	 * charge input; switch and privacy changes are not counted.
	 */
	private boolean hasUnsavedChanges() {
		if (!TextUtils.isEmpty(nameInput.getText().toString().trim())) {
			return true;
		}
		boolean pA = !TextUtils.isEmpty(descriptionInput.getText().toString().trim());
		boolean pB = pickedAvatarPath != null || pickedBgPath != null || selectedImageCount > 0;
		boolean pC = groupModeView != null && groupModeView.canSubmit();
		return pA || pB || pC;
	}

	///Returns true when the form is invalid
	private boolean validateForm() {
		///NAME
		String key = Utils.getQuotedString(R.string.zj);

		String name = nameInput.getText().toString().trim();
		String result = validateRequiredField(name, key, 50);
		if (result != null) {
			Utils.showToastText(result);
			ActivityUtil.showKeyboard(nameInput);
			return true;
		}

		///DESCRIPTION
		key = Utils.getQuotedString(R.string.qi);
		String description = descriptionInput.getText().toString().trim();
		result = validateOptionalField(description, key, 50);
		if (result != null) {
			Utils.showToastText(result);
			ActivityUtil.showKeyboard(descriptionInput);
			return true;
		}

		///LEVEL
		key = Utils.getQuotedString(R.string.a7h);
		if (privacyLevel < 0) {
			Utils.showToastText(StringUtils.format(Utils.getStringRes(R.string.a6p), key));
			return true;
		}

		int imageCount = showImagePaths.size();
		if (imageCount > 6) {
			Utils.showToastText(StringUtils.format(Utils.getStringRes(R.string.acm), key, 6));
			return true;
		}

		if (groupModeView != null && groupModeView.validateInputs()) {
			return true;
		}

		return false;
	}

	///Validate before submission
	private static String validateRequiredField(String input, String key, int limit) {
		if (input.length() == 0) {
			return StringUtils.format(Utils.getStringRes(R.string.a6q), key);
		}

		if (input.length() > limit) {
			return StringUtils.format(Utils.getStringRes(R.string.acn), key, limit);
		}

		if (EmojiUtils.containsEmoji(input)) {
			return StringUtils.format(Utils.getStringRes(R.string.g9), key);
		}
		return null;
	}

	/**
	 * Same as validateRequiredField without the empty check, so an empty description passes.
	 */
	private static String validateOptionalField(String input, String key, int limit) {
		if (input.length() > limit) {
			return StringUtils.format(Utils.getStringRes(R.string.acn), key, limit);
		}
		if (EmojiUtils.containsEmoji(input)) {
			return StringUtils.format(Utils.getStringRes(R.string.g9), key);
		}
		return null;
	}

	/**
	 * Leaves at once when nothing was entered; otherwise asks first. The positive button keeps the
	 * user on the form and the negative one discards the input and closes as cancelled.
	 */
	private void confirmExit() {
		if (!hasUnsavedChanges()) {
			if (loadingDialog.isShowing()) {
				loadingDialog.cancel();
			}
			setResult(RESULT_CANCELED);
			finish();
			return;
		}

		DialogFactory.MsgDialogCallback msgDialogCallback = new DialogFactory.MsgDialogCallback() {
			@Override
			public void onPositiveClick(DialogInterface dialog) {
				dialog.dismiss();
			}

			@Override
			public void onNegativeClick(DialogInterface dialog) {
				dialog.dismiss();
				if (loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
				setResult(RESULT_CANCELED);
				finish();
			}
		};

		DialogHelper.showTwoButtonDialog(this,
				Utils.getStringRes(R.string.md),
				Utils.getStringRes(R.string.mb),
				Utils.getStringRes(R.string.mc),
				Utils.getStringRes(R.string.e6),
				msgDialogCallback);
	}

	private void pickAvatar() {
		startSingleImagePicker(REQ_DEFAULT_SELECT_IMG);
	}

	private void onPublishClicked() {
		// validateForm returns true on invalid input, so this stops the publish.
		if (validateForm()) {
			return;
		}

		///CLEAR OLD PATH
		bgPath = null;
		compressedShowPaths.clear();

		///COMPRESS LOCAL IMAGES
		Thread compressedThread = new Thread(new Runnable() {
			@Override
			public void run() {
				compressAllImages();
			}
		});
		compressedThread.start();

		///SUBMIT DATA THEN IMAGES
		loadingDialog.setMessageRes(R.string.n6);
		loadingDialog.show();

		///CALLBACK
		final CreateGroupRequestCallback callback = new CreateGroupRequestCallback(this);

		///Poll until compression is done, then submit
		final Timer timer = new Timer();
		// Polls every 500 ms on the timer thread, starting at once. Once compression is done it
		// cancels the timer and switches to the UI thread, because submitGroup reads views and
		// changes the loading dialog.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				if (allImagesReady()) {
					timer.cancel();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loadingDialog.setMessageRes(R.string.n7);
							submitGroup(callback);
						}
					});
				}
			}
		}, 0L, 500L);
	}

	/**
	 * Handles the three create requests by mark: R.id.lg for a group, R.id.m2 for an organization
	 * group, R.id.mk for a shop. A response only counts when it parses and has an id; the created
	 * entity then starts the image upload chain. It holds the activity through the handler's
	 * reference, so results for a destroyed activity are dropped.
	 */
	private static class CreateGroupRequestCallback extends RequestHandler<CreateGroup> {

		public CreateGroupRequestCallback(CreateGroup group) {
			super(group);
		}

		@Override
		protected boolean onSuccess(int mark, int resCode, String response, int reqId) {

			CreateGroup group = ref.get();

			switch (mark) {
				case R.id.lg:
					FSGroupEdit.PostResponse groupResponse = JsonUtils.fromJson(response,
							FSGroupEdit.PostResponse.class);

					if (groupResponse != null && groupResponse.getId() != null) {
						if (group == null) {
							break;
						}
						group.onGroupCreated(groupResponse);
						break;
					}
					if (group == null) {
						break;
					}
					group.showDefaultError();
					break;

				case R.id.m2:
					FSOrgGroupEdit.PostResponse orgGroupResponse = JsonUtils.fromJson(response,
							FSOrgGroupEdit.PostResponse.class);
					if (orgGroupResponse != null && orgGroupResponse.getId() != null) {
						if (group == null) {
							break;
						}
						group.onOrgGroupCreated(orgGroupResponse);
						break;
					}
					if (group == null) {
						break;
					}
					group.showDefaultSubmitError();
					break;

				case R.id.mk:
					FSShopApply shopApply = JsonUtils.fromJson(response, FSShopApply.class);
					if (shopApply != null && shopApply.getId() != null) {
						if (group == null) {
							break;
						}
						// The shop result is stored directly and the other two cleared, so
						// putResultExtras and the upload methods pick the shop.
						group.shopApply = shopApply;
						group.groupResponse = null;
						group.orgGroupResponse = null;
						group.uploadAvatar();
						break;
					}
					if (group == null) {
						break;
					}
					String errorMsg = Utils.getStringRes(R.string.n4);
					group.showErrorDialog(errorMsg);
					break;

				default:
					///Nothing to do
					break;
			}

			return true;
		}

		@Override
		protected boolean onFailure(int mark, int resCode, String response, int reqId) {

			CreateGroup group = ref.get();

			switch (mark) {
				case R.id.lg:
				case R.id.m2:
				case R.id.mk:
					// Only errors accepted by handleNetError get a dialog; others just close the
					// loading dialog. A "name" field error is shown with the entered name, or with
					// a generic text if the activity is gone. Any other field error uses the
					// server detail when it has one.
					if (Utils.handleNetError(resCode)) {
						String errorMsg = Utils.getStringRes(R.string.n4);
						if (response != null) {
							FSShopApplyError error = JsonUtils.fromJson(response, FSShopApplyError.class);
							if (error != null && error.getField() != null) {
								if (error.getField().equals("name")) {
									String input = null;
									if (group != null) {
										input = group.nameInput.getText().toString().trim();
									}

									errorMsg = input == null ? Utils.getStringRes(R.string.mj) :
											StringUtils.getFormattedString(R.string.mk, input);
								} else {
									if (error.getDetail() != null) {
										errorMsg = error.getDetail();
									}
								}
							}
						}
						if (group == null) {
							break;
						}
						group.showErrorDialog(errorMsg);
						break;
					}

					if (group == null) {
						break;
					}

					if (group.loadingDialog.isShowing()) {
						group.loadingDialog.cancel();
					}
					break;

				default:
					break;
			}

			return true;
		}
	}

	/**
	 * Chooses the request: charge settings present mean a group edit with charge arguments;
	 * otherwise a legal organization id means an organization group edit; otherwise a shop
	 * application.
	 */
	private void submitGroup(Handler callback) {
		if (groupModeView == null) {
			if (FSOrgMineOrganization.FSOrganization.isLegalId(orgId)) {
				submitOrgGroupEdit(callback);
				return;
			}
			submitShopApply(callback);
			return;
		}
		submitGroupEdit(callback);
	}

	/**
	 * Sends the form as URL-encoded name/value pairs; booleans are sent as "true" or "false" and
	 * the join mode as "1" or "0".
	 */
	private void submitShopApply(Handler callback) {
		String name = nameInput.getText().toString().trim();
		String description = descriptionInput.getText().toString().trim();
		int level = privacyLevel;

		List<NameValuePair> nps = new ArrayList<>();
		NameValuePair p0 = new BasicNameValuePair("name", name);
		NameValuePair p1 = new BasicNameValuePair("description", description);
		NameValuePair p2 = new BasicNameValuePair("type", String.valueOf(2));
		NameValuePair p3 = new BasicNameValuePair("show_type", String.valueOf(2));
		NameValuePair p5 = new BasicNameValuePair("mode", String.valueOf(level));
		NameValuePair p6 = new BasicNameValuePair("with_show_images", String.valueOf(showImagePaths.size() > 0));

		int joinMode = modeSwitch.isChecked() ? 1 : 0;
		boolean activityShareable = activitySwitch.isChecked();
		boolean visible = visibilitySwitch.isChecked();
		boolean idQueriable = idQuerySwitch.isChecked();
		NameValuePair p7 = new BasicNameValuePair("join_mode", String.valueOf(joinMode));
		NameValuePair p8 = new BasicNameValuePair("activity_shareable", String.valueOf(activityShareable));
		NameValuePair p9 = new BasicNameValuePair("visible", String.valueOf(visible));
		NameValuePair p10 = new BasicNameValuePair("id_queriable", String.valueOf(idQueriable));

		nps.add(p0);
		nps.add(p1);
		nps.add(p2);
		nps.add(p3);
		nps.add(p5);
		nps.add(p6);
		nps.add(p9);
		nps.add(p7);
		nps.add(p8);
		nps.add(p10);

		HttpApi.postForm(callback, "https://ssl.app.example/fsshop-apply/", R.id.mk, nps);
	}

	/**
	 * Builds the JSON from the form fields first, then lets the charge block add its arguments; a
	 * JSON error is logged and shown as the default error dialog.
	 */
	private void submitGroupEdit(Handler callback) {
		JSONObject root = new JSONObject();
		try {
			putPostFields(root);

			if (groupModeView != null) {
				groupModeView.appendToJson(root);
			}

			HttpApi.postJson(callback, "https://ssl.app.example/fsgroup-edit/", R.id.lg, root.toString());
		} catch (JSONException e) {
			LogUtil.writeLog(e);

			showDefaultError();
		}
	}

	private void putPostFields(@NonNull JSONObject root) throws JSONException {
		FSGroupEdit.Post groupEditPost = buildFormPost();
		///Merge
		mergeModelJson(root, groupEditPost);
	}

	/**
	 * Serializes the model and adds its JSON fields to root, so several models can feed one
	 * request body.
	 */
	private void mergeModelJson(@NonNull JSONObject root, @NonNull AbsModel model) throws JSONException {
		String json = JsonUtils.simpleToJson(model);
		JSONObject base = new JSONObject(json);
		JsonUtils.addTo(root, base);
	}

	private void submitOrgGroupEdit(Handler callback) {
		JSONObject root = new JSONObject();
		try {
			putOrgGroupFields(root);

			HttpApi.postJson(callback, "https://ssl.app.example/fsorg-group-edit/", R.id.m2, root.toString());
		} catch (JSONException e) {
			LogUtil.writeLog(e);

			showDefaultSubmitError();
		}
	}

	/**
	 * Copies the shared form fields into the organization group post and adds the organization id
	 * from the intent.
	 */
	private void putOrgGroupFields(@NonNull JSONObject root) throws JSONException {
		FSGroupEdit.Post groupEdit = buildFormPost();
		FSOrgGroupEdit.Post orgGroupPost = new FSOrgGroupEdit.Post();
		orgGroupPost.from(groupEdit);
		orgGroupPost.setWith_show_images(showImagePaths.size() > 0);
		orgGroupPost.setOrganization(orgId);

		///Merge json
		mergeModelJson(root, orgGroupPost);
	}

	/**
	 * Keeps only the group result so later uploads and the result bundle refer to it, then starts
	 * the upload chain.
	 */
	protected void onGroupCreated(@NonNull FSGroupEdit.PostResponse create) {
		shopApply = null;
		groupResponse = create;
		orgGroupResponse = null;
		uploadAvatar();
	}

	protected void onOrgGroupCreated(@NonNull FSOrgGroupEdit.PostResponse create) {
		shopApply = null;
		groupResponse = null;
		orgGroupResponse = create;
		uploadAvatar();
	}

	/**
	 * An empty or null message falls back to a default error text.
	 */
	protected void showErrorMessage(String str) {
		String msg = TextUtils.isEmpty(str) ? Utils.getStringRes(R.string.n5) : str;
		showErrorDialog(msg);
	}

	protected void showDefaultError() {
		showErrorMessage(null);
	}

	protected void showSubmitError(String str) {
		String msg = TextUtils.isEmpty(str) ? Utils.getStringRes(R.string.n5) : str;
		showErrorDialog(msg);
	}

	protected void showDefaultSubmitError() {
		showSubmitError(null);
	}

	/**
	 * Shared by all image uploads. It adds the owner type with the owner id and the image role to
	 * the URL as query parameters, and sends the file as a multipart body with the same ids and
	 * the sequence number. A null or empty message leaves the loading text unchanged. The result
	 * reaches the handler under the given message id.
	 */
	private void uploadImage(@NonNull Handler callback, int which,
                             @Nullable String message,
                             @NonNull String url,
                             @NonNull String owtype,
                             long owid,
                             @NonNull String extra,
                             @NonNull String path,
                             int seq) throws UnsupportedEncodingException {

		if (!TextUtils.isEmpty(message)) {
			loadingDialog.setMessageText(message);
		}

		// For example owner type "group", id 42 and extra "portrait" give
		// "?group=42&extra=portrait".
		url += "?" + owtype + "=" + owid + "&extra=" + extra;

		FSImageEdit.Post post = new FSImageEdit.Post();
		post.setPath(path);
		post.setOwner_id(owid);
		post.setExtra(extra);
		post.setSequence(seq);
		HttpApi.postMultipart(callback, url, which, post.getHttpPostEntity());
	}

	///1. Avatar of the created shop or group
	private void uploadAvatarImage(CreateGroupHandler handler) {
		try {
			String url = "", owtype = "", path;
			long owid;
			if (shopApply != null) {
				owtype = "shop";
				url = "https://ssl.app.example/fsshop-image-edit-new/";
				path = avatarPath;
				owid = shopApply.getId();

				uploadImage(handler,
						R.id.li,
						Utils.getStringRes(R.string.n_),
						url,
						owtype,
						owid,
						"portrait",
						path,
						0);
				return;
			}
			if (groupResponse != null) {
				owtype = "group";
				url = "https://ssl.app.example/fsgroup-image-edit/";
				path = avatarPath;
				owid = groupResponse.getId();

				uploadImage(handler,
						R.id.li,
						Utils.getStringRes(R.string.n_),
						url,
						owtype,
						owid,
						"portrait",
						path,
						0);
				return;
			}
			if (orgGroupResponse != null) {
				owtype = "group";
				url = "https://ssl.app.example/fsgroup-image-edit/";
				path = avatarPath;
				owid = orgGroupResponse.getId();

				uploadImage(handler,
						R.id.li,
						Utils.getStringRes(R.string.n_),
						url,
						owtype,
						owid,
						"portrait",
						path,
						0);
				return;
			}

			Logger.d(LOG_TAG, "no avatar to upload");
			finishWithFailure();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			finishWithFailure();
		}
	}

	///2. Background of the created shop or group
	private void uploadBgImage(CreateGroupHandler handler) {
		try {
			String url = "", owtype = "", path;
			long owid;

			if (shopApply != null) {
				owtype = "shop";
				url = "https://ssl.app.example/fsshop-image-edit-new/";
				path = bgPath;
				owid = shopApply.getId();
				uploadImage(handler,
						R.id.lj,
						Utils.getStringRes(R.string.na),
						url,
						owtype,
						owid,
						"background",
						path,
						0);
				return;
			}
			if (groupResponse != null) {
				owtype = "group";
				url = "https://ssl.app.example/fsgroup-image-edit/";
				path = bgPath;
				owid = groupResponse.getId();

				uploadImage(handler,
						R.id.lj,
						Utils.getStringRes(R.string.na),
						url,
						owtype,
						owid,
						"background",
						path,
						0);
				return;
			}
			if (orgGroupResponse != null) {
				owtype = "group";
				url = "https://ssl.app.example/fsgroup-image-edit/";
				path = bgPath;
				owid = orgGroupResponse.getId();

				uploadImage(handler,
						R.id.lj,
						Utils.getStringRes(R.string.na),
						url,
						owtype,
						owid,
						"background",
						path,
						0);
				return;
			}
			Logger.d(LOG_TAG, "no bg to upload");
			finishWithFailure();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			finishWithFailure();
		}
	}

	///3. Show images of the created shop or group
	private void uploadShowImages() {
		if (selectedImageCount > 0) {
			// The progress text starts at image 1 of the selected count; each success in the
			// handler moves it on.
			loadingDialog.setMessageText(StringUtils.getFormattedString(R.string.nb, 1, selectedImageCount));
			finishedCount = 0;
			successCount = 0;
			for (int i = 0; i < compressedShowPaths.size(); i++) {
				String path = compressedShowPaths.get(i);
				if (path != null) {
					uploadShowImage(new CreateGroupHandler(this, i), i);
				}
			}
		}

		checkUploadsDone();
	}

	/**
	 * Silently ignores an index outside the compressed list. A request that cannot be built is
	 * counted as finished but not successful.
	 */
	private void uploadShowImage(CreateGroupHandler handler, int index) {
		if (index < 0 || index >= compressedShowPaths.size()) {
			return;
		}

		try {
			String url = "", owtype = "", path;
			long owid;

			if (shopApply != null) {
				owtype = "shop";
				url = "https://ssl.app.example/fsshop-image-edit-new/";
				path = compressedShowPaths.get(index);
				owid = shopApply.getId();

				uploadImage(handler,
						R.id.lk,
						null,
						url,
						owtype,
						owid,
						"show",
						path,
						index);
				return;
			}
			if (groupResponse != null) {
				owtype = "group";
				url = "https://ssl.app.example/fsgroup-image-edit/";
				path = compressedShowPaths.get(index);
				owid = groupResponse.getId();

				uploadImage(handler,
						R.id.lk,
						null,
						url,
						owtype,
						owid,
						"show",
						path,
						index);
				return;
			}
			if (orgGroupResponse != null) {
				owtype = "group";
				url = "https://ssl.app.example/fsgroup-image-edit/";
				path = compressedShowPaths.get(index);
				owid = orgGroupResponse.getId();

				uploadImage(handler,
						R.id.lk,
						null,
						url,
						owtype,
						owid,
						"show",
						path,
						index);
				return;
			}

			Logger.d(LOG_TAG, "no show image to upload");
			finishWithFailure();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			++finishedCount;
		}
	}

	/**
	 * The crop writes to a fixed cache file; the avatar only changes when that file exists after
	 * the crop.
	 */
	private void onAvatarCropped() {
		String path = getAvatarCropPath();
		boolean succ = new File(path).exists();
		if (!succ) {
			return;
		}

		avatarPath = path;
		loadAvatarPreview();
	}

	///Falls back to the original path when compression fails
	private String compressImage(String path) {
		// Writes a compressed copy into the temp dir; if that fails, the original file is uploaded
		// instead, so a compression failure never blocks publishing.
		String ret = ImageUtils.compressToFile(path, cacheDir);
		if (ret == null) {
			Logger.d("compress image file error", "from " + path + "  to dir " + cacheDir);
			return path;
		}
		return ret;
	}

	///Compress all local paths when publishing
	private void compressAllImages() {
		compressBgImage();
		compressShowImages();
	}

	private void compressBgImage() {
		// "" marks that there is no background, which still counts as compressed for
		// allImagesReady.
		bgPath = pickedBgPath != null ? compressImage(pickedBgPath) : "";
	}

	private void compressShowImages() {
		// Adds exactly one entry per source path, null included, so the two lists stay
		// index-aligned and their sizes can be compared.
		for (String showImagePath : showImagePaths) {
			if (showImagePath != null) {
				showImagePath = compressImage(showImagePath);
				compressedShowPaths.add(showImagePath);
				continue;
			}

			compressedShowPaths.add(null);
		}
	}

	///True once the background and all show images are compressed
	private boolean allImagesReady() {
		// Compression is complete when bgPath has been set and compressedShowPaths has grown to
		// the same size as showImagePaths.
		return avatarPath != null && bgPath != null
				&& compressedShowPaths.size() == showImagePaths.size();
	}

	private void onHelpClicked() {
		openTutorial();
	}

	private void openTutorial() {
		Intent intent = new Intent(CreateGroup.this, TutorialActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 3);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void showInfoTip() {
		DialogHelper.showMessage(this, R.string.aa7);
	}

	private void requestPermissions() {
		DialogHelper.showPermissionDialog(this, new int[]{});
	}

	/**
	 * The chosen index becomes the privacy level directly, so list order must match the level
	 * values.
	 */
	private void showPrivacyPicker() {
		final String[] names = PRIVACY_LEVEL_NAMES;

		Dialog dialog = DialogFactory.showPopUpAlertsList(this, names, new PopUpAlertsDlg2.ButtonIndexClickListener() {
			@Override
			public void onIndexClick(int which) {
				privacyLevel = which;
				String name = names[which];
				privacyLevelText.setText(name);
			}
		});
		if (dialog != null) {
			dialog.show();
		}
	}

	private void startSingleImagePicker(int which) {
		startImagePicker(1, 0, which);
	}

	/**
	 * Starts the multi-image selector with the camera enabled, the given maximum count and
	 * selection mode; the result arrives in onActivityResult under the request code which.
	 */
	private void startImagePicker(int maxCount, int modeSingle, int which) {
		Intent intent = new Intent(CreateGroup.this, MultiImageSelectorActivity.class);
		Bundle bundle = new Bundle();

		// whether show camera
		bundle.putBoolean("show_camera", true);

		// max select image amount
		bundle.putInt("max_select_count", maxCount);

		// select mode
		bundle.putInt("select_count_mode", modeSingle);

		intent.putExtras(bundle);
		startActivityForResult(intent, which);
	}

	/**
	 * Keeps only the first picked path and crops it into the avatar cache file; empty or null
	 * picks are logged and ignored.
	 */
	private void onAvatarPicked(ArrayList<String> paths) {
		if (paths == null || paths.size() == 0) {
			Logger.d("create group", "choose avatar: wrong data");
			return;
		}

		String first = paths.get(0);
		if (first == null) {
			Logger.d("create group", "choose avatar: wrong data");
			return;
		}

		pickedAvatarPath = first;
		String cropPath = getAvatarCropPath();

		startCrop(pickedAvatarPath, cropPath, REQ_DEFAULT_CROP_IMG);
	}

	/**
	 * Keeps only the first picked path as the background and previews it; empty or null picks are
	 * ignored.
	 */
	private void onBgPicked(ArrayList<String> paths) {
		if (paths == null || paths.size() == 0) {
			Logger.d("create group", "choose bg: wrong data");
			return;
		}

		String first = paths.get(0);
		if (first == null) {
			Logger.d("create group", "choose bg: wrong data");
			return;
		}

		pickedBgPath = first;
		loadBgPreview();
	}

	private void startCrop(String from, String to, int id) {
		Uri source = Uri.fromFile(new File(from));
		Uri dest = Uri.fromFile(new File(to));
		// Crops to a square of at most 750 by 750 pixels; the result comes back under the given
		// request code.
		Crop.of(source, dest).asSquare().withMaxSize(750, 750).start(this, id);
	}

	private String getAvatarCropPath() {
		return getCropOutputPath("avatar");
	}

	/**
	 * Builds a fixed file name in the app cache dir from the key, so each new crop overwrites the
	 * last one.
	 */
	@NonNull
	private String getCropOutputPath(@NonNull String key) {
		return new File(getCacheDir(), "cropped_" + key).getAbsolutePath();
	}

	private void loadAvatarPreview() {
		String path = avatarPath != null ? avatarPath : pickedAvatarPath;
		if (path == null) {
			return;
		}
		// Every crop writes to the same path, so the cached image for it is evicted first;
		// otherwise a new crop could show the old picture.
		FrescoImageUtils.evictFilePathFromCache(path);
		FrescoImageUtils.setImageFilePath(avatarIcon, path);
	}

	private void loadBgPreview() {
		String path = pickedBgPath;
		if (path == null) {
			return;
		}

		bgIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Picasso.with(CreateGroup.this).load(new File(path)).fit().centerCrop().into(
				bgIcon, new ImageLoadErrorCallback(path, bgIcon));
	}

	/**
	 * Temp dir for compressed images, set by prepareCacheDir in onCreate.
	 */
	private String cacheDir = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			//Choose avatar
			case REQ_DEFAULT_SELECT_IMG:
				if (resultCode == RESULT_OK) {
					///Single image result
					ArrayList<String> paths = data.getStringArrayListExtra("select_result");
					onAvatarPicked(paths);
				}
				break;

			case REQ_DEFAULT_CROP_IMG:
				if (resultCode == RESULT_OK) {
					// The crop library reports a failed crop with result code 404, shown as a
					// toast; other codes are ignored.
					onAvatarCropped();
				} else if (resultCode == 404) {
					///Crop failed
					Utils.showResToast(R.string.n2);
				}
				break;

			//Choose bg
			case REQ_SHOW_SELECT_IMG:
				if (resultCode == RESULT_OK) {
					ArrayList<String> paths = data.getStringArrayListExtra("select_result");
					onBgPicked(paths);
				}
				break;

			case REQ_MANAGE_SHOW_IMG:
				if (resultCode == RESULT_OK) {
					// Replaces the show image list with the manager's result and counts only
					// non-null, non-empty paths, which sets the progress total and the image
					// summary text.
					showImagePaths.clear();
					showImagePaths.addAll(data.getStringArrayListExtra("intro_pager_selected"));

					selectedImageCount = 0;
					for (String path : showImagePaths) {
						if (path != null && !path.equals("")) {
							++selectedImageCount;
						}
					}

					if (selectedImageCount != 0) {
						showImageText.setText(StringUtils.getFormattedString(R.string.n8, selectedImageCount));
					} else {
						showImageText.setText(R.string.n9);
					}
				}
				break;

			default:
				break;
		}
	}
}
