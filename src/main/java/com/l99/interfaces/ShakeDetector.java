/*
 * Turns accelerometer readings into shake callbacks; the constructor registers at
 * SENSOR_DELAY_GAME. onSensorChanged skips readings under 70 ms after the last accepted one and
 * estimates a speed from the change in x, y and z. When that speed reaches SHAKE_THRESHOLD, the
 * listener set by setListener or setOnShakeListener is called. stop and start unregister and
 * register again.
 */
package com.l99.interfaces;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
	
	private Context context;
	
	private SensorManager sensorManager;
	// 加速度传感器
	private Sensor sensor;
	
	/**
	 * Starts at 0, so the first reading's diffTime is the whole clock value and its speed stays
	 * far below the threshold.
	 */
	private long lastTime;
	
	private static final float SHAKE_THRESHOLD = 3000;
	
	private float lastX;
	private float lastY;
	private float lastZ;
	
	private ShakeListener listener;
	
	public ShakeDetector(Context context) {
		this.context = context;
		this.register();
	}
	
	public void register() {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if(sensorManager != null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		// Without an accelerometer nothing is registered and no shake is ever reported.
		if(sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}
	
	public void unregister() {
		sensorManager.unregisterListener(this);
	}
	
	public void setListener(ShakeListener listener) {
		this.listener = listener;
	}

	/**
	 * Registers again after stop; a second register while registered changes nothing.
	 */
	public void start() {
		register();
	}

	public void stop() {
		unregister();
	}

	/**
	 * Wraps the given listener in a ShakeListener; passing null clears the listener.
	 */
	public void setOnShakeListener(final OnShakeListener onShakeListener) {
		setListener(onShakeListener == null ? null : new ShakeListener() {
			@Override
			public void onShake() {
				onShakeListener.onShake();
			}
		});
	}

	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long curTime = System.currentTimeMillis();
		long diffTime = curTime - lastTime;
		if(diffTime < 70)
			return;
		lastTime = curTime;
		
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		
		lastX = x;
		lastY = y;
		lastZ = z;
		
		
		// Speed is the change vector's length per millisecond times 10000; a change of 25 over 80
		// ms gives 3125, which counts as a shake.
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / diffTime * 10000;
		  
		
		if(speed >= SHAKE_THRESHOLD && listener != null) {
			listener.onShake();
		}
		
	}
}
