/*
 * Holds an answer's numeric code and message, parcelled as an int and then a string; the public
 * no-arg constructor leaves code 0 and msg null, and no setter changes them.
 */
package com.hn669.sdk.inner.params.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The state of every platform answer: code 1 is success, anything else carries its message.
 */
public class State implements Parcelable {

    private int code;
    private String msg;

    public State() {
    }

    protected State(Parcel in) {
        code = in.readInt();
        msg = in.readString();
    }

    public int getCode() {
        // A State that was never filled reports 0, which is not the success code 1, so an empty
        // state reads as a failure.
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(msg);
    }

    public static final Creator<State> CREATOR = new Creator<State>() {
        @Override
        public State createFromParcel(Parcel in) {
            return new State(in);
        }

        @Override
        public State[] newArray(int size) {
            return new State[size];
        }
    };
}
