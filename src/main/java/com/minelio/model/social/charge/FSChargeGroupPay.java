/*
 * Request model for paying to join a group. Post carries the target group's id and a payment
 * method string, while Common declares no fields.
 */
package com.minelio.model.social.charge;

import com.minelio.model.AbsModel;

public class FSChargeGroupPay extends AbsModel {

    public static class Common extends AbsModel {
    }

    //  请求

    public static class Post extends Common {
        private Long group;
        private String pay_method;

        public Long getGroup() {
            return group;
        }

        public String getPay_method() {
            return pay_method;
        }

        public void setGroup(Long group) {
            this.group = group;
        }

        public void setPay_method(String pay_method) {
            this.pay_method = pay_method;
        }
    }
}
