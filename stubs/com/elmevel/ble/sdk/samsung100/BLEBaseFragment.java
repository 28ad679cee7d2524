// Stand-in for the maker's BLE SDK (a device): the base fragment of the "samsung100" BLE stack. The
// simulated band answers the same way on every stack, so all the work is in BLEFragment.
package com.elmevel.ble.sdk.samsung100;

import com.elmevel.ble.sdk.BLEFragment;

public abstract class BLEBaseFragment extends BLEFragment {
    public BLEBaseFragment(String[] serviceUuids) {
        super(serviceUuids);
    }
}
