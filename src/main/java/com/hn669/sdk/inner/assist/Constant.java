package com.hn669.sdk.inner.assist;

public final class Constant {

	private Constant() {
	}

	/**
	 * Which of the game's callbacks a result goes to.
	 */
	public enum CallType {
		/**
		 * Only login and pay results have a target callback here.
		 */
		CALL_LOGIN, CALL_PAY
	}
}
