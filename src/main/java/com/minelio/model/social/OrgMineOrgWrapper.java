/*
 * Wraps a locally stored organization membership row, DbOrgMineOrg, with the FSOrganization it
 * refers to, which may be null. from() merges a server FSOrgMineOrganization into the stored row,
 * loads the organization by the row's org id, then overlays or clears it from the server copy.
 * initFromDbByOrgId and initRestFromDb rebuild the same two parts from the database alone. The
 * nested DbOrgMineOrg flattens the server object into scalar columns, reducing its user and
 * organization to their ids.
 */
package com.minelio.model.social;

import android.support.annotation.NonNull;

import com.minelio.model.AbsModel;
import com.minelio.model.ModelWithId;
import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.sql.sql4.helper.model.DbOrgMineOrgStaticHelper;
import com.minelio.sql.sql4.helper.model.OrgMineOrgWrapperStaticHelper;
import com.minelio.sql.sql4.helper.model.DbOrgMineOrgDbHelper;
import com.minelio.sql.sql4.helper.model.OrgMineOrgWrapperDbHelper;

public class OrgMineOrgWrapper extends AbsModel implements AbsDbPersistence {

    /**
     * Never null; fsOrganization stays null until it is loaded or set.
     */
    @NonNull private DbOrgMineOrg dbOrgMineOrg;

    private FSOrgMineOrganization.FSOrganization fsOrganization;

    public OrgMineOrgWrapper(@NonNull DbOrgMineOrg dbOrgMineOrg) {
        this.dbOrgMineOrg = dbOrgMineOrg;
        this.fsOrganization = null;
    }

    /**
     * Always returns a new wrapper. The row with the server object's id is reused when stored,
     * else created, and refilled from the server; this must precede initRestFromDb, whose
     * organization lookup keys on the org id it writes.
     */
    public static OrgMineOrgWrapper from(@NonNull FSOrgMineOrganization fsOrgMineOrganization) {
        Long id = fsOrgMineOrganization.getId();

        OrgMineOrgWrapper.DbOrgMineOrg dbOrgMineOrg = OrgMineOrgWrapper.DbOrgMineOrg.getStaticDbHelper()
                .get(id);

        if (dbOrgMineOrg == null) {
            dbOrgMineOrg = new OrgMineOrgWrapper.DbOrgMineOrg();
        }

        dbOrgMineOrg.from(fsOrgMineOrganization);

        OrgMineOrgWrapper orgMineOrgWrapper = new OrgMineOrgWrapper(dbOrgMineOrg);

        orgMineOrgWrapper.initRestFromDb();

        // current org
        FSOrgMineOrganization.FSOrganization fsOrganization = orgMineOrgWrapper.getFsOrganization();

        // No organization on the server object clears it even when one was loaded from the
        // database; otherwise the loaded object, or a new one, is overwritten with the server
        // fields.
        if (fsOrgMineOrganization.getOrganization() == null) {
            fsOrganization = null;
        } else {
            if (fsOrganization == null) {
                fsOrganization = new FSOrgMineOrganization.FSOrganization();
            }

            fsOrganization.from(fsOrgMineOrganization.getOrganization());
        }

        orgMineOrgWrapper.setFsOrganization(fsOrganization);

        return orgMineOrgWrapper;
    }

    @NonNull
    public static OrgMineOrgWrapperStaticHelper getStaticDbHelper() {
        return new OrgMineOrgWrapperStaticHelper();
    }

    @NonNull
    @Override
    public OrgMineOrgWrapperDbHelper getDbHelper() {
        return new OrgMineOrgWrapperDbHelper(this);
    }

    @NonNull
    public DbOrgMineOrg getDbOrgMineOrg() {
        return dbOrgMineOrg;
    }

    public FSOrgMineOrganization.FSOrganization getFsOrganization() {
        return fsOrganization;
    }

    /**
     * Looks up a row through DbOrgMineOrg's static helper using orgId; on a miss it returns false
     * and keeps the current row. fsOrganization is not reloaded, so call initRestFromDb
     * afterwards.
     */
    public boolean initFromDbByOrgId(long orgId) {
        DbOrgMineOrg dbOrgMineOrg = DbOrgMineOrg.getStaticDbHelper()
                .get(orgId);

        if (dbOrgMineOrg == null) {
            return false;
        }

        this.dbOrgMineOrg = dbOrgMineOrg;

        return true;
    }

    public void initOrgFromDb() {
        Long orgId = this.dbOrgMineOrg.getOrgId();

        // A row with no org id leaves fsOrganization null rather than keeping an older value.
        this.fsOrganization = orgId == null ? null : FSOrgMineOrganization.FSOrganization.getStaticDbHelper()
                .get(orgId);
    }

    public void initRestFromDb() {
        this.initOrgFromDb();
    }

    public void setDbOrgMineOrg(@NonNull DbOrgMineOrg dbOrgMineOrg) {
        this.dbOrgMineOrg = dbOrgMineOrg;
    }

    public void setFsOrganization(FSOrgMineOrganization.FSOrganization fsOrganization) {
        this.fsOrganization = fsOrganization;
    }

    /**
     * Flat, persistable form of an FSOrgMineOrganization: scalar copies of its fields, with the
     * nested user and organization reduced to ids.
     */
    public static class DbOrgMineOrg extends AbsModel implements ModelWithId, AbsDbPersistence {

        private Long id;

        private String name;

        private Long userId;

        private Long orgId;

        private Integer type;

        private String department;

        private String title;

        @NonNull
        public static DbOrgMineOrgStaticHelper getStaticDbHelper() {
            return new DbOrgMineOrgStaticHelper();
        }

        /**
         * Overwrites all seven fields, with nulls where the server object has none, so values
         * missing on the server side are cleared rather than kept.
         */
        public void from(@NonNull FSOrgMineOrganization fsOrgMineOrganization) {
            // A missing user or organization gives a null id instead of a NullPointerException.
            Long userId = (fsOrgMineOrganization.getUser() == null ? null : fsOrgMineOrganization.getUser().getId());
            Long orgId = (fsOrgMineOrganization.getOrganization() == null ? null : fsOrgMineOrganization.getOrganization().getId());

            this.setId(fsOrgMineOrganization.getId());
            this.setName(fsOrgMineOrganization.getName());
            this.setUserId(userId);
            this.setOrgId(orgId);
            this.setType(fsOrgMineOrganization.getType());
            this.setDepartment(fsOrgMineOrganization.getDepartment());
            this.setTitle(fsOrgMineOrganization.getTitle());
        }

        @NonNull
        @Override
        public DbOrgMineOrgDbHelper getDbHelper() {
            return new DbOrgMineOrgDbHelper(this);
        }

        public String getDepartment() {
            return department;
        }

        public Long getId() {
            return id;
        }

        @Override
        public long getIdOfModel() {
            // Converts the boxed id to the long that ModelWithId asks for, via transToId_long.
            return transToId_long(this.getId());
        }

        public String getName() {
            return name;
        }

        public Long getOrgId() {
            return orgId;
        }

        public String getTitle() {
            return title;
        }

        public Integer getType() {
            return type;
        }

        public Long getUserId() {
            return userId;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrgId(Long orgId) {
            this.orgId = orgId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

    }

}
