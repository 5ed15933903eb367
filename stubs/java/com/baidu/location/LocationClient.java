/*
 * Stand-in for the Baidu location SDK's client (a device service that cannot be had here). It hands
 * on to Android's LocationManager: start() reports the last known fix of the GPS provider (when the
 * option opens GPS), else that of the network provider, typed TypeGpsLocation or TypeNetWorkLocation,
 * or TypeCriteriaException when there is neither; with a scan span of 1000 ms or more it reports again
 * every span until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = lastKnown();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		handler.removeCallbacks(report);
		handler.post(report);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	private BDLocation lastKnown() {
		Location fix = option.openGps ? lastKnown(LocationManager.GPS_PROVIDER) : null;
		if (fix != null) {
			return new BDLocation(fix.getLatitude(), fix.getLongitude(), BDLocation.TypeGpsLocation);
		}
		fix = lastKnown(LocationManager.NETWORK_PROVIDER);
		if (fix == null) {
			return new BDLocation(0, 0, BDLocation.TypeCriteriaException);
		}
		return new BDLocation(fix.getLatitude(), fix.getLongitude(), BDLocation.TypeNetWorkLocation);
	}

	private Location lastKnown(String provider) {
		try {
			return locationManager.getLastKnownLocation(provider);
		} catch (SecurityException e) {
			return null;
		}
	}
}
