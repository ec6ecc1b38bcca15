/*
 * Receives the device-id SDK callback and reports one OAID result through OaidReporter, together
 * with the captured model, OS version, network type and channel. It sends code 200 with the real
 * OAID. It sends code 300 with DeviceIdProvider's fallback value when no supplier is given or the
 * OAID contains "0000".
 */
package com.qs.common;

import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import app.bridge.OaidReporter;

class OaidListener implements IIdentifierListener {

    final String model;
    final String sysVersion;
    final int netType;
    final String channel;

    OaidListener(String model, String sysVersion, int netType, String channel) {
        this.model = model;
        this.sysVersion = sysVersion;
        this.netType = netType;
        this.channel = channel;
    }

    @Override
    public void OnSupport(boolean b, IdSupplier idSupplier) {
        // 不支持OAID
        if (idSupplier == null) {
            Log.e(DeviceIdProvider.logTag, "------------ fail to get oaid -----------");
        } else {
            String _oaid = idSupplier.getOAID();
            if (!_oaid.contains("0000")) {
                Log.i(DeviceIdProvider.logTag, "------------ get oaid -----------OaId: " + _oaid);
                OaidReporter.reportOaid(200, _oaid, model, sysVersion, netType, channel);
                // Returning here skips the fallback report, so each callback sends exactly one
                // report.
                return;
            }
        }

        // 上报备选值
        String fallOaid = DeviceIdProvider.getFallbackOaid();
        OaidReporter.reportOaid(300, fallOaid, model, sysVersion, netType, channel);
    }
}
