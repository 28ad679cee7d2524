// Replacement for the maker's login SDK: a pedometer record on the server, or a ranking row
// (the week's steps and their user) (fastjson bean).
package com.elmevel.login_sdk.models;

public class Pedometer {
    public String uploadId;
    public long beginTime;
    public long duration;
    public int distance;
    public int step;
    public float kcal;
    public int state;
    private User user;

    public int getStep() { return step; }
    public void setStep(int step) { this.step = step; }
    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }

    @Override
    public String toString() {
        return "Pedometer [uploadId=" + uploadId + ", beginTime=" + beginTime + ", duration=" + duration
                + ", distance=" + distance + ", step=" + step + ", kcal=" + kcal + ", state=" + state
                + ", user=" + user + "]";
    }
}
