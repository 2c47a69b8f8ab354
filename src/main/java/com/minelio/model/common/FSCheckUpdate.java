/*
 * Pairs two FSUpdateDetail records, current and lastest, and offers app-name constants to callers.
 */
package com.minelio.model.common;

import com.minelio.model.AbsModel;

public class FSCheckUpdate extends AbsModel {

    public static final String APP_NAME_BOS = "BOS";
    public static final String APP_NAME_COS_ANDROID = "COS-Android";
    public static final String APP_NAME_COS_IOS = "COS-iOS";

    /**
     * Both references stay null until their setters run.
     */
    private FSUpdateDetail current;
    private FSUpdateDetail lastest;

    public FSUpdateDetail getCurrent() {
        return current;
    }

    public FSUpdateDetail getLastest() {
        return lastest;
    }

    public void setCurrent(FSUpdateDetail current) {
        this.current = current;
    }

    public void setLastest(FSUpdateDetail lastest) {
        this.lastest = lastest;
    }
}
