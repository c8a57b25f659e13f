/*
 * Pay adapter that hands each request to the QuickProxySDK singleton, accepts every method name
 * and ignores the constructor Activity.
 */
package com.belbetor.sdk;

import android.app.Activity;

public class QuickProxyPay implements IJHToolsPay {

	public QuickProxyPay(Activity context){
	}

	@Override
	public boolean isSupportMethod(String method) {
		return true;
	}

	@Override
	public void pay(BelbeTorPayParams belbetorPayParams) {
		QuickProxySDK.getInstance().pay(belbetorPayParams);
	}
}
