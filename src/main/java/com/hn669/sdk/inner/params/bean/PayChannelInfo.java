/*
 * Groups what a payment screen needs: a discount, the list of PayChannel entries, an arbitrary
 * Parcelable kept in object, and the two app id strings wxAppId and wxAppletOriginalId. Parcelling
 * writes and reads discount, the channel list, object and then the two ids, always in that order.
 * Each channel in the list is written and read by PayChannel's own parcel methods through
 * PayChannel.CREATOR.
 */
package com.hn669.sdk.inner.params.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayChannelInfo implements Parcelable {

    @SerializedName("discount")
    private float discount;

    @SerializedName("payChannel")
    private List<PayChannel> payChannel;

    // Gson cannot build an interface, so the server's gameGears is not read into it; it is
    // parcelled only.
    @SerializedName("gameGears")
    private transient Parcelable object;

    @SerializedName("wx_developers_appid")
    private String wxAppId;

    @SerializedName("wx_small_appid")
    private String wxAppletOriginalId;

    public PayChannelInfo() {
    }

    protected PayChannelInfo(Parcel in) {
        discount = in.readFloat();
        // createTypedArrayList pairs with writeTypedList. A null list is written as length -1 and
        // read back as null, and an empty list comes back empty.
        payChannel = in.createTypedArrayList(PayChannel.CREATOR);
        // The concrete type of object is unknown here, so the app's own loader is passed, which
        // reaches the app's classes.
        object = in.readParcelable(PayChannelInfo.class.getClassLoader());
        wxAppId = in.readString();
        wxAppletOriginalId = in.readString();
    }

    public static final Creator<PayChannelInfo> CREATOR = new Creator<PayChannelInfo>() {
        @Override
        public PayChannelInfo createFromParcel(Parcel in) {
            return new PayChannelInfo(in);
        }

        @Override
        public PayChannelInfo[] newArray(int size) {
            return new PayChannelInfo[size];
        }
    };

    public float getDiscount() {
        return discount;
    }

    public Parcelable getObject() {
        return object;
    }

    public List<PayChannel> getPayChannel() {
        return payChannel;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxAppletOriginalId() {
        return wxAppletOriginalId;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    /**
     * Apart from the Parcel constructor, this setter is the only way object gets a value.
     */
    public void setObject(Parcelable object) {
        this.object = object;
    }

    public void setPayChannel(List<PayChannel> payChannel) {
        this.payChannel = payChannel;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public void setWxAppletOriginalId(String wxAppletOriginalId) {
        this.wxAppletOriginalId = wxAppletOriginalId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(discount);
        dest.writeTypedList(payChannel);
        // Writes the class name of object followed by its contents so the reading side can rebuild
        // it; a null object is written as a null marker and read back as null.
        dest.writeParcelable(object, flags);
        dest.writeString(wxAppId);
        dest.writeString(wxAppletOriginalId);
    }

}
