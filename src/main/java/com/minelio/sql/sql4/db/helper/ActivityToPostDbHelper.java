/*
 * Ties one queued post to its table so the base helper's write methods act on it; table() creates
 * a new ActivityToPostStaticDbHelper on each call.
 */
package com.minelio.sql.sql4.db.helper;

import android.support.annotation.NonNull;

import com.minelio.model.social.ActivityToPost;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

public class ActivityToPostDbHelper extends TableDbHelper<ActivityToPost> {

    public ActivityToPostDbHelper(@NonNull ActivityToPost model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<ActivityToPost> table() {
        return new ActivityToPostStaticDbHelper();
    }

}
