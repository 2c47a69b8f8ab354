package com.minelio.model.social;

import com.minelio.model.AbsModel;

/**
 * Survey payload with no fields. Common and Post carry no data.
 */
public class FSActivityNewWithSurvey extends AbsModel {
    //region Sub FSModel
    public static class FSSurvey extends AbsModel {
        //region Sub FSModel
        public static class Common extends AbsModel {
        }

        public static class Post extends Common {
        }
        //endregion
    }
    //endregion
}
