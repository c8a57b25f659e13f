/*
 * Turns the string map from an Alipay payment call into three fields and reports success only when
 * resultStatus equals "9000". The result can be carried through a Parcel, which writes
 * resultStatus, result and memo in that order.
 */
package com.hn669.sdk.inner.params.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果类.
 */
public final class AlipayResult implements Parcelable {
    /**
     * 同步返回的结果状态<br/>
     * 支付成功码:9000
     */
    private String resultStatus;
    /**
     * 同步返回的信息内容
     */
    private String result;
    /**
     * 描述信息
     */
    private String memo;

    /**
     * A null map leaves all three fields null, so isPaySuccess returns false. Matching is exact
     * and case-sensitive, and keys other than the three named ones are ignored.
     */
    public AlipayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }


    /**
     * Reads resultStatus, result and memo in the same order writeToParcel uses.
     */
    protected AlipayResult(Parcel in) {
        this.resultStatus = in.readString();
        this.result = in.readString();
        this.memo = in.readString();
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * 判断是否支付成功.
     *
     * @return true表示支付宝支付成功，否则失败
     */
    public boolean isPaySuccess() {
        // TextUtils.equals accepts a null resultStatus and returns false instead of throwing. Any
        // value other than exactly "9000" also counts as failure.
        return TextUtils.equals(resultStatus, "9000");
    }

    @Override
    public String toString() {
        // A null field is printed as the text "null" inside its braces.
        return "resultStatus={" + resultStatus + "}; memo={" + memo + "}; result={" + result + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resultStatus);
        dest.writeString(this.result);
        dest.writeString(this.memo);
    }

    public static final Parcelable.Creator<AlipayResult> CREATOR = new Parcelable.Creator<AlipayResult>() {
        @Override
        public AlipayResult createFromParcel(Parcel source) {
            return new AlipayResult(source);
        }

        @Override
        public AlipayResult[] newArray(int size) {
            return new AlipayResult[size];
        }
    };
}
