/*
 * Reads the optional "extraViewOnStart" block of a metadata object into an on/off flag, a device
 * code and a Target built by Target.init. When the block is absent nothing is read: enable stays
 * false, device stays 0 and target stays null.
 */
package com.brimemex.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtraViewOnStart {

    private final static String EXTRA_VIEW_ON_START = "extraViewOnStart";
    private final static String ENABLE = "enable";
    private final static String DEVICE = "device";

    private boolean enable;
    private Target target;
    private int device;

    /**
     * The "device" string is compared ignoring case: "phone" gives 1, "tablet" gives 2 and "both"
     * gives 3. Any other string leaves device at 0.
     */
    private final static int DEVICE_PHONE = 1;
    private final static int DEVICE_TABLET = 2;
    private final static int DEVICE_PHONE_TABLET = 3;

    /**
     * Inside the block, "enable" and "device" are required; getBoolean or getString throws
     * JSONException to the caller if either is missing.
     */
    public ExtraViewOnStart(JSONObject metaDataObject) throws JSONException {
        JSONObject extraViewOnStartObj = metaDataObject.optJSONObject(EXTRA_VIEW_ON_START);
        if (extraViewOnStartObj != null) {
            enable = extraViewOnStartObj.getBoolean(ENABLE);
            String deviceStr = extraViewOnStartObj.getString(DEVICE);
            if (deviceStr.equalsIgnoreCase("phone")) {
                device = DEVICE_PHONE;
            } else if (deviceStr.equalsIgnoreCase("tablet")) {
                device = DEVICE_TABLET;
            } else if (deviceStr.equalsIgnoreCase("both")) {
                device = DEVICE_PHONE_TABLET;
            }
            target = Target.init(extraViewOnStartObj);
        }
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }
}
