/*
 * Generic reply envelope that pairs a State with a typed Parcelable payload; subclasses only fix
 * the payload type. Its parcel form is the state, then the payload's class name, then the payload,
 * so a reader can find the right class loader before unpacking the payload.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hn669.sdk.inner.params.bean.State;
import com.hn669.sdk.inner.utils.WL;

public class ResponseParams<T extends Parcelable> implements Parcelable {
    private static final String TAG = ResponseParams.class.getSimpleName();

    private State state;
    private T data;

    /**
     * Reads in the order writeToParcel writes. A null or empty class name leaves data null. A
     * ClassNotFoundException is logged and also leaves data null.
     */
    protected ResponseParams(Parcel in) {
        state = in.readParcelable(State.class.getClassLoader());
        String className = in.readString();
        try {
            if (!TextUtils.isEmpty(className)) {
                // The class is loaded from the name stored in the parcel, and its loader is passed
                // to readParcelable so that the payload's CREATOR can be found.
                Class<?> cls = Class.forName(className);
                data = in.readParcelable(cls.getClassLoader());
            }
        } catch (ClassNotFoundException e) {
            WL.e(TAG, "ResponseParams constructor happen ClassNotFoundException.");
        }
    }

    public ResponseParams() {
    }

    public T getData() {
        return data;
    }

    public State getState() {
        return state;
    }

    public boolean isSuccess() {
        // Success needs both a state and a code of exactly 1; a missing state, or a code of 0,
        // gives false.
        return state != null && state.getCode() == 1;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setState(State state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(state, flags);
        // When data is null, a null class name follows the state. The reader's readString then
        // gets null and skips the payload.
        if (data != null) {
            dest.writeString(data.getClass().getName());
            dest.writeParcelable(data, flags);
        } else {
            dest.writeString(null);
        }
    }

    /**
     * Always builds a base ResponseParams. The payload's concrete type comes from the class name
     * in the parcel, not from the subclass.
     */
    public static final Creator<ResponseParams> CREATOR = new Creator<ResponseParams>() {
        @Override
        public ResponseParams createFromParcel(Parcel in) {
            return new ResponseParams(in);
        }

        @Override
        public ResponseParams[] newArray(int size) {
            return new ResponseParams[size];
        }
    };
}
