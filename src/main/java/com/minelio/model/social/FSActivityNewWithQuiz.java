package com.minelio.model.social;

import com.minelio.model.AbsModel;

/**
 * Quiz payload with no fields. Common and Post carry no data.
 */
public class FSActivityNewWithQuiz extends AbsModel {
    //region Sub FSModel
    public static class FSQuiz extends AbsModel {
        //region Sub FSModel
        public static class Common extends AbsModel {
        }

        public static class Post extends Common {
        }
        //endregion
    }
    //endregion
}
