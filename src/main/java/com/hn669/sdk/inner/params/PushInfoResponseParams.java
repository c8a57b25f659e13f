/*
 * Reply type carrying the list of push window messages under the key "push_data". The data class
 * treats a null list and an empty list alike in isEmpty and getFirstSaveTime, and it parcels the
 * list with writeList and readList.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.hn669.sdk.inner.params.bean.WindowMessage;

import java.util.ArrayList;

public class PushInfoResponseParams extends ResponseParams<PushInfoResponseParams
        .PushInfoResponseData> {

    public static class PushInfoResponseData implements Parcelable {

        @SerializedName("push_data")
        private ArrayList<WindowMessage> windowMessages;

        public PushInfoResponseData() {
        }

        /**
         * A list is created before readList fills it, so a parceled copy always has a non-null
         * list. A null list written by writeList reads back as an empty one.
         */
        protected PushInfoResponseData(Parcel in) {
            windowMessages = new ArrayList<>();
            in.readList(windowMessages, WindowMessage.class.getClassLoader());
        }

        public static final Creator<PushInfoResponseData> CREATOR = new Creator<PushInfoResponseData>() {
            @Override
            public PushInfoResponseData createFromParcel(Parcel in) {
                return new PushInfoResponseData(in);
            }

            @Override
            public PushInfoResponseData[] newArray(int size) {
                return new PushInfoResponseData[size];
            }
        };

        /**
         * Returns the first message's save time as is, even if that value is null. When the list
         * is null or empty, or its first entry is null, it returns the current time in whole
         * seconds instead; at 5999 ms since the epoch that fallback is "5".
         */
        public final String getFirstSaveTime() {
            if (windowMessages == null || windowMessages.isEmpty()) {
                return String.valueOf(System.currentTimeMillis() / 1000);
            }
            WindowMessage windowMessage = windowMessages.get(0);
            if (windowMessage != null) {
                return windowMessage.getSaveTime();
            }
            return String.valueOf(System.currentTimeMillis() / 1000);
        }

        public ArrayList<WindowMessage> getWindowMessages() {
            return windowMessages;
        }

        public final boolean isEmpty() {
            return windowMessages == null || windowMessages.isEmpty();
        }

        public void setWindowMessages(ArrayList<WindowMessage> windowMessages) {
            this.windowMessages = windowMessages;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeList(windowMessages);
        }
    }


}
