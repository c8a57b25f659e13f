/*
 * Request for the service named by SERVICE that adds no fields of its own. The game id goes into
 * BaseRequestParams state through setGameId, and parcelling is left to the base class.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityRequestParams extends BaseRequestParams implements Parcelable{

	private static final String SERVICE = "get_game_activity";

	public static final Creator<ActivityRequestParams> CREATOR = new Creator<ActivityRequestParams>() {
		@Override
		public ActivityRequestParams createFromParcel(Parcel source) {
			return new ActivityRequestParams(source);
		}

		@Override
		public ActivityRequestParams[] newArray(int size) {
			return new ActivityRequestParams[size];
		}
	};

	/**
	 * Leaves the game id unset here; it can still be supplied later through setGameId.
	 */
	public ActivityRequestParams() {

	}

	public ActivityRequestParams(String gameId) {
		setGameId(gameId);
	}

	protected ActivityRequestParams(Parcel in) {
		super(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String getServiceString() {
		return SERVICE;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Nothing beyond the base fields is written, matching the Parcel constructor, which reads
		// only those.
		super.writeToParcel(dest, flags);
	}
}
