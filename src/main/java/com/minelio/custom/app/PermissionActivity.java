/*
 * Runs runtime permission requests for AppInitializer: it attaches itself on init and on each new
 * intent, runs a PermissionRequest, and calls release on AppInitializer once the request's
 * callback has the outcome or the request is dropped. startPermissionRequest builds a
 * PermissionResultImpl and from it either fails, grants at once, or asks the system. When it asks
 * the system, release waits for onRequestPermissionsResult, which rebuilds the result from the
 * stored request.
 */
package com.minelio.custom.app;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.minelio.commonutil.ResourceIds;
import com.minelio.commonutil.permission.AppInitializer;
import com.minelio.commonutil.permission.PermissionRequest;
import com.minelio.commonutil.permission.callback.PermissionCallback2;
import com.minelio.commonutil.permission.callback.PermissionResult;

import java.util.List;

public class PermissionActivity extends BaseAActivity
{
	private static final String TAG = "PermissionActivity";

	protected PermissionRequest pendingRequest = null;

	public void startPermissionRequest(@NonNull PermissionRequest r)
	{
		pendingRequest = r;
		List<String> permissionList = pendingRequest.getPermissions(); // Permission to be requested
		PermissionCallback2 permissionCallback = r.getCallback();

		// A request with no permissions or no callback is dropped without calling any callback.
		if (permissionList.size() == 0 || permissionCallback == null)
		{
			AppInitializer.getInstance().release(PermissionActivity.this);
			return;
		}

		PermissionResult result = new PermissionRequest.PermissionResultImpl(permissionList, PermissionActivity.this);

		// Denied permissions end the request with onFailed unless the request ignores denied ones;
		// in that case the checks below run as if none were denied.
		if (result.getDeniedPermissions() != null && result.getDeniedPermissions().size() > 0 && !(r.ignoresDenied())) // Without permission
		{
			permissionCallback.onFailed(result);
		}
		else
		{
			if (result.getPermissionsToRequest() != null && result.getPermissionsToRequest().size() > 0) // Permission to request
			{
				if (Build.VERSION.SDK_INT >= 23)
				{
					// The full requested list is sent, not just getPermissionsToRequest, and the
					// result handler does not check request code 0.
					String[] permissions = new String[permissionList.size()];
					permissionList.toArray(permissions);
					ActivityCompat.requestPermissions(this, permissions, 0);
					// Returning here skips the release below; the system's answer arrives in
					// onRequestPermissionsResult.
					return;
				}
				else
				{
					// Do not have enough permission by API Level<23
					permissionCallback.onFailed(result);
				}
			}
			else
			{
				// Permission is enough
				permissionCallback.onGranted(result);
			}
		}

		AppInitializer.getInstance().release(PermissionActivity.this);
	}

	@Override
	protected boolean initActivity(Bundle savedInstanceState)
	{
		// Failed launching
		if (!super.initActivity(savedInstanceState))
			return false;

		// Attaching only after a successful base init means a failed launch never registers this
		// activity.
		AppInitializer.getInstance().attach(this);

		return true;
	}

	@Override
	protected int getLayoutId(){
		return ResourceIds.LayoutRes2.activity_permission;
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		AppInitializer.getInstance().attach(PermissionActivity.this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (pendingRequest == null)
		{
			AppInitializer.getInstance().release(PermissionActivity.this);
			return;
		}

		List<String> permissionList = pendingRequest.getPermissions(); // Permission to be requested
		PermissionCallback2 permissionCallback = pendingRequest.getCallback();

		if (permissionList.size() == 0 || permissionCallback == null)
		{
			AppInitializer.getInstance().release(PermissionActivity.this);
			return;
		}

		// The outcome is checked again from the request rather than read from grantResults, so any
		// permission still listed to request means onDenied.
		PermissionResult result = new PermissionRequest.PermissionResultImpl(pendingRequest.getPermissions(), PermissionActivity.this);

		if (result.getPermissionsToRequest() != null && result.getPermissionsToRequest().size() > 0) // Without permission
		{
			permissionCallback.onDenied(result);
		}
		else
		{
			permissionCallback.onGranted(result);
		}

		AppInitializer.getInstance().release(PermissionActivity.this);
	}
}
