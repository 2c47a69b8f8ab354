/*
 * Records one audio clip from the microphone into an m4a file in a temporary directory, lets the
 * user play it back, and returns a description of it to the caller. Behaviour hangs on the status
 * field: each of its three values has a state object, and clicks on the central icon go to
 * whichever state matches it. That state changes status, starts or stops the recorder or player,
 * then calls activateCurrentState to redraw. While recording or playing, a handler message
 * re-posted every 250 ms refreshes the elapsed time or play position. Launch flags and the result
 * travel as intent extras through ComposeParams and ResultParams.
 */
package com.minelio.like.group.fsactivity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.chat.AudioRecordHelper;
import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.MediaUtil;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.permission.AppInitializer;
import com.minelio.commonutil.permission.callback.PermissionCallback;
import com.minelio.commonutil.permission.callback.PermissionCallback2;
import com.minelio.commonutil.permission.callback.PermissionResult;
import com.minelio.cos.R;
import com.minelio.model.social.AudioRecordComposed;
import com.minelio.net.RequestHandler;
import com.minelio.util.AppUtils;
import com.minelio.custom.app.BaseAActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ComposeAudioRecord extends BaseAActivity
{
	private static final String TAG = ComposeAudioRecord.class.getSimpleName();

	/**
	 * Whatever AppUtils returns is passed through and may be null or empty; parseIntent refuses to
	 * continue in that case.
	 */
	@Nullable
	public static String getRecordDir(@NonNull Context context)
	{
		return AppUtils.getAudioRecordTempDir(context);
	}

	/**
	 * Deletes the whole temporary directory, including every clip startRecord has written there.
	 */
	public static void clearRecordDir(@NonNull Context context)
	{
		FileUtil.deleteRecursivelyPath(getRecordDir(context));
	}

	/**
	 * Read from the "can_play" launch extra; when false, clicking the icon in the recorded state
	 * does nothing.
	 */
	private boolean canPlay = false;
	/**
	 * Set to a fresh path by startRecord and cleared by resetRecordState; startPlayback and
	 * buildComposed read it.
	 */
	@Nullable
	private String filePath = null;
	/**
	 * tickRecording sets elapsedTime to now minus startTime; after a stop it keeps the last tick's
	 * value, which the recorded state displays.
	 */
	private long startTime = System.currentTimeMillis();
	private long elapsedTime = 0;

	/**
	 * The single source of truth for the screen: a state is active exactly when its getStatus
	 * equals this value.
	 */
	private AudioRecordStatusEnum status = AudioRecordStatusEnum.E_PREPARING;

	private String recordDir = null;
	@Nullable
	private MediaRecorder recorder = null;
	@Nullable
	private MediaPlayer player = null;

	/**
	 * Milliseconds taken from the MediaPlayer; both are reset to 0 at every startPlayback.
	 */
	private long playDuration = 0;
	private long playPosition = 0;

	/**
	 * Filled in setupView with one object per enum value, so no two states can be active at once.
	 */
	private final List<BaseState> states = new ArrayList<>(AudioRecordStatusEnum.values().length);

	/**
	 * Hides every inactive state first, then shows and redraws the matching one; before setupView
	 * fills the list nothing happens.
	 */
	private void activateCurrentState()
	{
		BaseState activeState = null;
		for (BaseState state : this.states)
		{
			if (state.isActive())
			{
				activeState = state;
				continue;
			}
			state.setVisible(false);
		}

		if (activeState != null)
		{
			activeState.setVisible(true);
			activeState.refreshView();
		}
	}

	/**
	 * Runs on every onStart; returns at once when granted, otherwise asks, and a denial or failure
	 * leads to onBackPressed.
	 */
	private void requestRecordPermission()
	{
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
		{
			return;
		}

		AppInitializer.newRequest().setCallback(permissionCallback).addPermission(Manifest.permission.RECORD_AUDIO).request();
	}

	@NonNull
	private String getRecordPath()
	{
		return buildFilePath(recordDir);
	}

	/**
	 * For dir "/a/tmp" this gives "/a/tmp/<unique name>.m4a"; the extension matches the MPEG_4
	 * container set in startRecord.
	 */
	@NonNull
	public String buildFilePath(@NonNull String dir)
	{
		return dir + File.separator + Utils.generateUniqueName() + ".m4a";
	}

	public boolean isPlaying()
	{
		return player != null && player.isPlaying();
	}

	/**
	 * The caller must already have set status to E_RECORDING, or the first tickRecording call
	 * returns and the timer never runs. MediaRecorder needs its setters in this order (source,
	 * format, encoder, output, then prepare and start); any exception along the way ends in
	 * onRecordError.
	 */
	protected void startRecord()
	{
		filePath = getRecordPath();

		startTime = System.currentTimeMillis();
		elapsedTime = 0;


		try
		{
			recorder = new MediaRecorder();

			//设置录音的音频来源
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);

			//设置录制的音频格式
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

			//设置音频编码
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

			//设置录制音频的存储位置，只能为本地
			recorder.setOutputFile(filePath);

			// 49152 bit/s AAC sampled at 44.1 kHz.
			recorder.setAudioEncodingBitRate(49152);
			recorder.setAudioSamplingRate(44100);

			// Errors reported while recording runs end the same way as failures during setup.
			recorder.setOnErrorListener(new MediaRecorder.OnErrorListener()
			{
				@Override
				public void onError(MediaRecorder recorder, int what, int extra)
				{
					LogUtil.writeErrorLog(TAG, "recording err, what=" + what + " extra=" + extra);

					onRecordError();
				}
			});

			//开始录音
			recorder.prepare();
			recorder.start();

			tickRecording();
		}
		catch (Exception e)
		{
			LogUtil.writeLog(e);

			onRecordError();
		}
	}

	/**
	 * Moves to the recorded state through stopRecording, which releases any recorder; the file may
	 * then be missing or empty, which buildComposed checks before returning anything.
	 */
	protected void onRecordError()
	{
		Utils.showResToast(R.string.jj);

		this.recordingState.stopRecording();
	}

	protected void stopRecord()
	{
		if (recorder == null)
		{
			return;
		}

		// Exceptions from stop are only logged and the recorder is always released, so callers
		// always continue to update the view.
		try
		{
			recorder.stop();
		}
		catch (Exception e)
		{
			LogUtil.writeLog(e);
		}
		finally
		{
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * Only forgets the path and timer; the file itself stays in the record directory until
	 * clearRecordDir.
	 */
	protected void resetRecordState()
	{
		filePath = null;

		startTime = System.currentTimeMillis();
		elapsedTime = 0;
	}

	/**
	 * Both listeners end in stopPlayback. The duration is read and the tick loop started only if
	 * the player reports playing right after MediaUtil.play returns; otherwise playDuration stays
	 * 0.
	 */
	protected void startPlayback()
	{
		playDuration = 0;
		playPosition = 0;

		MediaPlayer.OnErrorListener playerErrorListener = new MediaPlayer.OnErrorListener()
		{
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra)
			{
				LogUtil.writeErrorLog(TAG, "media playing err, what=" + what + " extra=" + extra);

				stopPlayback();

				// Returning false makes MediaPlayer also call the completion listener; that second
				// stopPlayback finds player null and returns.
				return false;
			}
		};
		MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				stopPlayback();
			}
		};

		player = MediaUtil.play(filePath, playerErrorListener, onCompletionListener);

		if (isPlaying() && player != null)
		{
			playDuration = player.getDuration();
			tickPlayback();
		}
	}

	/**
	 * The null check makes repeated calls from listeners and refreshView do nothing; the redraw
	 * puts the recorded state's icon back to its idle image.
	 */
	protected void stopPlayback()
	{
		if (player == null)
		{
			return;
		}

		MediaUtil.release(player);
		player = null;

		recordedState.refreshView();
	}

	/**
	 * Created in parseIntent; delayed tick messages come back through it to handleMessage.
	 */
	private RecordHandler recordHandler;

	/**
	 * Ends the loop as soon as status leaves E_RECORDING. Example: 1000 ms after start the view
	 * shows that time and the next tick is queued; once 300000 ms have passed a toast appears and
	 * recording stops.
	 */
	private void tickRecording()
	{
		if (status != AudioRecordStatusEnum.E_RECORDING)
		{
			return;
		}

		elapsedTime = System.currentTimeMillis() - startTime;

		// recording is limited to five minutes, refreshed every 250 ms
		if (elapsedTime < 300000L)
		{
			recordingState.refreshView();

			// arg2 0 routes back to tickRecording through handleMessage. Each tick schedules only
			// the next one.
			Utils.sendMessageWithArg2Delayed(recordHandler, R.id.md, 0, 250L);
		}
		else
		{
			Utils.showResToast(R.string.jn);

			recordingState.stopRecording();
		}
	}

	/**
	 * Ends the loop when status is not E_RECORDED, the player has stopped, or there is no file
	 * path.
	 */
	private void tickPlayback()
	{
		if (status != AudioRecordStatusEnum.E_RECORDED)
		{
			return;
		}

		if (this.isPlaying() && player != null && !TextUtils.isEmpty(filePath))
		{
			playPosition = player.getCurrentPosition();

			recordedState.refreshView();
			// arg2 1 routes to tickPlayback. The loop ends on its own once the player stops
			// playing.
			Utils.sendMessageWithArg2Delayed(recordHandler, R.id.md, 1, 250L);
		}
	}

	/**
	 * Index comes from the delayed message: 0 for the recording timer, 1 for the playback timer,
	 * anything else is ignored.
	 */
	protected void handleMessage(int index)
	{
		if (index == 0)
		{
			tickRecording();
		}
		else if (index == 1)
		{
			tickPlayback();
		}
	}

	/**
	 * Only the first active state acts; since statuses are distinct there is at most one.
	 */
	private void performActiveAction()
	{
		for (BaseState state : this.states)
		{
			if (state.isActive())
			{
				state.performAction();
				break;
			}
		}
	}

	/**
	 * Returns true for the close and icon views; other ids go to the base class.
	 */
	@Override
	public boolean handleClick(View v)
	{
		int id = v.getId();
		if (id == R.id.a9m)
		{
			onBackPressed();
		}
		else if (id == R.id.r4)
		{
			performActiveAction();
		}
		else
		{
			return super.handleClick(v);
		}

		return true;
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.an;
	}

	private View closeView;
	public ImageView iconView;
	public TextView titleView;
	public TextView timeView;

	private PreparingState preparingState;
	private RecordingState recordingState;
	private RecordedState recordedState;

	/**
	 * Resets every timing and playback field and starts in E_PREPARING; returns false if the base
	 * check fails, the intent is null or no record directory is available.
	 */
	@Override
	protected boolean parseIntent()
	{
		if (!super.parseIntent())
		{
			return false;
		}

		Intent intent = this.getIntent();

		if (intent == null)
		{
			LogUtils.debug(TAG, "wrong intent");
			return false;
		}

		ComposeParams paramsObject = new ComposeParams();
		paramsObject.prepareIntent(intent);

		this.canPlay = paramsObject.canPlay();
		this.startTime = System.currentTimeMillis();
		this.elapsedTime = 0;
		this.playDuration = 0;
		this.playPosition = 0;
		this.status = AudioRecordStatusEnum.E_PREPARING;

		this.recordHandler = new RecordHandler(this);

		this.recordDir = getRecordDir(this);

		return !TextUtils.isEmpty(this.recordDir);
	}

	/**
	 * RecordedState's constructor calls findViewById and binds its buttons, so it can only be
	 * built once the layout's views exist.
	 */
	@Override
	protected void setupView()
	{
		super.setupView();

		this.closeView = findViewById(R.id.a9m);

		this.iconView = (ImageView) findViewById(R.id.r4);
		this.titleView = (TextView) findViewById(R.id.aar);
		this.timeView = (TextView) findViewById(R.id.aas);

		preparingState = new PreparingState();
		recordingState = new RecordingState();
		recordedState = new RecordedState();

		states.add(preparingState);
		states.add(recordingState);
		states.add(recordedState);
	}

	@Override
	protected void bindViews()
	{
		super.bindViews();

		this.closeView.setOnClickListener(this);
		this.iconView.setOnClickListener(this);
	}

	/**
	 * Status is E_PREPARING here, so the first draw shows the preparing state and hides the
	 * discard and confirm views.
	 */
	@Override
	protected void initData()
	{
		super.initData();

		this.activateCurrentState();
	}

	@Override
	public void onBackPressed()
	{
		setResult(Activity.RESULT_CANCELED);

		super.onBackPressed();
	}

	/**
	 * A grant needs no action because recording starts only when the icon is clicked.
	 */
	private final PermissionCallback2 permissionCallback = new PermissionCallback(this, null)
	{
		@Override
		public void onGranted(@NonNull PermissionResult permissionResult)
		{
		}

		@Override
		public void onDenied(@NonNull PermissionResult permissionResult)
		{
			onBackPressed();
		}

		@Override
		public void onFailed(@NonNull PermissionResult permissionResult)
		{
			onBackPressed();
		}
	};

	/**
	 * Stops an active recording so the recorder is stopped and released, and releases any player,
	 * before the base teardown.
	 */
	@Override
	protected void onDestroy()
	{
		if (status == AudioRecordStatusEnum.E_RECORDING)
		{
			recordingState.stopRecording();
		}
		recorder = null;

		if (status == AudioRecordStatusEnum.E_RECORDED)
		{
			stopPlayback();
		}
		player = null;

		super.onDestroy();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		requestRecordPermission();
	}

	/**
	 * Every message is reported as handled; only R.id.md responses reach the activity, and only
	 * while hostRef still returns it.
	 */
	private static class RecordHandler extends RequestHandler<ComposeAudioRecord>
	{
		public RecordHandler(ComposeAudioRecord activity)
		{
			super(activity);
		}

		@Override
		protected boolean handleResponse(int responseType, int requestType, String sessionId, int index)
		{
			ComposeAudioRecord activity = super.hostRef.get();

			if (responseType == R.id.md && activity != null)
			{
				activity.handleMessage(index);
			}

			return true;
		}

		@Override
		protected boolean handleFailure(int failureType, int requestType, String sessionId, int index)
		{
			return true;
		}
	}

	public enum AudioRecordStatusEnum
	{
		E_PREPARING, E_RECORDING, E_RECORDED;
	}

	/**
	 * Binds one status to an icon, a visibility rule and a click action; onClick is empty here and
	 * only RecordedState gives it work, for its discard and confirm buttons.
	 */
	private abstract class BaseState implements View.OnClickListener
	{
		public abstract AudioRecordStatusEnum getStatus();

		public abstract void setVisible(boolean visible);

		public boolean isActive()
		{
			return status == getStatus();
		}

		@DrawableRes
		protected abstract int getIconRes();

		public void refreshView()
		{
			iconView.setImageResource(getIconRes());
		}

		protected abstract void performAction();

		@Override
		public void onClick(View v)
		{
		}
	}

	/**
	 * setVisible does nothing because this state owns no views of its own.
	 */
	private class PreparingState extends BaseState
	{
		@Override
		public AudioRecordStatusEnum getStatus()
		{
			return AudioRecordStatusEnum.E_PREPARING;
		}

		@Override
		public void setVisible(boolean visible)
		{
		}

		@Override
		protected int getIconRes()
		{
			return R.drawable.nx;
		}

		/**
		 * stopPlayback here ends any playback still running when the screen returns to preparing,
		 * for example after a discard.
		 */
		@Override
		public void refreshView()
		{
			super.refreshView();

			titleView.setText(R.string.jq);
			timeView.setText(R.string.jr);

			stopPlayback();
		}

		@Override
		protected void performAction()
		{
			startRecording();
		}

		/**
		 * If startRecord fails, onRecordError has already switched status to E_RECORDED, so
		 * activateCurrentState draws the recorded state instead.
		 */
		public void startRecording()
		{
			status = AudioRecordStatusEnum.E_RECORDING;

			startRecord();

			activateCurrentState();
		}
	}

	private class RecordingState extends BaseState
	{
		@Override
		public AudioRecordStatusEnum getStatus()
		{
			return AudioRecordStatusEnum.E_RECORDING;
		}

		@Override
		public void setVisible(boolean visible)
		{
		}

		@Override
		protected int getIconRes()
		{
			return R.drawable.or;
		}

		@Override
		public void refreshView()
		{
			super.refreshView();

			titleView.setText(R.string.js);
			timeView.setText(TimeUtils.formatDurationMillis(elapsedTime));

			stopPlayback();
		}

		@Override
		protected void performAction()
		{
			stopRecording();
		}

		/**
		 * Setting status first makes the next queued tickRecording return, which ends the timer
		 * loop.
		 */
		public void stopRecording()
		{
			status = AudioRecordStatusEnum.E_RECORDED;

			stopRecord();

			activateCurrentState();
		}
	}

	private class RecordedState extends BaseState
	{
		private View discardView;
		private View confirmView;

		public RecordedState()
		{
			discardView = findViewById(R.id.adc);
			confirmView = findViewById(R.id.adm);

			discardView.setOnClickListener(this);
			confirmView.setOnClickListener(this);
		}

		/**
		 * The file stays on disk; only the path and timer are cleared before the preparing state
		 * is redrawn.
		 */
		private void discardRecording()
		{
			status = AudioRecordStatusEnum.E_PREPARING;

			resetRecordState();

			activateCurrentState();
		}

		/**
		 * On a null result the activity stays open with the toast buildComposed showed; otherwise
		 * the result is set with RESULT_OK and the activity finishes.
		 */
		private void confirmRecording()
		{
			AudioRecordComposed audioRecordComposed = this.buildComposed();
			if (audioRecordComposed == null)
			{
				return;
			}

			ResultParams params = new ResultParams();

			params.setComposed(audioRecordComposed);

			params.finishWithResult(ComposeAudioRecord.this, RESULT_OK);

			finish();
		}

		/**
		 * Checks in order: status, path, then file. A readable non-empty file yields the
		 * description with path, duration from MediaUtil, encoding and "m4a"; an existing
		 * zero-length file gets its own toast, and any other file problem gets the same toast as a
		 * missing path.
		 */
		@Nullable
		private AudioRecordComposed buildComposed()
		{
			if (status != AudioRecordStatusEnum.E_RECORDED)
			{
				Utils.showResToast(R.string.jk);
				return null;
			}

			if (TextUtils.isEmpty(filePath))
			{
				Utils.showResToast(R.string.ji);
				return null;
			}

			File file = new File(filePath);

			if (FileUtil.isReadableFile(file) && file.length() > 0)
			{
				AudioRecordComposed audioRecordComposed = new AudioRecordComposed();

				audioRecordComposed.setPath(filePath);
				audioRecordComposed.setTime_len(MediaUtil.getDuration(filePath));
				audioRecordComposed.setEncoding(AudioRecordHelper.EXTENSION);
				audioRecordComposed.setExtension("m4a");

				return audioRecordComposed;
			}
			else if (file.exists() && file.length() <= 0)
			{
				Utils.showResToast(R.string.jo);
			}
			else
			{
				Utils.showResToast(R.string.ji);
			}
			return null;
		}

		@Override
		public AudioRecordStatusEnum getStatus()
		{
			return AudioRecordStatusEnum.E_RECORDED;
		}

		@Override
		public void setVisible(boolean visible)
		{
			int visibility = visible ? View.VISIBLE : View.GONE;

			this.discardView.setVisibility(visibility);
			this.confirmView.setVisibility(visibility);
		}

		@Override
		protected int getIconRes()
		{
			return R.drawable.nf;
		}

		/**
		 * Does not call super because the icon depends on playback: while playing it shows the
		 * stop image and "position / duration" through a format string, otherwise the play image
		 * and the recorded length.
		 */
		@Override
		public void refreshView()
		{
			titleView.setText(R.string.js);

			if (!isPlaying())
			{
				iconView.setImageResource(R.drawable.nf);
				timeView.setText(TimeUtils.formatDurationMillis(elapsedTime));
			}
			else
			{
				iconView.setImageResource(R.drawable.or);
				timeView.setText(StringUtils.getFormattedString(R.string.jv, new Object[]{StringUtils.nullToEmpty(TimeUtils.formatDurationMillis(playPosition)), StringUtils.nullToEmpty(TimeUtils.formatDurationMillis(playDuration))}));
			}
		}

		/**
		 * Toggles playback of the recorded file when the launch allowed it.
		 */
		@Override
		protected void performAction()
		{
			if (!canPlay)
			{
				return;
			}

			if (isPlaying())
			{
				stopPlayback();
			}
			else
			{
				startPlayback();
			}
		}

		@Override
		public void onClick(View v)
		{
			int id = v.getId();
			if (id == R.id.adc)
			{
				this.discardRecording();
			}
			else if (id == R.id.adm)
			{
				this.confirmRecording();
			}
			else
			{
				super.onClick(v);
			}
		}
	}

	/**
	 * Launcher whose "can_play" flag is written by getExtras and read back by prepareIntent; a
	 * null bundle from the base is returned unchanged.
	 */
	public static class ComposeParams extends com.minelio.custom.app.BaseAActivity.ActivityLauncher
	{
		private boolean canPlay = false;

		@NonNull
		@Override
		protected Class<?> getTargetClass()
		{
			return ComposeAudioRecord.class;
		}

		@Override
		public void prepareIntent(@NonNull Intent intent)
		{
			super.prepareIntent(intent);

			this.canPlay = intent.getBooleanExtra("can_play", false);
		}

		public void setCanPlay(boolean canPlay)
		{
			this.canPlay = canPlay;
		}

		@Nullable
		@Override
		public Bundle getExtras()
		{
			Bundle bundle = super.getExtras();

			if (bundle == null)
			{
				return null;
			}

			bundle.putBoolean("can_play", canPlay);

			return bundle;
		}

		public boolean canPlay()
		{
			return canPlay;
		}
	}

	/**
	 * Carries the composed description as JSON under "audio_record_composed", added to the extras
	 * only when it is non-null.
	 */
	public static class ResultParams extends com.minelio.custom.app.BaseAActivity.ResultLauncher
	{
		@Nullable
		private AudioRecordComposed composed = null;

		@Nullable
		public AudioRecordComposed getComposed()
		{
			return composed;
		}

		@Override
		public void prepareIntent(@NonNull Intent intent)
		{
			super.prepareIntent(intent);

			this.composed = AppUtils.getJsonExtra(intent, "audio_record_composed", AudioRecordComposed.class);
		}

		public void setComposed(@Nullable AudioRecordComposed composed)
		{
			this.composed = composed;
		}

		@Nullable
		@Override
		public Bundle getExtras()
		{
			Bundle bundle = super.getExtras();

			if (bundle == null)
			{
				return null;
			}

			if (composed != null)
			{
				AppUtils.putJson(bundle, "audio_record_composed", composed);
			}

			return bundle;
		}
	}
}
