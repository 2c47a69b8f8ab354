/*
 * Root activity that tracks lifecycle state. onCreate is final and calls initActivity, which
 * subclasses extend by calling super first and checking its result. Each lifecycle callback
 * updates per-instance flags and a static counter shared by every instance of every subclass.
 * Nested builders create intents from a Bundle supplied by getExtras: ActivityStarter launches a
 * target class from an activity, fragment or context, and ResultIntentBuilder sets a result
 * intent. Both treat a null bundle as a refusal and return false or null.
 */
package com.minelio.custom.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

public abstract class BaseActivity extends Activity {
    /**
     * Process-wide counts summed over all instances. Each is incremented in its lifecycle callback
     * on the main thread, and nothing in this class resets them.
     */
    public static int createCount = 0;
    public static int startCount = 0;
    public static int resumeCount = 0;
    public static int pauseCount = 0;
    public static int stopCount = 0;
    public static int destroyCount = 0;
    public static int restartCount = 0;
    /**
     * Created from this activity in initActivity, so it is null before onCreate.
     */
    protected LayoutInflater inflater;
    private boolean created = false;
    private boolean started = false;
    private boolean resumed = false;

    public boolean isStarted() {
        return this.started;
    }

    /** True from onResume until onPause. */
    public boolean isForeground() {
        return this.resumed;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Returns true here; subclasses return false to stop their own setup after calling super.
     */
    protected boolean initActivity(Bundle savedInstanceState) {
        this.created = true;
        ++createCount;
        this.inflater = LayoutInflater.from(this);
        return true;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The boolean result is ignored here, so a subclass whose setup fails must finish itself,
        // as BaseAActivity does.
        this.initActivity(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        this.created = false;
        ++destroyCount;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        this.resumed = false;
        ++pauseCount;
        super.onPause();
    }

    @Override
    protected void onRestart() {
        ++restartCount;
        super.onRestart();
    }

    @Override
    protected void onResume() {
        this.resumed = true;
        ++resumeCount;
        super.onResume();
    }

    @Override
    protected void onStart() {
        this.started = true;
        ++startCount;
        super.onStart();
    }

    @Override
    protected void onStop() {
        this.started = false;
        ++stopCount;
        super.onStop();
    }

    /**
     * abstract method {@link #getTargetClass()} in order to
     * launch specific activity
     */
    public abstract static class ActivityStarter extends ExtrasProvider {
        /**
         * Puts the extras into an explicit intent for getTargetClass. A null bundle makes this
         * return null, which every start method reports as false without launching anything.
         */
        @Nullable
        public Intent buildIntent(@NonNull Context prevContext) {
            Intent intent = new Intent(prevContext, this.getTargetClass());
            Bundle extras = this.getExtras();
            if (extras == null) {
                return null;
            }
            intent.putExtras(extras);
            return intent;
        }

        @NonNull
        protected abstract Class<?> getTargetClass();

        public boolean start(@NonNull Activity prevActivity) {
            return this.startWithRequestCode(prevActivity, null);
        }

        /**
         * A non-null requestCode uses startActivityForResult, so the result comes back to
         * prevActivity's onActivityResult; null uses startActivity.
         */
        public boolean startWithRequestCode(@NonNull Activity prevActivity, @Nullable Integer requestCode) {
            Intent intent = this.buildIntent(prevActivity);
            if (intent == null) {
                return false;
            }

            if (requestCode != null) {
                prevActivity.startActivityForResult(intent, requestCode);
            } else {
                prevActivity.startActivity(intent);
            }
            return true;
        }

        /**
         * Widens the Short to an int, so 7 becomes 7; null keeps the plain startActivity path.
         */
        public boolean startWithShortRequestCode(@NonNull Activity prevActivity, @Nullable Short requestCode) {
            return this.startWithRequestCode(prevActivity, requestCode == null ? null : requestCode.intValue());
        }

        public boolean startFromFragment(@NonNull Fragment prevFragment) {
            return this.startFromFragmentWithCode(prevFragment, null);
        }

        /**
         * The fragment's context becomes the intent's context, and a non-null code routes the
         * result back to the fragment through startActivityForResult.
         */
        public boolean startFromFragmentWithCode(@NonNull Fragment prevFragment, @Nullable Short requestCode) {
            Intent intent = this.buildIntent(prevFragment.getContext());
            if (intent == null) {
                return false;
            }

            if (requestCode != null) {
                prevFragment.startActivityForResult(intent, requestCode);
            } else {
                prevFragment.startActivity(intent);
            }
            return true;
        }

        /**
         * Launches with startActivity only, since a bare context cannot take a request code.
         */
        public boolean startFromContext(@NonNull Context prevContext) {
            Intent intent = this.buildIntent(prevContext);
            if (intent == null) {
                return false;
            }
            prevContext.startActivity(intent);
            return true;
        }
    }

    /**
     * Builds a result intent from the extras and sets it on an activity
     */
    public abstract static class ResultIntentBuilder extends ExtrasProvider {
        /**
         * Only calls setResult; the activity keeps running until the caller finishes it. Returns
         * false and sets nothing when getExtras gives null.
         */
        public boolean finishWithResult(@NonNull Activity activity, int resultCode) {
            Intent intent = this.buildResultIntent();
            if (intent == null) {
                return false;
            }
            activity.setResult(resultCode, intent);
            return true;
        }

        @Nullable
        public Intent buildResultIntent() {
            Intent intent = new Intent();
            Bundle extras = this.getExtras();
            if (extras == null) {
                return null;
            }
            intent.putExtras(extras);
            return intent;
        }
    }

    /**
     * Shared source of extras for both builders; returning null cancels the build.
     */
    public abstract static class ExtrasProvider {
        @Nullable
        public abstract Bundle getExtras();
    }
}
