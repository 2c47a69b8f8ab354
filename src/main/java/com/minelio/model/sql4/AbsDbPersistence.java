/*
 * Defines getDbHelper. FSUser and GroupUser implement it by wrapping themselves in a new helper on
 * each call.
 */
package com.minelio.model.sql4;

import android.support.annotation.NonNull;

import com.minelio.sql.sql4.dbhelper.DbHelper;

/**
 * 实现这个接口的模型类可以支持持久化这个类的数据到数据库中，或从数据库中查询。
 * 即能够提供一个数据库处理器对象，使其能够对这个模型类的数据库表做操作。
 */
public interface AbsDbPersistence {

    @NonNull
    DbHelper getDbHelper();

}
