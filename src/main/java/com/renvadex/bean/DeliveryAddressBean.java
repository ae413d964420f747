package com.renvadex.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One delivery address. isDef is 1 for the default address. Parcelable because the address list
 * passes the tapped bean to the edit screen as an Intent extra.
 */
public class DeliveryAddressBean implements Parcelable {
    private String id;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String region;
    private String address;
    private int isDef;

    public DeliveryAddressBean() {
    }

    protected DeliveryAddressBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        phone = in.readString();
        province = in.readString();
        city = in.readString();
        region = in.readString();
        address = in.readString();
        isDef = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(region);
        dest.writeString(address);
        dest.writeInt(isDef);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeliveryAddressBean> CREATOR = new Creator<DeliveryAddressBean>() {
        @Override
        public DeliveryAddressBean createFromParcel(Parcel in) {
            return new DeliveryAddressBean(in);
        }

        @Override
        public DeliveryAddressBean[] newArray(int size) {
            return new DeliveryAddressBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsDef() {
        return isDef;
    }

    public void setIsDef(int isDef) {
        this.isDef = isDef;
    }
}
