/*
 * Response whose data payload is a list of ActivityInfo. Gson fills it from the JSON key list, and
 * it is parcelled as a typed list.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.hn669.sdk.inner.params.bean.ActivityInfo;

import java.util.List;

public class ActivityResponseParams extends ResponseParams<ActivityResponseParams.ActivityResponseData> {

	public static class ActivityResponseData implements Parcelable {
		public static final Creator<ActivityResponseData> CREATOR = new Creator<ActivityResponseData>() {
			@Override
			public ActivityResponseData createFromParcel(Parcel source) {
				return new ActivityResponseData(source);
			}

			@Override
			public ActivityResponseData[] newArray(int size) {
				return new ActivityResponseData[size];
			}
		};

		@SerializedName("list")
		private List<ActivityInfo> activityInfos;

		public ActivityResponseData() {

		}

		protected ActivityResponseData(Parcel in) {
			// Always yields an ArrayList, or null if a null list was written, whatever List type
			// was parcelled.
			activityInfos = in.createTypedArrayList(ActivityInfo.CREATOR);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public List<ActivityInfo> getActivityInfos() {
			return activityInfos;
		}

		/**
		 * A missing list (null when the key was absent) and an empty list both count as empty, so
		 * callers can check this before iterating getActivityInfos.
		 */
		public boolean isEmpty() {
			return activityInfos == null || activityInfos.isEmpty();
		}

		public void setActivityInfos(List<ActivityInfo> activityInfos) {
			this.activityInfos = activityInfos;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The only field written, matching the single read in the Parcel constructor.
			dest.writeTypedList(activityInfos);
		}
	}
}
