package com.minelio.model.wallet;

import com.minelio.model.AbsModel;
import com.minelio.model.user.FSUserBrief;

/**
 * Who received shares of a red packet.
 */
public class FSRedPacketReceives extends AbsModel {

    /**
     * One receiver: the user, the money got and the time as the server's text.
     */
    public static class FSRpIndividual extends AbsModel {

        private FSUserBrief user;

        private Double amount;

        private String time;

        public FSUserBrief getUser() {
            return user;
        }

        public Double getAmount() {
            return amount;
        }

        public String getTime() {
            return time;
        }
    }
}
