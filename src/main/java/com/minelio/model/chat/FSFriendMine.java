/*
 * FSFriendMine is one entry of the current user's friend list, with fields named after snake_case
 * keys. The add_by value is kept as a JSON string, and getFSAddBy decodes it into an FSAddBy each
 * time it is asked. FSAddBy holds the raw int code of how the friend was added and an optional
 * target, and its Type enum maps codes to constants with E_NON for anything unknown. FSFriendTo
 * holds the other user's id, nickname and portrait. Contact.from(FSFriendMine) reads all of these.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.JsonUtils;
import com.minelio.model.AbsModel;

public class FSFriendMine extends AbsModel {

    private int id;
    private boolean reachable;
    private String remark_name;
    private String add_by;
    private FSFriendTo friend_to;
    private boolean chat_only;
    private boolean block;

    public String getAdd_by() {
        return add_by;
    }

    /**
     * Parses the stored string on every call, so each call returns a fresh object.
     */
    public FSAddBy getFSAddBy() {
        return JsonUtils.fromJson(getAdd_by(), FSAddBy.class);
    }

    public FSFriendTo getFriend_to() {
        return friend_to;
    }

    public int getId() {
        return id;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public boolean isBlock() {
        return block;
    }

    public boolean isChat_only() {
        return chat_only;
    }

    public boolean isReachable() {
        return reachable;
    }

    /**
     * Serialises the object with JsonUtils.simpleToJson and stores the string, so getFSAddBy can
     * read it back.
     */
    public void setAdd_by(FSAddBy add_by) {
        setAdd_by(JsonUtils.simpleToJson(add_by));
    }

    public void setAdd_by(String add_by) {
        this.add_by = add_by;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }

    public void setChat_only(boolean chat_only) {
        this.chat_only = chat_only;
    }

    public void setFriend_to(FSFriendTo friend_to) {
        this.friend_to = friend_to;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public static class FSAddBy extends AbsModel {

        /**
         * Kept as the raw code, defaulting to -1 (E_NON's code).
         */
        private int type = Type.DEFAULT.getValue();
        private FSAddBy.FSTarget target = null;

        @NonNull
        public Type getType() {
            return Type.get(type);
        }

        public int getTypeInt() {
            return type;
        }

        public FSAddBy.FSTarget getTarget() {
            return target;
        }

        public void setTarget(FSAddBy.FSTarget target) {
            this.target = target;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * A null type is stored as DEFAULT's code, -1.
         */
        public void setType(Type type) {
            this.type = Type.get(type).getValue();
        }

        public enum Type {
            E_NON(-1),
            E_PHONE_NUMBER(0),
            E_PHONE_CONTANT(1),
            E_GROUP(2),
            E_CIII_LIGHT_APP(3),
            E_QR_CODE(4),
            E_CIII_CARD(5);

            public final static Type DEFAULT = E_NON;
            public final static Type[] values = values();
            private final int value;

            Type(int value) {
                this.value = value;
            }

            @NonNull
            public static Type get(int value) {
                // Linear scan over the cached array, with DEFAULT for unmatched codes.
                for (Type v : values) {
                    if (v.getValue() == value) return v;
                }
                return DEFAULT;
            }

            @NonNull
            public static Type get(@Nullable Type type) {
                return type == null ? DEFAULT : type;
            }

            /**
             * Legal means not null and not E_NON.
             */
            public static boolean isLegal(@Nullable Type type) {
                return type != null && type != E_NON;
            }

            /**
             * Unknown codes map to E_NON and so are not legal: 4 gives E_QR_CODE and true, while 9
             * gives false.
             */
            public static boolean isLegal(@Nullable Integer type) {
                if (type == null) return false;
                return isLegal(get(type));
            }

            public int getValue() {
                return value;
            }

            /**
             * True only for E_GROUP and E_CIII_LIGHT_APP.
             */
            public boolean needTarget() {
                return this == E_GROUP || this == E_CIII_LIGHT_APP;
            }

            @Override
            public String toString() {
                return super.toString() + "(" + value + ")";
            }
        }

        public static class FSTarget extends AbsModel {

            private long id;
            private String name;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    public static class FSFriendTo extends AbsModel {

        private int id;
        private String nickname;
        private String portrait_qc;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPortrait_qc() {
            return portrait_qc;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPortrait_qc(String portrait_qc) {
            this.portrait_qc = portrait_qc;
        }
    }
}
