/*
 * Holds one membership record that ties a user to an organization, along with the member's name,
 * type, title and department. The nested FSOrganization and FSOrgUser carry the organization's
 * data and the member's own data. Only FSOrganization is persistable: it hands out a static helper
 * for queries and an instance helper bound to itself, and from() overwrites every stored field
 * from another instance. Each getIdOfModel passes a nullable Long id through
 * AbsModel.transToId_long to get the primitive long that ModelWithId needs.
 */
package com.minelio.model.social;

import android.support.annotation.NonNull;

import com.minelio.model.AbsModel;
import com.minelio.model.ModelWithId;
import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.sql.sql4.dbhelper.model.OrganizationDbHelper;
import com.minelio.sql.sql4.dbhelper.model.OrganizationStaticDbHelper;

import java.util.Date;

public class FSOrgMineOrganization extends AbsModel implements ModelWithId {
    private Long id;
    private String name;
    private FSOrganization organization;
    private FSOrgUser user;
    /**
     * Kept as a nullable Integer; nothing in this class checks or limits its value.
     */
    private Integer type;
    private String title;
    private String department;

    public String getDepartment() {
        return department;
    }

    public Long getId() {
        return id;
    }

    @Override
    public long getIdOfModel() {
        // Converts the boxed id with transToId_long, so the result depends on that helper's
        // handling of null ids rather than on unboxing here.
        return transToId_long(getId());
    }

    public String getName() {
        return name;
    }

    public FSOrganization getOrganization() {
        return organization;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public FSOrgUser getUser() {
        return user;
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

    public void setOrganization(FSOrganization organization) {
        this.organization = organization;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUser(FSOrgUser user) {
        this.user = user;
    }

    /**
     * Implements AbsDbPersistence, so it can be stored and loaded through the OrganizationDbHelper
     * pair, unlike the outer class and FSOrgUser.
     */
    public static class FSOrganization extends AbsModel implements ModelWithId, AbsDbPersistence {

        @NonNull
        public static OrganizationStaticDbHelper getStaticDbHelper() {
            // A new helper is built on every call; nothing is cached, so callers need no shared
            // instance.
            return new OrganizationStaticDbHelper();
        }

        /**
         * Copies all twelve stored fields, id included, so afterwards this object stands for the
         * same row as the argument. The three Date fields are copied by reference, so both objects
         * share the same Date instances, and changing one with setTime shows in the other. Any
         * field added to the class must also be copied here, or from() will leave it stale. A null
         * argument throws NullPointerException on the first field read.
         */
        public void from(@NonNull FSOrgMineOrganization.FSOrganization fsOrganization) {
            this.id = fsOrganization.id;

            this.name = fsOrganization.name;
            this.name_abbr = fsOrganization.name_abbr;
            this.name_abbr_en = fsOrganization.name_abbr_en;
            this.max_num = fsOrganization.max_num;
            this.create_at = fsOrganization.create_at;
            this.expire_at = fsOrganization.expire_at;
            this.meeting_allow = fsOrganization.meeting_allow;
            this.portrait_qc = fsOrganization.portrait_qc;
            this.main_group_id = fsOrganization.main_group_id;
            this.number_of_users = fsOrganization.number_of_users;
            this.number_of_groups = fsOrganization.number_of_groups;
        }

        // database
        private Long id;
        private String name;
        private String name_abbr;
        private String name_abbr_en;
        private Integer max_num;
        private Date create_at;
        private Date expire_at;
        private Date meeting_allow;
        private String portrait_qc;
        private Long main_group_id;
        private Integer number_of_users;
        private Integer number_of_groups;

        public Date getCreate_at() {
            return create_at;
        }

        @Override
        @NonNull
        public OrganizationDbHelper getDbHelper() {
            // Each call wraps this very instance in a fresh OrganizationDbHelper, so set any field
            // you want stored before using the helper.
            return new OrganizationDbHelper(this);
        }

        public Date getExpire_at() {
            return expire_at;
        }

        public Long getId() {
            return id;
        }

        @Override
        public long getIdOfModel() {
            // Same conversion as the outer class: the nullable id goes through transToId_long.
            return transToId_long(getId());
        }

        public Long getMain_group_id() {
            return main_group_id;
        }

        public Integer getMax_num() {
            return max_num;
        }

        public Date getMeeting_allow() {
            return meeting_allow;
        }

        public String getName() {
            return name;
        }

        public String getName_abbr() {
            return name_abbr;
        }

        public String getName_abbr_en() {
            return name_abbr_en;
        }

        public Integer getNumber_of_groups() {
            return number_of_groups;
        }

        public Integer getNumber_of_users() {
            return number_of_users;
        }

        public String getPortrait_qc() {
            return portrait_qc;
        }

        public void setCreate_at(Date create_at) {
            this.create_at = create_at;
        }

        public void setExpire_at(Date expire_at) {
            this.expire_at = expire_at;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setMain_group_id(Long main_group_id) {
            this.main_group_id = main_group_id;
        }

        public void setMax_num(Integer max_num) {
            this.max_num = max_num;
        }

        public void setMeeting_allow(Date meeting_allow) {
            this.meeting_allow = meeting_allow;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setName_abbr(String name_abbr) {
            this.name_abbr = name_abbr;
        }

        public void setName_abbr_en(String name_abbr_en) {
            this.name_abbr_en = name_abbr_en;
        }

        public void setNumber_of_groups(Integer number_of_groups) {
            this.number_of_groups = number_of_groups;
        }

        public void setNumber_of_users(Integer number_of_users) {
            this.number_of_users = number_of_users;
        }

        public void setPortrait_qc(String portrait_qc) {
            this.portrait_qc = portrait_qc;
        }
    }

    /**
     * Package-private, so code outside com.minelio.model.social cannot name this type, even
     * though getUser and setUser on the outer class are public.
     */
    static class FSOrgUser extends AbsModel implements ModelWithId {
        private Long id;
        /**
         * A Long stored apart from id. The class never relates the two, so mappings must set each
         * one on its own.
         */
        private Long user;
        private String nickname;
        private String phone;
        private String portrait_qc;
        private Integer notify_social_msg;
        private Integer privacy;

        public Long getId() {
            return id;
        }

        @Override
        public long getIdOfModel() {
            // Turns the member record's own id, not the user field, into the ModelWithId key.
            return transToId_long(getId());
        }

        public String getNickname() {
            return nickname;
        }

        public Integer getNotify_social_msg() {
            return notify_social_msg;
        }

        public String getPhone() {
            return phone;
        }

        public String getPortrait_qc() {
            return portrait_qc;
        }

        public Integer getPrivacy() {
            return privacy;
        }

        public Long getUser() {
            return user;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setNotify_social_msg(Integer notify_social_msg) {
            this.notify_social_msg = notify_social_msg;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPortrait_qc(String portrait_qc) {
            this.portrait_qc = portrait_qc;
        }

        public void setPrivacy(Integer privacy) {
            this.privacy = privacy;
        }

        public void setUser(Long user) {
            this.user = user;
        }
    }
}
