/*
 * Maps field names to lists of error messages and picks one message for display.
 */
package com.minelio.model.cart;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FSAddressError extends HashMap<String, List<String>> {

    public static final String PHONE_ERROR_KEY = "phone";

    /**
     * A phone entry takes priority and yields the fixed phone-input message. Otherwise the first
     * non-empty message is returned in HashMap iteration order, or null if there is none.
     */
    public String getReadableErrorMessage() {
        return this.containsKey(PHONE_ERROR_KEY) ? "手机号输入错误" : getFirstErrorMessage();
    }

    public String getFirstErrorMessage() {
        for (Map.Entry<String, List<String>> entry : this.entrySet()) {
            List<String> list = entry.getValue();
            if (list == null) {
                continue;
            }

            for (String msg : list) {
                if (msg != null && msg.length() != 0) {
                    return msg;
                }
            }
        }

        return null;
    }
}
