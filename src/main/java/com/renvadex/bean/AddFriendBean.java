package com.renvadex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One person found by the friend search, with their cars. sex is 1 for male and 2 for female.
 * Parcelable (with its nested beans) because the result list is passed to the result screen as a
 * parcelable ArrayList extra.
 */
public class AddFriendBean implements Parcelable {
    private String id;
    private String account;
    private String nickName;
    private String imgPath;
    private int sex;
    private List<CarListBean> carList;

    public AddFriendBean() {
    }

    protected AddFriendBean(Parcel in) {
        id = in.readString();
        account = in.readString();
        nickName = in.readString();
        imgPath = in.readString();
        sex = in.readInt();
        carList = in.createTypedArrayList(CarListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(account);
        dest.writeString(nickName);
        dest.writeString(imgPath);
        dest.writeInt(sex);
        dest.writeTypedList(carList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddFriendBean> CREATOR = new Creator<AddFriendBean>() {
        @Override
        public AddFriendBean createFromParcel(Parcel in) {
            return new AddFriendBean(in);
        }

        @Override
        public AddFriendBean[] newArray(int size) {
            return new AddFriendBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public List<CarListBean> getCarList() {
        return carList;
    }

    public void setCarList(List<CarListBean> carList) {
        this.carList = carList;
    }

    /**
     * One car of the person; defaultCar is 1 for their default car.
     */
    public static class CarListBean implements Parcelable {
        private String carNumber;
        private int defaultCar;
        private DeviceStatusBean deviceStatus;

        public CarListBean() {
        }

        protected CarListBean(Parcel in) {
            carNumber = in.readString();
            defaultCar = in.readInt();
            deviceStatus = in.readParcelable(DeviceStatusBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(carNumber);
            dest.writeInt(defaultCar);
            dest.writeParcelable(deviceStatus, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CarListBean> CREATOR = new Creator<CarListBean>() {
            @Override
            public CarListBean createFromParcel(Parcel in) {
                return new CarListBean(in);
            }

            @Override
            public CarListBean[] newArray(int size) {
                return new CarListBean[size];
            }
        };

        public String getCarNumber() {
            return carNumber;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        public int getDefaultCar() {
            return defaultCar;
        }

        public void setDefaultCar(int defaultCar) {
            this.defaultCar = defaultCar;
        }

        public DeviceStatusBean getDeviceStatus() {
            return deviceStatus;
        }

        public void setDeviceStatus(DeviceStatusBean deviceStatus) {
            this.deviceStatus = deviceStatus;
        }

        /**
         * Last known position of the car's device; 0 means no position.
         */
        public static class DeviceStatusBean implements Parcelable {
            private double lon;
            private double lat;

            public DeviceStatusBean() {
            }

            protected DeviceStatusBean(Parcel in) {
                lon = in.readDouble();
                lat = in.readDouble();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeDouble(lon);
                dest.writeDouble(lat);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<DeviceStatusBean> CREATOR = new Creator<DeviceStatusBean>() {
                @Override
                public DeviceStatusBean createFromParcel(Parcel in) {
                    return new DeviceStatusBean(in);
                }

                @Override
                public DeviceStatusBean[] newArray(int size) {
                    return new DeviceStatusBean[size];
                }
            };

            public double getLon() {
                return lon;
            }

            public void setLon(double lon) {
                this.lon = lon;
            }

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }
        }
    }
}
