/*
 * Pages through a list of local image files passed in the intent, shows a 1-based counter, and
 * lets the user delete images after confirming. Confirming returns the remaining paths as
 * result_images with RESULT_OK. onCreate parses the intent, then builds the views, counter and
 * pager in that order. After a deletion the pager is rebuilt with a new adapter over the shortened
 * list. imagePaths and currentIndex are shared by the adapter, the page listener and the delete
 * callback.
 */
package com.minelio.like.file;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.DisplayUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.bitmap.ImageUtils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.R;
import com.minelio.custom.pager.MyViewPager;
import com.minelio.util.DialogHelper;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.util.ArrayList;

public class ShowLocalPhoto extends Activity implements View.OnClickListener {
	private ArrayList<String> imagePaths = null;
	private int currentIndex = -1;
	private ViewPager viewPager;
	private TextView deleteButton;
	private PagerAdapter adapter;
	private TextView confirmButton;
	private TextView counterView;

	/**
	 * Returns an empty string on success, or a message naming the bad extra; onCreate finishes the
	 * activity on any message. It requires a non-empty list and a pos of 0 or more.
	 */
	private String parseIntent() {
		String result = "";
		imagePaths = getIntent().getStringArrayListExtra("local_images");
		if (imagePaths == null || imagePaths.size() == 0) {
			return "wrong paras: local_images";
		}
		currentIndex = getIntent().getIntExtra("pos", -1);
		if (currentIndex < 0) {
			return "wrong paras: pos";
		}
		return result;
	}

	/**
	 * Shows the index plus 1 over the list size; for example, index 2 of 5 gives "3 / 5". An index
	 * below 0 or above the size shows 0.
	 */
	private void updateCounter(int currIndex) {
		int count = imagePaths.size();
		if (currIndex > count || currIndex < 0) {
			currIndex = -1;
		}
		currIndex += 1;
		String show = "" + currIndex + " / " + count;
		counterView.setText(show);
	}

	private void initViews() {
		setContentView(R.layout.cv);
		confirmButton = findViewById(R.id.a_v);
		counterView = findViewById(R.id.abh);
		deleteButton = findViewById(R.id.a_n);
		viewPager = (MyViewPager) findViewById(R.id.a5n);

		confirmButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	private void showCurrent() {
		updateCounter(currentIndex);
	}

	private void setupPager() {
		// Builds a fresh adapter on each call so that a shortened list is picked up. The page
		// listener is added only on the first call, so a rebuild does not register a second one.
		boolean firstSetup = adapter == null;
		adapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return imagePaths.size();
			}

			@Override
			public boolean isViewFromObject(View v, Object o) {
				return v == o;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				// Each page is a new zoomable view on the file's Uri, using EXIF orientation;
				// destroyItem removes it again.
				final SubsamplingScaleImageView iv = new SubsamplingScaleImageView(container.getContext());
				String path = imagePaths.get(position);
				Uri imgUri = Uri.fromFile(new File(path));
				ImageSource source = ImageSource.uri(imgUri);
				iv.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
				iv.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
				iv.setImage(source);
				iv.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						// Returning false leaves the long click unconsumed.
						return false;
					}
				});
				iv.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
					@Override
					public void onReady() {
						String path = imagePaths.get(position);
						int[] widthHeight = new int[2];
						ImageUtils.readImageBounds(path, widthHeight);
						// A 90 or 270 degree applied orientation swaps the bounds. For example, a
						// 1000x2000 file rotated 90 degrees uses 2000 as its width, and on a
						// 1080-wide screen the scale becomes 0.54.
						int imageWidth = (iv.getAppliedOrientation() % 180 == 0) ? widthHeight[0] : widthHeight[1];
						int screenWidth = DisplayUtils.getInstance().getScreenWidth();
						// A zero screen width or zero image bounds skip the scaling, which also
						// avoids dividing by zero.
						if (screenWidth == 0 || imageWidth == 0) {
							return;
						}
						// fit the image to the screen width
						iv.animateScale((float) screenWidth / (float) imageWidth)
								.withDuration(5)
								.start();
					}

					@Override
					public void onImageLoaded() {
						Logger2.i("iv", "onImageLoaded");
					}

					@Override
					public void onPreviewLoadError(Exception e) {
						Logger2.i("iv", "onPreviewLoadError: e" + e.toString());
					}

					@Override
					public void onImageLoadError(Exception e) {
						Logger2.i("iv", "onImageLoadError: e" + e.toString());
					}

					@Override
					public void onTileLoadError(Exception e) {
						Logger2.i("iv", "onTileLoadError: e" + e.toString());
					}

					@Override
					public void onPreviewReleased() {
					}
				});
				container.addView(iv);
				return iv;
			}
		};

		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentIndex);
		if (firstSetup) viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Keeps currentIndex in step with swipes, for both the counter and deletion.
				currentIndex = position;
				updateCounter(currentIndex);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String msg = parseIntent();
		if (msg.equals("")) {
			initViews();
			showCurrent();
			setupPager();
		} else {
			Utils.logDebugMessage("show photo", msg);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.a_v) {
			Intent intent = new Intent();
			Bundle mBundle = new Bundle();
			// Returns the current list, including any deletions.
			mBundle.putStringArrayList("result_images", imagePaths);
			intent.putExtras(mBundle);
			setResult(Activity.RESULT_OK, intent);
			finish();

		} else if (id == R.id.a_n){
			// Ignores the delete when the index is outside the list.
			if (currentIndex < 0 || currentIndex >= imagePaths.size()) {
				return;
			}
			DialogHelper.showConfirmDialog(this, Utils.getStringRes(R.string.acg),
					Utils.getStringRes(R.string.aci),
					Utils.getStringRes(R.string.ach),
					new DialogFactory.MsgDialogCallback() {
						@Override
						public void onPositiveClick(DialogInterface dialog) {
							dialog.dismiss();
							// Removes the shown image and steps back one. Deleting at index 0 of 3
							// leaves index 0 with 2 images; deleting at index 2 leaves index 1.
							// Deleting the last remaining image leaves index -1 and an empty list.
							imagePaths.remove(currentIndex);
							currentIndex -= 1;
							if (currentIndex == -1 && imagePaths.size() > 0) {
								currentIndex = 0;
							}
							// The counter is refreshed first, then the pager is rebuilt over the
							// shortened list.
							showCurrent();
							setupPager();
						}

						@Override
						public void onNegativeClick(DialogInterface dialog) {
							dialog.dismiss();
						}
					});
		}
	}
}
