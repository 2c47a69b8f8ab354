/*
 * Extends FSActivity with the kind of search index that produced a result and the matched text.
 * isIndexTypeDefault and isIndexTypeFile compare index_type with the two constants, and both
 * return false when index_type is null or any other value.
 */
package com.minelio.model.social;

public class FSActivityQuery extends FSActivity {
    //region Field
    //region Internal variable
    public static final String INDEX_TYPE_DEFAULT = "default";
    public static final String INDEX_TYPE_FILE = "file";
    //endregion

    //region Web variable
    protected String index_type;
    protected String matched;
    //endregion
    //endregion

    //region Public method for variable
    public String getIndex_type() {
        return index_type;
    }

    public String getMatched() {
        return matched;
    }

    public boolean isIndexTypeDefault() {
        return INDEX_TYPE_DEFAULT.equals(this.index_type);
    }

    public boolean isIndexTypeFile() {
        return INDEX_TYPE_FILE.equals(this.index_type);
    }

    public void setIndex_type(String index_type) {
        this.index_type = index_type;
    }

    public void setMatched(String matched) {
        this.matched = matched;
    }
    //endregion
}
