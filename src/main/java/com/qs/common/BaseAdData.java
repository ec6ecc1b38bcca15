/*
 * Holds fields shared by subclasses: an integer state that starts at -1, plus a JSON payload, a
 * unit id and a user id.
 */
package com.qs.common;

import org.json.JSONObject;

public abstract class BaseAdData {
    /**
     * -1 means no state has been set yet.
     */
    private int adState = -1;

    protected JSONObject payload = null;

    protected String unitId = "";

    protected String userId = "";

    public int getAdState() {
        return adState;
    }

    public void setAdState(int val) {
        adState = val;
    }
}
