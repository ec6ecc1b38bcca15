package com.qs.common;

import org.json.JSONObject;

public abstract class BaseAdData {
    /**
     * -1 means no type has been set yet.
     */
    private int type = -1;

    protected JSONObject payload = null;

    protected String unitId = "";

    protected String channel = "";

    public int getType() {
        return type;
    }

    public void setType(int val) {
        type = val;
    }
}
