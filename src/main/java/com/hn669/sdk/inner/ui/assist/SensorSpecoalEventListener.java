/*
 * Turns raw accelerometer readings into two gesture callbacks, a shake and a flat turn, for a
 * SensorSpecialFunctionListener. onSensorChanged classifies each event and posts a delayed message
 * to a Handler on the main looper, cancelling any pending one first, so a burst of matching
 * readings yields one message 300 ms after the last match. handleMessage then runs on the main
 * thread and fires a callback only if none fired in the previous three seconds; both gestures
 * share that one timestamp.
 */
package com.hn669.sdk.inner.ui.assist;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class SensorSpecoalEventListener implements SensorEventListener, Handler.Callback {
	private static final String TAG = SensorSpecoalEventListener.class.getSimpleName();
	private static final int TRIGGER_EVENT_MINIMUM_PERIOD = 3000;// 三秒内的重复触发会被忽略
	private long lastTriggerEventTime = 0L;// 上次有效触发识别事件的时间
	private final SensorSpecialFunctionListener listener;
	private final Handler mSensorHandler;

	public SensorSpecoalEventListener(SensorSpecialFunctionListener listener) {
		this.listener = listener;
		mSensorHandler = new Handler(Looper.getMainLooper(), this);
	}

	/**
	 * Returns true while still inside the 3000 ms quiet period; otherwise records now as the new
	 * trigger time and returns false, so only accepted triggers restart the window. Example: last
	 * trigger at t=10000 and a call at t=12500 gives 2500 ≤ 3000, so the call is ignored and the
	 * clock is not reset.
	 */
	private boolean isFastTriggerEvent() {
		long duration = System.currentTimeMillis() - lastTriggerEventTime;
		if (duration <= TRIGGER_EVENT_MINIMUM_PERIOD) {
			return true;
		}
		lastTriggerEventTime = System.currentTimeMillis();
		return false;
	}

	private boolean isShakeAndShakeCellPhone(SensorEvent event) {
		int sensorType = event.sensor.getType();
		float[] values = event.values;
		if (Sensor.TYPE_ACCELEROMETER == sensorType) {
			// Any single axis above 25 m/s² counts as a shake; events from other sensor types
			// never match.
			if ((Math.abs(values[0]) > 25 || Math.abs(values[1]) > 25 || Math
					.abs(values[2]) > 25)) {
				return true;
			}
		}
		return false;
	}

	private boolean isTurnAndTurnCellPhone(SensorEvent event) {
		int sensorType = event.sensor.getType();
		float[] values = event.values;
		if (Sensor.TYPE_ACCELEROMETER == sensorType) {
			// Matches readings where x and y are both under 1 and z is nonzero, so the
			// acceleration lies almost wholly along the z axis.
			if (Math.abs(values[0]) < 1 && Math.abs(values[1]) < 1
					&& Math.abs(values[2]) > 0) {
				return true;
			}
		}
		return false;
	}

	private static final long MSG_DELAY_MILLIS = 300;
	private static final int SENSOR_MSG_SHAKE_AND_SHAKE = 0; // 摇动手机
	private static final int SENSOR_MSG_TURN_AND_TURN = 1; // 旋转手机

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case SENSOR_MSG_SHAKE_AND_SHAKE:
			if (null != listener && !isFastTriggerEvent()) {
				listener.onShakeAndShakeCellphone();
			}
			break;
		case SENSOR_MSG_TURN_AND_TURN:
			if (null != listener && !isFastTriggerEvent()) {
				listener.onTurnAndTurnCellphone();
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// ignore
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// The turn test runs first, so an event matching both tests schedules only a turn message;
		// removing both kinds before posting keeps at most one message pending.
		if (isTurnAndTurnCellPhone(event)) {
			mSensorHandler.removeMessages(SENSOR_MSG_TURN_AND_TURN);
			mSensorHandler.removeMessages(SENSOR_MSG_SHAKE_AND_SHAKE);
			mSensorHandler.sendEmptyMessageDelayed(SENSOR_MSG_TURN_AND_TURN,
					MSG_DELAY_MILLIS);
		} else if (isShakeAndShakeCellPhone(event)) {
			mSensorHandler.removeMessages(SENSOR_MSG_TURN_AND_TURN);
			mSensorHandler.removeMessages(SENSOR_MSG_SHAKE_AND_SHAKE);
			mSensorHandler.sendEmptyMessageDelayed(SENSOR_MSG_SHAKE_AND_SHAKE,
					MSG_DELAY_MILLIS);
		}
	}
}
