// Replacement for the maker's login SDK: a user as the server sends it (fastjson bean).
package com.elmevel.login_sdk.models;

public class User {
    private String userName;
    private String avatar;
    /** "country,provinceId,cityId" (ids of CityDao). */
    private String address;
    /** 0 = man, 1 = woman. */
    private int sex;
    /** cm */
    private int bodyHeight;
    /** kg */
    private int bodyWeight;
    private PedometerSummary pedometerSummary;

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public int getBodyHeight() { return bodyHeight; }
    public void setBodyHeight(int bodyHeight) { this.bodyHeight = bodyHeight; }
    public int getBodyWeight() { return bodyWeight; }
    public void setBodyWeight(int bodyWeight) { this.bodyWeight = bodyWeight; }
    public PedometerSummary getPedometerSummary() { return pedometerSummary; }
    public void setPedometerSummary(PedometerSummary pedometerSummary) { this.pedometerSummary = pedometerSummary; }

    @Override
    public String toString() {
        return "User [userName=" + userName + ", avatar=" + avatar + ", address=" + address + ", sex=" + sex
                + ", bodyHeight=" + bodyHeight + ", bodyWeight=" + bodyWeight + "]";
    }
}
