package com.minelio.model.social;

import com.minelio.model.AbsModel;

/**
 * Payload for creating an inner-link activity. Common holds the shared fields, and Post adds none.
 */
public class FSActivityNewInnerLink extends AbsModel {
    //region Sub FSModel
    public static class FSDetail extends AbsModel {
        //region Sub FSModel
        public static class Common extends AbsModel {
            //region Field
            //region Web variable
            private Integer type;
            /**
             * Id of the linked object. type says what kind of object it is.
             */
            private Long target;
            //endregion
            //endregion

            //region Public method for variable
            public Long getTarget() {
                return target;
            }

            public Integer getType() {
                return type;
            }

            public void setTarget(Long target) {
                this.target = target;
            }

            public void setType(Integer type) {
                this.type = type;
            }
            //endregion
        }

        public static class Post extends Common {
        }
        //endregion
    }
    //endregion
}
