// Replacement for the maker's login SDK: server answer with a list.
package com.elmevel.login_sdk.api;

import com.elmevel.login_sdk.models.Pedometer;

import java.util.List;

public class PedometerDownload extends BaseResult {
    private List<Pedometer> pedometers;

    public List<Pedometer> getPedometers() { return pedometers; }
    public void setPedometers(List<Pedometer> pedometers) { this.pedometers = pedometers; }
}
