/*
 * Registers itself for the default accelerometer at game rate as soon as it is built; stop
 * unregisters and start registers again. Each reading's vector length is divided by standard
 * gravity and compared with the threshold, and the time of the last shake gates repeats.
 */
package com.coder.kzxt.views;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Listens to the accelerometer from its creation, and calls onShake when the device is shaken: an
 * acceleration of SHAKE_FORCE times gravity or more, at most once every SHAKE_GAP_MS.
 */
public class ShakeListener implements SensorEventListener {
	private static final float SHAKE_FORCE = 2.0f;
	private static final long SHAKE_GAP_MS = 1000;
	private final SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	/**
	 * Starting one gap in the past lets the very first shake fire even when elapsed time is still
	 * small.
	 */
	private long lastShake = -SHAKE_GAP_MS;

	public interface OnShakeListener {
		void onShake();
	}

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		start();
	}

	public void setOnShakeListener(OnShakeListener listener) {
		this.onShakeListener = listener;
	}

	public void start() {
		Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// At rest this is about 1; a jolt of (15, 10, 5) m/s² gives about 18.7 / 9.81 ≈ 1.9, just
		// under the threshold.
		double force = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
		long now = SystemClock.elapsedRealtime();
		if (force >= SHAKE_FORCE && now - lastShake >= SHAKE_GAP_MS && onShakeListener != null) {
			lastShake = now;
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
