package com.minelio.model.social;

import com.minelio.model.AbsModel;

/**
 * Reply to joining a meeting. Only the exact code "success" counts as success. "error", null and
 * any other code are failures.
 */
public class FSActivityJoinMeeting extends AbsModel {
    //region Field
    //region Internal variable
    public static final String CODE_SUCCESS = "success";
    public static final String CODE_ERROR = "error";
    //endregion

    //region Web variable
    private String code;
    private String result;
    //endregion
    //endregion

    //region Public method for variable
    public String getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }

    public boolean isSuccess() {
        return CODE_SUCCESS.equals(this.code);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setResult(String result) {
        this.result = result;
    }
    //endregion
}
