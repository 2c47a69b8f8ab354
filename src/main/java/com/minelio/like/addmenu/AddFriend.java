/*
 * Lets the user find another user by typing a phone number, by scanning a QR code, or by opening
 * their own QR code screen. Phone searches go through HttpApi.getAsync to FriendQueryHandler,
 * which hides the loading dialog and opens the first matching user. Scan results arrive in
 * onActivityResult, where the type from AppUtils.getQrcodeType chooses between fetching a user
 * brief and posting a friend request from a card. FriendResultHandler then chains that request
 * into a card fetch and opens the card screen. Both handlers hold the activity weakly, so replies
 * that arrive after it is collected open no new screens.
 */
package com.minelio.like.addmenu;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.minelio.chat.NonGroupUserInfoActivity;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.PermissionUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.me.ShowCardActivity;
import com.minelio.me.UserInfoActivity;
import com.minelio.me.setting.MyQRCode;
import com.minelio.model.chat.Contact;
import com.minelio.model.me.FSCard;
import com.minelio.model.qrcode.UserQrcode;
import com.minelio.model.social.FSFriendNewPost;
import com.minelio.model.user.FSUser;
import com.minelio.model.user.FSUserBrief;
import com.minelio.myzxing.ZxingCaptureActivity;
import com.minelio.net.HttpApi;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddFriend extends Activity implements View.OnClickListener {
	private ImageView backButton;

	private TextView titleView;
	private SearchView searchView;
	private LinearLayout scanLayout;
	private LinearLayout qrCodeLayout;
	private Button searchButton;

	/**
	 * Loading dialog shown before each phone query. It is hidden by FriendQueryHandler when the
	 * reply comes or by the back key. It is package-private so the static handler can reach it.
	 */
	Dialog progressDialog;
	private FriendQueryHandler handler;
	/**
	 * Users from the last phone query; only the first entry is opened.
	 */
	private List<FSUserBrief> briefList;

	/**
	 * Handles the replies of the QR-code flow. cardId is set only by the two-argument constructor,
	 * which is used for the friend-request post, so its reply knows which card to fetch next.
	 */
	private static class FriendResultHandler extends Handler {
		private final WeakReference<AddFriend> activityRef;
		private long cardId;

		FriendResultHandler(AddFriend activity) {
			activityRef = new WeakReference<>(activity);
		}

		FriendResultHandler(AddFriend activity, long cardId) {
			activityRef = new WeakReference<>(activity);
			this.cardId = cardId;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			AddFriend activity = this.activityRef.get();
			switch (msg.what) {
				case R.id.jx: // friend request sent from a card
					// A failed check drops the reply silently: no contact is saved and no card is
					// fetched.
					if (Utils.checkNetMessage(msg)) {
						FSFriendNewPost post = JsonUtils.fromJson((String) msg.obj, FSFriendNewPost.class);
						if (post != null) {
							Contact contact = new Contact();
							contact.from(post);
							UserInfoActivity.FriendRequestCallback.saveFriend(contact, 1);
							// The toast depends on whether the saved contact is a direct chat.
							Utils.showResToast(contact.isDirectChat() ? R.string.c5 : R.string.cp);

							if (activity != null) {
								// A fresh handler without cardId serves the card fetch, because
								// the k2 branch reads the card from the reply and needs no id.
								HttpApi.getAsync(new FriendResultHandler(activity), "https://api.service.example/fscard/" + this.cardId + "/", R.id.k2);
							}
						}
					}
					break;
				case R.id.k2: // get card
					if (Utils.checkNetMessage(msg)) {
						FSCard.Get card = JsonUtils.fromJson((String) msg.obj, FSCard.Get.class);
						if (card != null) {
							if (activity != null) {
								ShowCardActivity.ShowCardArgs showCardArgs = new ShowCardActivity.ShowCardArgs();
								showCardArgs.setCard(card);
								showCardArgs.start(activity);
							}
						}
					}
					break;
				case R.id.ld: // get user
					// The same tag goes to both checks and to checkNotNull below, so all three
					// refer to this reply.
					if (Utils.checkNetMessage(msg) && Utils.checkMessage(msg, "fsuser-bfief")) {
						FSUserBrief mFSBriefUser = JsonUtils.fromJson((String) msg.obj, FSUserBrief.class);
						if (!Utils.checkNotNull(mFSBriefUser, "fsuser-bfief")) {
							return;
						}
						if (activity != null) {
							// The brief is stored in the user database before the profile opens.
							// The args mark the profile as reached from a QR code.
							FSUser.getStaticDbHelper().save(mFSBriefUser);
							NonGroupUserInfoActivity.NonGroupUserInfoArgs userInfoArgs = new NonGroupUserInfoActivity.NonGroupUserInfoArgs();
							userInfoArgs.setUser(mFSBriefUser);
							userInfoArgs.setFromQrcode(true);
							userInfoArgs.start(activity);
						}
					}
					break;
			}
		}
	}

	/**
	 * Handles the phone-query reply. Once the activity is collected it does nothing, not even hide
	 * the dialog.
	 */
	static class FriendQueryHandler extends Handler {
		private final WeakReference<AddFriend> activityRef;

		FriendQueryHandler(AddFriend activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			AddFriend activity = this.activityRef.get();
			if (activity != null) {
				switch (msg.what) {
					case R.id.kb:
						// Hidden before the checks, so the dialog also goes away when a check
						// fails.
						activity.progressDialog.hide();
						if (Utils.checkNetMessage(msg) && Utils.checkMessage(msg, "fsuser-query")){
							String fetch_jsonstring = (String) msg.obj;
							// A reply of exactly "[]" skips parsing and falls through to the
							// not-found toast. A parsed list that is empty does the same.
							if (!fetch_jsonstring.equals("[]")) {
								LogUtils.Logger2.info("FriendQuery:", fetch_jsonstring);

								activity.briefList = new ArrayList<>();
								activity.briefList = JsonUtils.fromJson(fetch_jsonstring,
										new TypeToken<List<FSUserBrief>>() {
										});
								if (!Utils.checkNotNull(activity.briefList, "fsuser-query")) {
									return;
								}
								LogUtils.Logger2.info("FriendQuery: ", activity.briefList.size()+"  "+activity.briefList.toString());
								// The break here is the only way to skip the not-found toast
								// below. For example, "[{..},{..}]" opens the first user, while
								// "[]" shows R.string.co.
								if (activity.briefList.size() != 0) {
									NonGroupUserInfoActivity.NonGroupUserInfoArgs userInfoArgs = new NonGroupUserInfoActivity.NonGroupUserInfoArgs();
									userInfoArgs.setUser(activity.briefList.get(0));
									userInfoArgs.start(activity);
									break;
								}
							}
							Utils.showResToast(R.string.co);
						}
						break;
				}
			}
		}
	}

	/**
	 * Styles the platform SearchView by finding its inner views through framework ids resolved at
	 * runtime with getIdentifier. It then routes submit to the phone query.
	 */
	private void initSearchView() {
		searchView = (SearchView) findViewById(R.id.a0q);
		searchView.setIconifiedByDefault(false);
		searchView.setSubmitButtonEnabled(false);
		searchView.setQueryHint(Utils.getStringRes(R.string.cm));

		//set up colors for different objects withing SearchView
		int id = searchView.getContext()
				.getResources()
				.getIdentifier("android:id/search_src_text", null, null);
		EditText searchEditText = (EditText) searchView.findViewById(id);
		searchEditText.setTextColor(Color.parseColor("#929292"));
		searchEditText.setTextSize(16.0F);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Indents the query text 28 dp from the left.
		lp.setMargins(Utils.dpToPx(28.0F), 0, 0, Utils.dpToPx(-3.0F));
		searchEditText.setLayoutParams(lp);



		id = searchView.getContext()
				.getResources()
				.getIdentifier("android:id/search_plate", null, null);
		View plateView = searchView.findViewById(id);
		if (plateView != null) {
			plateView.setBackgroundColor(Color.WHITE);
		}

		id = searchView.getContext()
				.getResources()
				.getIdentifier("android:id/search_mag_icon", null, null);
		ImageView searchIcon = (ImageView) searchView.findViewById(id);
		searchIcon.setImageResource(R.drawable.o6);
		ViewGroup.LayoutParams layoutParams = searchIcon.getLayoutParams();
		layoutParams.height = Utils.dpToPx(22.0F);
		layoutParams.width = Utils.dpToPx(22.0F);
		searchIcon.setLayoutParams(layoutParams);

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				if (searchView != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
					}
					searchView.clearFocus();
					if (!Utils.isPhoneNumber(query)) {
						Utils.showResToast(R.string.ck);
						return true;
					}
					progressDialog.show();
					// The raw query becomes the phone parameter; the reply reaches
					// FriendQueryHandler under R.id.kb.
					HttpApi.getAsync(handler, "https://api.service.example/fsuser-query/?phone=" + query, R.id.kb);
				}
				return true;
			}
			@Override
			public boolean onQueryTextChange(String newText) {
				// Returning false leaves text changes to default handling; nothing is searched
				// while typing.
				return false;
			}
		});
	}

	/**
	 * Runs when camera permission is granted, through the request flow or straight from
	 * onRequestPermissionsResult. It starts the scanner with request code 17877, which
	 * onActivityResult checks for.
	 */
	private final PermissionUtils.PermissionCallback permissionCallback = new PermissionUtils.DialogPermissionCallback(this) {
		@Override
		public void onPermissionGranted(String[] permissions, int requestCode) {
			Intent intent = new Intent();
			intent.setClass(AddFriend.this, ZxingCaptureActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			AddFriend.this.startActivityForResult(intent, 17877);
		}
	};

	/**
	 * Request code 17881 must match the check in onRequestPermissionsResult.
	 */
	private void requestCameraPermission() {
		PermissionUtils.createRequest(this)
				.setCallback(this.permissionCallback)
				.setPermissions(new String[]{Manifest.permission.CAMERA})
				.request(17881);
	}

	/**
	 * Back hides the dialog. Returning false leaves the key event unconsumed, so the dialog's own
	 * key handling still runs.
	 */
	protected void setupDialogKeyListener() {
		progressDialog.setOnKeyListener(new Dialog.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					progressDialog.hide();
				}
				return false;
			}
		});
	}

	/**
	 * Must run after setContentView. All four clickable views are sent to onClick and told apart
	 * by view id.
	 */
	public void initViews() {
		backButton = (ImageView)findViewById(R.id.p8);
		titleView = (TextView)findViewById(R.id.wv);
		scanLayout = (LinearLayout) findViewById(R.id.a3b);
		qrCodeLayout = (LinearLayout) findViewById(R.id.a85);
		searchButton = (Button) findViewById(R.id.a4h);

		backButton.setOnClickListener(this);
		scanLayout.setOnClickListener(this);
		qrCodeLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);

		titleView.setText(R.string.c7);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 17877) {
			if (resultCode != RESULT_OK)
				return;

			if (data != null) {
				Bundle bundle = data.getExtras();
				String url = bundle.getString("result");
				LogUtils.Logger2.info("qrcode", "get url: " + url);

				// Type 2 is a user code: its friend_to value names the user whose brief is
				// fetched. Type 3 is a card code: its user, card and code query parameters become
				// the form fields of a friend request. Any other type is shown as unrecognised.
				switch (AppUtils.getQrcodeType(url)) {
					case 2: {
						UserQrcode qrcode = AppUtils.parseUserQrcode(url);
						if (qrcode != null) {
							LogUtils.Logger2.info("qrcode", "get user: " + qrcode.toString());
							HttpApi.getAsync(new FriendResultHandler(this), "https://api.service.example/fsuser-brief/" + qrcode
									.getFriend_to() + "/", R.id.ld, -1);
						}
						break;
					}
					case 3: {
						Map<String, String> params = AppUtils.parseQueryParams(url);
						List<NameValuePair> nameValuePairs = new ArrayList<>();
						NameValuePair p1 = new BasicNameValuePair("friend_to", params.get("user"));
						NameValuePair p2 = new BasicNameValuePair("from_card", params.get("card"));
						NameValuePair p3 = new BasicNameValuePair("card_code", params.get("code"));
						nameValuePairs.add(p1);
						nameValuePairs.add(p2);
						nameValuePairs.add(p3);
						// The card parameter must be a decimal int: when it is missing or
						// non-numeric the code is shown as unrecognised. It is widened to long for cardId.
						int cardId;
						try {
							cardId = Integer.valueOf(params.get("card"));
						} catch (NumberFormatException e) {
							Utils.showResToast(R.string.cl);
							break;
						}
						// The cardId given to the handler lets the jx branch fetch this card once
						// the request succeeds.
						HttpApi.postForm(new FriendResultHandler(this, cardId), "https://api.service.example/fsfriend/", R.id.jx, nameValuePairs);
						break;
					}
					default:
						Utils.showResToast(R.string.cl);
				}
			} else {
				LogUtils.Logger2.d("qrcode", "get wrong qrcode data");
				Utils.showResToast(R.string.cn);
			}
		}
		// A successful result for request code 0 is passed on to this activity's caller, and the
		// activity closes.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.p8:
				finish();
				break;
			case R.id.a3b:
				requestCameraPermission();
				break;
			case R.id.a4h:
				if (searchView != null) {
					// Same check and request as onQueryTextSubmit, but here the check runs before
					// the keyboard is hidden, so an invalid number leaves the keyboard open.
					if (!Utils.isPhoneNumber(searchView.getQuery().toString())) {
						Utils.showResToast(R.string.ck);
						return;
					}
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					if(imm != null) {
						imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
					}
					searchView.clearFocus();
					progressDialog.show();
					HttpApi.getAsync(handler, "https://api.service.example/fsuser-query/?phone=" + searchView.getQuery().toString(), R.id.kb);
				}
				break;
			case R.id.a85:
				Intent intent = new Intent(this, MyQRCode.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FanShopApplication.saveSessionCount(0);
		setContentView(R.layout.a4);
		initViews();
		initSearchView();
		// The handler and dialog are created after the search view is wired. They are first used
		// on submit or click, which can only happen later.
		handler = new FriendQueryHandler(this);
		progressDialog = DialogHelper.createLoadingDialog(this, "");
		setupDialogKeyListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the dialog as the activity goes away.
		progressDialog.cancel();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A grant goes to onPermissionGranted and a denial to onPermissionRationale of the same
		// callback.
		if (requestCode == 17881) {
			if (PermissionUtils.verifyGrantResults(permissions, grantResults)) {
				this.permissionCallback.onPermissionGranted(permissions, requestCode);
			} else {
				this.permissionCallback.onPermissionRationale(permissions, requestCode);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If the application helper is enabled on return, it is switched off and this screen
		// closes. This check consumes the flag.
		if (FanShopApplication.getHelper().isEnabled()) {
			FanShopApplication.getHelper().setEnabled(false);
			finish();
		}
	}
}
