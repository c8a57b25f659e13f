package com.hn669.sdk.inner.ui.assist;

/**
 * Gestures that the accelerometer listener recognises.
 */
public interface SensorSpecialFunctionListener {

    void onShakeAndShakeCellphone();

    void onTurnAndTurnCellphone();
}
