/*
 * Parses a payment result string of the form resultStatus={...};memo={...};result={...} and
 * classifies the outcome. The constructor splits the string on semicolons and extracts each braced
 * value. The result part is turned into a key/value map, and quoted values in it lose their
 * quotes. The status checks compare resultStatus with the code constants, and isSuccess also
 * requires the map's success entry to be true.
 */
package com.minelio.model.cart;

import android.text.TextUtils;

import com.minelio.commonutil.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliPayResult extends PayResult {

    // 结果参数名称
    public static final String RESULT_KEY_SUCCESS = "success";
    public static final String RESULT_KEY_SIGN = "sign";
    // 结果参数值
    public static final String RESULT_VALUE_TRUE = "true";
    public static final String RESULT_VALUE_FALSE = "false";
    //返回码
    public static final String RESULT_STATUS_SUCCESS = "9000"; //支付成功
    public static final String RESULT_STATUS_PENDING = "8000"; //处理中
    public static final String RESULT_STATUS_FAILED = "4000"; //支付失败
    public static final String RESULT_STATUS_NEED_CONFIRM = "6004"; //需要确认
    public static final String RESULT_STATUS_CANCELED = "6001"; //已取消
    public static final String RESULT_STATUS_NETWORK_ERROR = "6002"; //网络连接出错

    private String resultStatus;
    private String memo;
    private Map<String, String> result;

    /**
     * Parses a raw result of the form resultStatus={...};memo={...};result={...}
     *
     * @param rawResult
     */
    public AliPayResult(String rawResult) {
        // An empty or null string leaves every field null.
        if (TextUtils.isEmpty(rawResult))
            return;

        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result")) {
                genResult(gatValue(resultParam, "result"));
            }
            if (resultParam.startsWith("memo")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }

    /**
     * Returns the text between the key's "={" and the last "}" in the segment, e.g. memo={ok}
     * gives ok.
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(),
                content.lastIndexOf("}"));
    }

    /**
     * Splits on '&' and divides each pair at its first '='. A value at least two characters long
     * and wrapped in double quotes is unwrapped, so success="true" stores true. Pairs without '='
     * are skipped, and a later duplicate key replaces an earlier one.
     */
    private void genResult(String rawResult) {
        this.result = new HashMap<>();

        List<String> keyValues = StringUtils.splitToList(rawResult, '&');
        if (keyValues == null) {
            return;
        }

        for (String keyValue : keyValues) {
            int pos = keyValue.indexOf('=');

            if (pos >= 0 && pos < keyValue.length()) {
                String key = keyValue.substring(0, pos);
                String value = keyValue.substring(pos + 1);

                if (value.length() >= 2 && value.charAt(0) == '"' && value.charAt(value.length() - 1) == '"') {
                    value = value.substring(1, value.length() - 1);
                }

                this.result.put(key, value);
            }
        }
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        return memo;
    }

    /**
     * @return the sign of the result
     */
    public String getResultSign() {
        return result.get(RESULT_KEY_SIGN);
    }

    /**
     * Returns false when the key is missing or its value is anything other than exactly true.
     */
    public boolean getResultSuccess() {
        if (result.containsKey(RESULT_KEY_SUCCESS)) {
            String rawValue = result.get(RESULT_KEY_SUCCESS);
            return rawValue != null && rawValue.equals(RESULT_VALUE_TRUE);
        } else {
            return false;
        }
    }

    /**
     * Needs both the 9000 status and a success=true entry, so status 9000 with success=false is
     * not a success.
     */
    public boolean isSuccess() {
        return TextUtils.equals(resultStatus, RESULT_STATUS_SUCCESS) && getResultSuccess();
    }

    /**
     * The pending and needs-confirm statuses both mean the outcome is not yet final.
     */
    public boolean needConfirm() {
        return TextUtils.equals(resultStatus, RESULT_STATUS_PENDING) || TextUtils.equals(resultStatus, RESULT_STATUS_NEED_CONFIRM);
    }

    public boolean isCanceled() {
        return TextUtils.equals(resultStatus, RESULT_STATUS_CANCELED);
    }

    /**
     * Any status that is neither a success nor awaiting confirmation counts as failed, so a
     * canceled 6001 result makes both isCanceled and isFailed true.
     */
    public boolean isFailed() {
        return TextUtils.equals(resultStatus, RESULT_STATUS_FAILED)
                || (TextUtils.equals(resultStatus, RESULT_STATUS_NETWORK_ERROR))
                || (!isSuccess() && !needConfirm());
    }

    /**
     * Rebuilds the raw layout, printing the map with its own toString.
     */
    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo
                + "};result={" + result + "}";
    }
}
