/*
 * Creates, reads and updates the SQLite tables behind consult chats, resend queues, the shop
 * history and simple activities, mostly through tables whose names end in numeric ids such as
 * "consult" plus an id or "consult" plus two ids joined by "_". The static parse helpers reverse
 * that naming by stripping a fixed prefix and parsing what remains, so callers can tell which id a
 * table belongs to. Static loaders take an explicit SQLiteDatabase, while instance methods use
 * FanShopApplication.getDatabase(). The constructor runs initTables once for the user current at
 * the first getInstance call, creating the consult list, both resend tables, the shop table and
 * the simple-activity table. Most operations reject negative ids and log exceptions instead of
 * throwing, returning an empty list, null or 0.
 */
package com.minelio.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.ParseUtil;
import com.minelio.commonutil.Utils;
import com.minelio.cos.FanShopApplication;
import com.minelio.model.chat.ChatObjectConsult;
import com.minelio.model.chat.ChatPictureConsult;
import com.minelio.model.chat.ConsultChatMessage;
import com.minelio.model.chat.ConsultMainTable;
import com.minelio.model.chat.ConsultSendMessage;
import com.minelio.model.chat.ConsultSendPicture;
import com.minelio.model.chat.MainTable;
import com.minelio.model.chat.SendMessage;
import com.minelio.model.chat.ShopListTable;
import com.minelio.model.like.GroupNotifyV1_8;
import com.minelio.model.like.SimpleActivity;
import com.minelio.model.user.GroupUser;
import com.minelio.sql.sql4.CursorUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ChatDatabase {
    /**
     * Assigned only inside the synchronized getInstance, so it is built once and never replaced;
     * tables for a user who logs in later need an explicit initTables(userId) call.
     */
    private static ChatDatabase instance = null;

    private ChatDatabase() {
        // A negative id from the application means there is no current user, so no per-user tables
        // are created.
        long userId = FanShopApplication.getCurrentUserId();

        // data tables initialization, table names depend on the current user
        if ((userId >= 0)) {
            // Creates the tables with CREATE TABLE IF NOT EXISTS, so running it for a user whose
            // tables already exist leaves their rows untouched.
            initTables(userId);
        }
    }

    //单例
    public static synchronized ChatDatabase getInstance() {
        // The method is synchronized, so two threads calling it at the same time cannot both
        // construct an instance and both run the table setup.
        if (instance == null) {
            instance = new ChatDatabase();
        }

        return instance;
    }

    /**
     * Zero counts as valid and only negatives are rejected; int arguments widen to long here, so
     * every int and long id check in this class shares this one rule.
     */
    protected static boolean isValidId(long id) {
        return id >= 0;
    }

    /**
     * Removes every row but keeps the table and its schema; the name is concatenated into the SQL,
     * so it must be an existing table name, and any failure is logged rather than thrown.
     */
    public static void clearTable(@NonNull SQLiteDatabase database, @NonNull String tableName) {
        try {
            database.execSQL("DELETE FROM " + tableName);
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);
        }
    }

    /*******************************************************************************************************************
     * 核心初始化
     *******************************************************************************************************************/

    //如果要新加表类，则修改下面方法, userId用于生成个人聊天的sql
    public void initTables(long userId) {

        //咨询的聊天列表
        createConsultMainTable((int) userId);

        //本地保存咨询发回的消息，重发用
        createResendTable((int) userId);

        //然后，本地保存咨询发送发回的图片的，重发用
        createResendPictureTable((int) userId);

        //本地的商店列表的历史
        createShopTable();

        //create simpler activity
        createSimpleActivityTable();
    }


    /*******************************************************************************************************************
     * 群用户
     *******************************************************************************************************************/

    public static boolean isGroupUserTable(@Nullable String tableName) {
        // A null or empty name returns false; otherwise only the exact, case-sensitive name
        // "groupUserInfo" matches.
        return !TextUtils.isEmpty(tableName) && "groupUserInfo".equals(tableName);
    }

    /**
     * Reads every row of groupUserInfo into a LinkedList; if the query or a column read throws,
     * the error is logged and the rows collected so far are returned, which is an empty list when
     * the table is missing.
     */
    @NonNull
    public static List<GroupUser> loadGroupUsers(@NonNull SQLiteDatabase database) {
        List<GroupUser> groupUserList = new LinkedList<>();
        Cursor c = null;
        try {
            // An empty argument array because the statement has no placeholders.
            c = database.rawQuery("SELECT * FROM groupUserInfo", new String[0]);

            while (c.moveToNext()) {
                // The user and group ids are boxed to Long before being handed to the GroupUser
                // constructor.
                Long userId = c.getLong(c.getColumnIndex("userID"));
                Long groupListId = c.getLong(c.getColumnIndex("groupID"));
                String alias = c.getString(c.getColumnIndex("alias"));

                groupUserList.add(new GroupUser(userId, groupListId, alias));
            }
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);
        } finally {
            // The finally block runs even when rawQuery itself throws, in which case c is still
            // null when it reaches closeCursor.
            FileUtil.closeCursor(c);
        }

        return groupUserList;
    }


    /*******************************************************************************************************************
     * 好友删除
     *******************************************************************************************************************/

    private static final String _FRIEND_DELETE_TABLE_PREFIX = "friendDelete";

    /**
     * Returns the numeric suffix after "friendDelete", for example "friendDelete42" gives 42; a
     * name without the prefix gives null without logging, while a suffix that is not a number, as
     * in "friendDeleteAll", logs the parse error and also gives null.
     */
    public static Long parseFriendDeleteId(@NonNull String tableName) {
        if (!tableName.startsWith(_FRIEND_DELETE_TABLE_PREFIX)) {
            return null;
        }

        String path = tableName.substring(_FRIEND_DELETE_TABLE_PREFIX.length());

        try {
            return Long.parseLong(path);
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);

            return null;
        }
    }

    /**
     * Collects the friendshipID column from the table "friendDelete" plus userId; a negative
     * userId returns an empty list without touching the database.
     */
    @NonNull
    public static List<Integer> loadFriendshipIds(@NonNull SQLiteDatabase database, int userId) {
        List<Integer> friendDeleteList = new LinkedList<>();

        if (!isValidId(userId)) {
            return friendDeleteList;
        }

        Cursor c = null;
        try {
            // Null selection arguments, since the only variable part is the table name itself.
            c = database.rawQuery("SELECT * FROM " + _FRIEND_DELETE_TABLE_PREFIX + userId, null);

            while (c.moveToNext()) {
                Integer friendshipId = c.getInt(c.getColumnIndex("friendshipID"));
                friendDeleteList.add(friendshipId);
            }
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);
        } finally {
            FileUtil.closeCursor(c);
        }

        return friendDeleteList;
    }


    /*******************************************************************************************************************
     * Main表
     *******************************************************************************************************************/

    private static final String _MAIN_TABLE_PREFIX = "main";

    /**
     * Only a prefix test guards the parse, so a name like "main7" gives 7 while any other table
     * whose name merely begins with "main" reaches Long.parseLong, fails, is logged and gives
     * null.
     */
    public static Long parseMainTableId(@NonNull String tableName) {
        if (!tableName.startsWith(_MAIN_TABLE_PREFIX)) {
            return null;
        }

        String path = tableName.substring(_MAIN_TABLE_PREFIX.length());

        try {
            return Long.parseLong(path);
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);

            return null;
        }
    }

    /**
     * Loads the chat list from "main" plus userId with the highest sort value first; a negative
     * userId or a missing table yields an empty list.
     */
    @NonNull
    public static List<MainTable> loadMainTables(@NonNull SQLiteDatabase database, int userId) {
        List<MainTable> mainTableList = new LinkedList<>();

        if (!isValidId(userId)) {
            return mainTableList;
        }

        Cursor c = null;
        try {
            // ORDER BY sort desc means a row saved with sort 9 comes before one with sort 3, so
            // the caller receives the list already in display order.
            c = database.rawQuery("SELECT * FROM " + _MAIN_TABLE_PREFIX + userId + " ORDER BY sort desc", null);

            while (c.moveToNext()) {
                mainTableList.add(new MainTable(c.getInt(c.getColumnIndex("userID")),
                        c.getInt(c.getColumnIndex("unreadMessageNum")),
                        c.getString(c.getColumnIndex("lastMessageContent")),
                        c.getString(c.getColumnIndex("lastMessageTime")),
                        c.getInt(c.getColumnIndex("isGroup")),
                        c.getInt(c.getColumnIndex("sort"))
                ));
            }
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);
        } finally {
            FileUtil.closeCursor(c);
        }

        return mainTableList;
    }


    /*******************************************************************************************************************
     * Resend表
     *******************************************************************************************************************/

    private static final String _RESEND_TABLE_PREFIX = "resend";

    /**
     * The prefix "resend" is also the start of "resendConsult" and "resendConsultPicture", so for
     * "resendConsult12" the remainder "Consult12" fails to parse, is logged, and the method
     * returns null.
     */
    public static Long parseResendId(@NonNull String tableName) {
        if (!tableName.startsWith(_RESEND_TABLE_PREFIX)) {
            return null;
        }

        String path = tableName.substring(_RESEND_TABLE_PREFIX.length());

        try {
            return Long.parseLong(path);
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);

            return null;
        }
    }

    /**
     * Reads the table "resend" plus userId, which is a different table from the "resendConsult"
     * tables created below; sender id, nickname and portrait are taken from the current
     * application user, not from the row.
     */
    @NonNull
    public static List<SendMessage> loadResendMessages(@NonNull SQLiteDatabase database, int userId) {
        List<SendMessage> resendList = new LinkedList<>();

        if (!isValidId(userId)) {
            return resendList;
        }

        Cursor c = null;
        try {
            c = database.rawQuery("SELECT * FROM " + _RESEND_TABLE_PREFIX + userId, null);

            while (c.moveToNext()) {
                // Only the recipient, content, time, type, path and message id come from the
                // stored row; the other three constructor arguments reflect whoever is logged in
                // when this runs.
                resendList.add(new SendMessage(FanShopApplication.getCurrentUserIntId(),
                        FanShopApplication.getNickname(),
                        c.getInt(c.getColumnIndex("userID")),
                        c.getString(c.getColumnIndex("messageContent")),
                        c.getString(c.getColumnIndex("messageTime")),
                        c.getInt(c.getColumnIndex("messageType")),
                        c.getString(c.getColumnIndex("path")),
                        c.getInt(c.getColumnIndex("messageID")),
                        FanShopApplication.getPortraitQc()
                ));
            }
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);
        } finally {
            FileUtil.closeCursor(c);
        }

        return resendList;
    }


    /*******************************************************************************************************************
     * Message表
     *******************************************************************************************************************/

    private static final String _MESSAGE_TABLE_PREFIX = "message";

    /**
     * Expects exactly two numbers after "message" separated by one underscore: "message3_9" gives
     * {3, 9}, while "message3", "message3_9_1" and "message3_" split into a number of parts other
     * than two and return null.
     */
    public static long[] parseMessageTableIds(@NonNull String tableName) {
        if (!tableName.startsWith(_MESSAGE_TABLE_PREFIX)) {
            return null;
        }

        String path = tableName.substring(_MESSAGE_TABLE_PREFIX.length());

        String[] ids = path.split("_");
        if (ids.length != 2) {
            return null;
        }

        try {
            // A fresh two-element array per call; if either part fails to parse, the exception is
            // logged and null is returned instead of a half-filled array.
            long[] tableIds = new long[2];
            tableIds[0] = Long.parseLong(ids[0]);
            tableIds[1] = Long.parseLong(ids[1]);

            return tableIds;
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);

            return null;
        }
    }

    /**
     * Loads every row of "message" plus userId plus "_" plus the other id; both ids must be
     * non-negative or an empty list comes back without a query.
     */
    @NonNull
    public static List<ConsultChatMessage> loadConsultMessages(@NonNull SQLiteDatabase database, int userId, int shopOrOppositeId) {
        List<ConsultChatMessage> messageList = new LinkedList<>();

        if (!isValidId(userId)) {
            return messageList;
        }

        if (!isValidId(shopOrOppositeId)) {
            return messageList;
        }

        Cursor c = null;
        try {
            // Rows come back in whatever order SQLite returns them, since the query has no ORDER
            // BY.
            c = database.rawQuery("SELECT * FROM " + _MESSAGE_TABLE_PREFIX + userId + "_" + shopOrOppositeId, new String[0]);

            while (c.moveToNext()) {
                int messageId = c.getInt(c.getColumnIndex("messageID"));
                String messageContent = c.getString(c.getColumnIndex("messageContent"));
                String messageTime = c.getString(c.getColumnIndex("messageTime"));
                int messageType = c.getInt(c.getColumnIndex("messageType"));
                int isSendOrReceive = c.getInt(c.getColumnIndex("isSendOrReceive"));
                int isSendSuccessOrIsRead = c.getInt(c.getColumnIndex("isSendSuccessOrIsRead"));
                messageList.add(new ConsultChatMessage(messageId, messageContent, messageTime, messageType, isSendOrReceive, isSendSuccessOrIsRead));
            }
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);
        } finally {
            FileUtil.closeCursor(c);
        }

        return messageList;
    }


    /*******************************************************************************************************************
     * 本地商店信息(New)
     * 商店历史表
     *******************************************************************************************************************/

    public void createShopTable() {
        // Instance shortcut that applies the static version to the application's database.
        createShopTable(FanShopApplication.getDatabase());
    }

    public static void createShopTable(@NonNull SQLiteDatabase database) {
        try {
            // The fourteen columns are listed in the order saveShop binds its positional values,
            // so adding or moving a column here requires the same change in saveShop and readShop;
            // shopID is the primary key, which is what lets INSERT OR REPLACE overwrite an
            // existing shop.
            database.execSQL("CREATE TABLE IF NOT EXISTS shopList (shopID INTEGER PRIMARY KEY, shopName TEXT, shopDS TEXT, shopGroup INTEGER, portraitURL TEXT, backgroundURL TEXT, memberCount INTEGER, productCount INTEGER, liked INTEGER, showType INTEGER, couponStartTime TEXT, couponEndTime TEXT, couponValue TEXT, couponExpireAfterDays INTEGER)");
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }
    }

    /**
     * There is no IF EXISTS, so dropping a table that is not there raises an error, which is
     * caught and logged.
     */
    public static void dropShopTable(@NonNull SQLiteDatabase database) {
        try {
            database.execSQL("DROP TABLE " + _SHOP_LIST_TABLE_NAME);
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }
    }

    /**
     * The existing rows are held only in memory between the drop and the re-create, so loading
     * must come first; anything loadShops could not read is not restored.
     */
    public static void rebuildShopTable(@NonNull SQLiteDatabase database) {
        // load all data
        List<ShopListTable> shopListTableList = loadShops(database);

        // drop table
        dropShopTable(database);

        // create table again
        createShopTable(database);

        // reformat data
        if (Utils.isCollectionEmpty(shopListTableList)) {
            // When nothing was loaded, the table is left freshly created and empty.
            return;
        }

        for (ShopListTable shopListTable : shopListTableList) {
            // Null entries and entries whose id fails ShopListTable.isLegalId are skipped rather
            // than written back.
            if (shopListTable == null) {
                continue;
            }

            Integer id = shopListTable.getId();
            if (!ShopListTable.isLegalId(id)) {
                continue;
            }

            // coupon attributes are not carried over
            shopListTable.setCoupon_start_time(null);
            // Together with the line above and the two below, this clears the four coupon fields,
            // so every rebuilt row has null coupon columns.
            shopListTable.setCoupon_end_time(null);
            shopListTable.setCoupon_value(null);
            shopListTable.setCoupon_expire_after_days(null);

            // add data again
            saveShop(database, shopListTable);
        }
    }

    /**
     * Instance shortcut that writes to the application's database.
     */
    public void saveShop(ShopListTable shopListTable) {
        saveShop(FanShopApplication.getDatabase(), shopListTable);
    }

    public static void saveShop(@NonNull SQLiteDatabase database, ShopListTable shopListTable) {
        try {
            // The VALUES list has no column names, so the fourteen arguments must follow the
            // column order of createShopTable exactly; a row with the same shopID is replaced as a
            // whole, so a null getter here clears the stored value.
            database.execSQL("INSERT OR REPLACE INTO " + _SHOP_LIST_TABLE_NAME + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
                    shopListTable.getId(),
                    shopListTable.getName(),
                    shopListTable.getDescription(),
                    shopListTable.getGroup(),
                    shopListTable.getPortrait_qc(),
                    shopListTable.getBackground_qc(),
                    shopListTable.getMember_count(),
                    shopListTable.getProduct_count(),
                    shopListTable.getLiked(),
                    shopListTable.getShow_type(),
                    shopListTable.getCoupon_start_time(), shopListTable.getCoupon_end_time(), shopListTable.getCoupon_value(), shopListTable.getCoupon_expire_after_days()
            });
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }
    }

    /**
     * Reads all shop rows through readShop, which returns null for a row whose id is not legal or
     * whose read throws, and such rows are left out of the list.
     */
    @NonNull
    public static List<ShopListTable> loadShops(@NonNull SQLiteDatabase database) {
        List<ShopListTable> shopList = new LinkedList<>();
        Cursor c = null;
        try {
            c = database.rawQuery("SELECT * FROM " + _SHOP_LIST_TABLE_NAME, new String[0]);

            while (c.moveToNext()) {
                // readShop reads columns by name, so column position in the table does not matter
                // here.
                ShopListTable item = ChatDatabase.readShop(c);
                if (item != null) {
                    shopList.add(item);
                }
            }
        } catch (Exception e) {
            LogUtil.writeLog(e);
        } finally {
            FileUtil.closeCursor(c);
        }

        return shopList;
    }

    /**
     * Instance shortcut that reads from the application's database.
     */
    @Nullable
    public ShopListTable loadShop(int shopId) {
        return loadShop(FanShopApplication.getDatabase(), shopId);
    }

    /**
     * Returns null for a negative id, for an id with no row, or when the query or read fails.
     */
    @Nullable
    public static ShopListTable loadShop(@NonNull SQLiteDatabase database, int shopId) {
        if (!isValidId(shopId)) {
            return null;
        }

        ShopListTable shopListTable = null;
        try {
            Cursor c = database.rawQuery("SELECT * FROM " + _SHOP_LIST_TABLE_NAME + " WHERE shopID=?", new String[]{String.valueOf(shopId)});

            // shopID is the primary key, so the loop sees at most one row; if there were more, the
            // last one read would win.
            while (c.moveToNext()) {
                shopListTable = ChatDatabase.readShop(c);
            }
            c.close();
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }

        return shopListTable;
    }


    /*******************************************************************************************************************
     * 评论缓存记录
     *******************************************************************************************************************/

    public static final class CommentRecord {
        /**
         * Plain public fields with no validation; loadComments fills them from the "commentNew"
         * tables.
         */
        public long commentId;
        public long activityId;
        public long groupId;
        public String content;
        public long time;
        public long userId;
        public String nickname;
        public String portrait;
    }

    private static final String _COMMENT_NEW_TABLE_PREFIX = "commentNew";

    /**
     * Returns the number after "commentNew", for example "commentNew15" gives 15; a non-numeric
     * remainder is logged and gives null.
     */
    public static Long parseCommentTableId(@NonNull String tableName) {
        if (!tableName.startsWith(_COMMENT_NEW_TABLE_PREFIX)) {
            return null;
        }

        String activityId = tableName.substring(_COMMENT_NEW_TABLE_PREFIX.length());

        try {
            return Long.parseLong(activityId);
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);

            return null;
        }
    }

    /**
     * Loads the table "commentNew" plus userId with the newest time first; a negative userId
     * returns an empty list without querying.
     */
    @NonNull
    public static List<CommentRecord> loadComments(@NonNull SQLiteDatabase database, int userId) {
        List<CommentRecord> activityList = new LinkedList<>();

        if (!isValidId(userId)) {
            return activityList;
        }

        Cursor c = null;
        try {
            // time is read with getLong while the id columns are read with getInt, and ORDER BY
            // time desc puts the largest time value first.
            c = database.rawQuery("SELECT * FROM " + _COMMENT_NEW_TABLE_PREFIX + userId + " ORDER BY time desc", null);

            while (c.moveToNext()) {
                CommentRecord record = new CommentRecord();

                record.commentId = c.getInt(c.getColumnIndex("commentID"));

                record.activityId = c.getInt(c.getColumnIndex("activityID"));
                record.groupId = c.getInt(c.getColumnIndex("groupID"));
                String comment = c.getString(c.getColumnIndex("comment"));
                record.content = comment;
                record.time = c.getLong(c.getColumnIndex("time"));
                record.userId = c.getInt(c.getColumnIndex("userID"));
                record.nickname = c.getString(c.getColumnIndex("nickname"));
                record.portrait = c.getString(c.getColumnIndex("portrait"));

                activityList.add(record);
            }
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);
        } finally {
            FileUtil.closeCursor(c);
        }

        return activityList;
    }


    /*******************************************************************************************************************
     * 搜索历史
     *******************************************************************************************************************/

    private static final String _SEARCH_HISTORY_TABLE_PREFIX = "localSearchHistory_";

    /**
     * The prefix includes the trailing underscore, so "localSearchHistory_5" gives 5 while
     * "localSearchHistory5" does not match the prefix and gives null.
     */
    public static Long parseSearchHistoryId(@NonNull String tableName) {
        if (!tableName.startsWith(_SEARCH_HISTORY_TABLE_PREFIX)) {
            return null;
        }

        String userId = tableName.substring(_SEARCH_HISTORY_TABLE_PREFIX.length());

        try {
            return Long.parseLong(userId);
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);

            return null;
        }
    }

    /**
     * Null and empty names are false; otherwise the name counts only when the prefix matches and
     * the rest parses as a long, and a failed parse is logged along the way.
     */
    public static boolean isSearchHistoryTable(@Nullable String tableName) {
        return !TextUtils.isEmpty(tableName) && parseSearchHistoryId(tableName) != null;
    }


    /*******************************************************************************************************************
     * 我加入的群（New）
     *******************************************************************************************************************/

    public static boolean isGroupListTable(@Nullable String tableName) {
        // Exact, case-sensitive match on "groupList"; null and empty names return false.
        return !TextUtils.isEmpty(tableName) && "groupList".equals(tableName);
    }


    /*******************************************************************************************************************
     * 新活动
     *******************************************************************************************************************/

    private static final String _NEW_GROUP_TABLE_PREFIX = "newGroup";

    /**
     * Unlike the other parse helpers, the suffix after "newGroup" is handed to
     * ParseUtil.NumberParser.parseLong and its result is returned as is.
     */
    public static Long parseNewGroupId(@NonNull String tableName) {
        if (!tableName.startsWith(_NEW_GROUP_TABLE_PREFIX)) {
            return null;
        }

        String path = tableName.substring(_NEW_GROUP_TABLE_PREFIX.length());

        return ParseUtil.NumberParser.parseLong(path);
    }

    /**
     * Builds one GroupNotifyV1_8 per row of "newGroup" plus userId from five integer columns; a
     * negative userId or a failing query gives an empty list.
     */
    @NonNull
    public static List<GroupNotifyV1_8> loadGroupNotifies(@NonNull SQLiteDatabase database, int userId) {
        List<GroupNotifyV1_8> newGroupList = new ArrayList<GroupNotifyV1_8>();

        if (!isValidId(userId)) {
            return newGroupList;
        }

        try {
            // An empty argument array, since the table name is the only variable part of the
            // statement.
            Cursor cursor = database.rawQuery("SELECT * FROM " + _NEW_GROUP_TABLE_PREFIX + userId, new String[]{});

            while (cursor.moveToNext()) {
                GroupNotifyV1_8 newContent = new GroupNotifyV1_8(cursor.getInt(cursor.getColumnIndex("groupID")),
                        cursor.getInt(cursor.getColumnIndex("newActivity")),
                        cursor.getInt(cursor.getColumnIndex("newComment")),
                        cursor.getInt(cursor.getColumnIndex("newInvite")),
                        cursor.getInt(cursor.getColumnIndex("reserve"))
                );
                newGroupList.add(newContent);
            }
            cursor.close();

        } catch (Exception e) {
            LogUtil.writeLog(e);
        }

        return newGroupList;
    }


    /*******************************************************************************************************************
     * 本地商店信息
     * 我加入的商店
     *******************************************************************************************************************/

    //商店历史表
    private static final String _SHOP_LIST_TABLE_NAME = "shopList";

    @Nullable
    public static ShopListTable readShop(@NonNull Cursor c) {
        try {
            // Every column is read by name through the shared CursorHelper, so the cursor may come
            // from any query that selects these shop columns.
            CursorUtil.CursorHelper cursorHelper = CursorUtil.CursorHelper.getInstance();
            // base attributes
            Long shopId = cursorHelper.getLong(c, "shopID");
            // A row whose shopID is not legal is rejected before anything else is read, and the
            // caller sees null.
            if (!ShopListTable.isLegalId(shopId)) {
                return null;
            }
            String shopName = cursorHelper.getString(c, "shopName");
            String shopDs = cursorHelper.getString(c, "shopDS");
            Long shopGroup = cursorHelper.getLong(c, "shopGroup");
            String portraitUrl = cursorHelper.getString(c, "portraitURL");
            String backgroundUrl = cursorHelper.getString(c, "backgroundURL");

            Long memberCount = cursorHelper.getLong(c, "memberCount");
            Long productCount = cursorHelper.getLong(c, "productCount");
            Long liked = cursorHelper.getLong(c, "liked");
            Long showType = cursorHelper.getLong(c, "showType");

            // coupon attributes
            String couponStartTime = cursorHelper.getString(c, "couponStartTime");
            String couponEndTime = cursorHelper.getString(c, "couponEndTime");
            String couponValue = cursorHelper.getString(c, "couponValue");
            Long couponExpireAfterDays = cursorHelper.getLong(c, "couponExpireAfterDays");

            // assemble table object
            ShopListTable shopListTable = new ShopListTable();

            // The Long values read above pass through cursorHelper.toId before reaching the
            // setters, while the string columns are stored as read.
            shopListTable.setId(cursorHelper.toId(shopId));
            shopListTable.setName(shopName);
            shopListTable.setDescription(shopDs);
            shopListTable.setGroup(cursorHelper.toId(shopGroup));
            shopListTable.setPortrait_qc(portraitUrl);
            shopListTable.setBackground_qc(backgroundUrl);
            shopListTable.setMember_count(cursorHelper.toId(memberCount));
            shopListTable.setProduct_count(cursorHelper.toId(productCount));
            shopListTable.setLiked(cursorHelper.toId(liked));
            shopListTable.setShow_type(cursorHelper.toId(showType));

            // coupon attributes
            shopListTable.setCoupon_start_time(couponStartTime);
            shopListTable.setCoupon_end_time(couponEndTime);
            shopListTable.setCoupon_value(couponValue);
            shopListTable.setCoupon_expire_after_days(cursorHelper.toId(couponExpireAfterDays));

            return shopListTable;
        } catch (Exception e) {
            // Any failure while reading or assembling returns null without logging, and loadShops
            // and loadShop treat that null as a missing row.
            return null;
        }
    }




    /*******************************************************************************************************************
     * 商店 （ConsultTable）
     * Consult（商店的会话列表对象new）
     *******************************************************************************************************************/

    public void createConsultMainTable(int userId) {
        // Creates "consult" plus the given id, one row per shopID; shopID is the primary key, so
        // saveConsultMainTable can find a row by it and INSERT OR REPLACE overwrites on the same
        // key.
        if (!isValidId(userId)) {
            return;
        }

        try {
            FanShopApplication.getDatabase().execSQL("CREATE TABLE IF NOT EXISTS consult" + userId + " (shopID INTEGER PRIMARY KEY, unreadMessageNum INTEGER, lastMessageContent TEXT, lastMessageTime TEXT, userID INTEGER, sort INTEGER)");
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }
    }

    /**
     * Reads the "consult" table for the given id, with the highest sort value first; a negative id
     * returns an empty list without querying.
     */
    public List<ConsultMainTable> loadConsultMainTables(int shopId) {
        List<ConsultMainTable> consultMainTables = new ArrayList<ConsultMainTable>();

        if (!isValidId(shopId)) {
            return consultMainTables;
        }

        try {
            SQLiteDatabase database = FanShopApplication.getDatabase();
            // The argument only picks which "consult" table is read; it is not matched against the
            // shopID column.
            Cursor cursor = database.rawQuery("SELECT * FROM consult" + shopId + " ORDER BY sort desc", null);

            while (cursor.moveToNext()) {
                consultMainTables.add(new ConsultMainTable(cursor.getInt(cursor.getColumnIndex("shopID")),
                        cursor.getInt(cursor.getColumnIndex("unreadMessageNum")),
                        cursor.getString(cursor.getColumnIndex("lastMessageContent")),
                        cursor.getString(cursor.getColumnIndex("lastMessageTime")),
                        cursor.getInt(cursor.getColumnIndex("userID")),
                        cursor.getInt(cursor.getColumnIndex("sort"))
                ));
            }
            cursor.close();

        } catch (Exception e) {
            LogUtil.writeLog(e);
        }

        return consultMainTables;
    }


    /**
     * In the table "consult" plus shopId, sets userID on the row whose shopID column equals
     * anotherId; when no row matches, nothing changes.
     */
    public void updateConsultUserId(int shopId, long anotherId, long newUserId) {
        if (!isValidId(shopId)) {
            return;
        }

        try {
            FanShopApplication.getDatabase().execSQL("UPDATE consult" + shopId + " set userID=? WHERE shopID=?", new String[]{String.valueOf(newUserId), String.valueOf(anotherId)});
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }
    }

    /**
     * Counts rows for the shop, then inserts when there are none or updates otherwise; the update
     * adds to unreadMessageNum instead of replacing it, so a stored 3 plus an incoming 2 becomes
     * 5, while content, time, userID and sort are overwritten.
     */
    public void saveConsultMainTable(int userId, ConsultMainTable consultMainTable) {
        if (!isValidId(userId)) {
            return;
        }

        try {
            SQLiteDatabase database = FanShopApplication.getDatabase();

            // COUNT is aliased as tableRows so the value can be read by column name; a missing
            // table throws here and the whole save is logged and skipped.
            Cursor query = database.rawQuery("SELECT COUNT(*) tableRows FROM consult" + userId + " WHERE shopID=?", new String[]{String.valueOf(consultMainTable.getShopID())});
            int itemCount = 0;
            while (query.moveToNext()) {
                itemCount = query.getInt(query.getColumnIndex("tableRows"));
            }
            query.close();

            if (itemCount == 0) {
                // Positional values must match the create order: shopID, unreadMessageNum,
                // lastMessageContent, lastMessageTime, userID, sort.
                database.execSQL("INSERT OR REPLACE INTO consult" + userId + " VALUES (?,?,?,?,?,?)", new Object[]{
                        consultMainTable.getShopID(), consultMainTable.getUnreadMessageNum(), consultMainTable.getLastMessageContent(), consultMainTable.getLastMessageTime(), consultMainTable.getUserID(), consultMainTable.getSort()
                });
            } else {
                database.execSQL("UPDATE consult" + userId + " SET unreadMessageNum=unreadMessageNum+?, lastMessageContent=?, lastMessageTime=?, userID=?, sort=? WHERE shopID=?", new Object[]{
                        consultMainTable.getUnreadMessageNum(), consultMainTable.getLastMessageContent(), consultMainTable.getLastMessageTime(), consultMainTable.getUserID(), consultMainTable.getSort(), consultMainTable.getShopID()
                });
            }
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }
    }

    /**
     * Returns null for a negative userId, when no row has the given shopID, or when the query
     * fails; shopId itself is not range-checked.
     */
    public ConsultMainTable loadConsultMainTable(int userId, long shopId) {
        if (!isValidId(userId)) {
            return null;
        }

        ConsultMainTable consultMainTable = null;
        try {
            SQLiteDatabase database = FanShopApplication.getDatabase();
            Cursor cursor = database.rawQuery("SELECT * FROM consult" + userId + " WHERE shopID=?", new String[]{String.valueOf(shopId)});

            while (cursor.moveToNext()) {
                consultMainTable = new ConsultMainTable(cursor.getInt(cursor.getColumnIndex("shopID")),
                        cursor.getInt(cursor.getColumnIndex("unreadMessageNum")),
                        cursor.getString(cursor.getColumnIndex("lastMessageContent")),
                        cursor.getString(cursor.getColumnIndex("lastMessageTime")),
                        cursor.getInt(cursor.getColumnIndex("userID")),
                        cursor.getInt(cursor.getColumnIndex("sort"))
                );

            }
            cursor.close();

        } catch (Exception e) {
            LogUtil.writeLog(e);
        }

        return consultMainTable;
    }


    /*******************************************************************************************************************
     * 聊天对象（MessageTable）
     * Consult（商店消息记录表）
     *******************************************************************************************************************/

    public void createConsultTable(int user, long anotherId) {
        // Both ids must be non-negative; the table is "consult" plus user plus "_" plus anotherId,
        // and its AUTOINCREMENT key lets SQLite number the messages, never reusing an id after a
        // delete.
        if (!isValidId(user)) {
            return;
        }

        if (!isValidId(anotherId)) {
            return;
        }

        try {
            FanShopApplication.getDatabase().execSQL("CREATE TABLE IF NOT EXISTS consult" + user + "_" + anotherId + " (messageID INTEGER PRIMARY KEY AUTOINCREMENT, messageContent TEXT, messageTime TEXT, messageType INTEGER, isSendOrReceive INTEGER, isSendSuccessOrIsRead INTEGER)");
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }
    }

    /**
     * Counts the rows first, then reads a window ending that many rows before the end. With 50
     * rows and size 20: a fourth argument of 0 gives offset 30 and 20 rows, 20 gives offset 10 and
     * 20 rows, 40 gives fromIndex -10 and a limit of 10, and 50 or more gives nothing.
     */
    public List<ConsultChatMessage> loadConsultMessagesPage(int shopId, int anotherId, int pageMessageSize, int pageNum_Change_This_After_Scroll) {
        List<ConsultChatMessage> messages = new ArrayList<ConsultChatMessage>();
        if (!isValidId(shopId)) {
            return messages;
        }
        if (!isValidId(anotherId)) {
            return messages;
        }
        try {
            SQLiteDatabase database = FanShopApplication.getDatabase();
            Cursor c = database.rawQuery("SELECT COUNT(*) tableRows FROM consult" + shopId + "_" + anotherId, null);
            int countRows = 0;
            while (c.moveToNext()) {
                countRows = c.getInt(c.getColumnIndex("tableRows"));
            }
            c.close();

            // An empty table, or a fourth argument that already reaches the row count, skips the
            // second query, and the empty list is returned.
            if (countRows != 0 && pageNum_Change_This_After_Scroll < countRows) {
                int fromIndex = countRows - pageMessageSize - pageNum_Change_This_After_Scroll;
                // When the window would start before the first row, the limit shrinks to the rows
                // that remain, so the earliest page does not overlap the page already read.
                int limit = fromIndex < 0 ? countRows - pageNum_Change_This_After_Scroll : pageMessageSize;

                // SQLite treats a negative OFFSET as 0
                Cursor cursor = database.rawQuery("SELECT * FROM consult" + shopId + "_" + anotherId + " LIMIT ? OFFSET ?", new String[]{String.valueOf(limit), String.valueOf(fromIndex)});

                while (cursor.moveToNext()) {
                    messages.add(new ConsultChatMessage(cursor.getInt(cursor.getColumnIndex("messageID")),
                            cursor.getString(cursor.getColumnIndex("messageContent")),
                            cursor.getString(cursor.getColumnIndex("messageTime")),
                            cursor.getInt(cursor.getColumnIndex("messageType")),
                            cursor.getInt(cursor.getColumnIndex("isSendOrReceive")),
                            cursor.getInt(cursor.getColumnIndex("isSendSuccessOrIsRead"))
                    ));

                }
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }

        return messages;
    }

    /**
     * Returns 0 for negative ids, for a missing table and for an empty table; the same count query
     * drives the paging in loadConsultMessagesPage.
     */
    public int countConsultRows(int shopId, int anotherId) {
        if (!isValidId(shopId)) {
            return 0;
        }
        if (!isValidId(anotherId)) {
            return 0;
        }
        int countRows = 0;
        try {
            SQLiteDatabase database = FanShopApplication.getDatabase();
            Cursor c = database.rawQuery("SELECT COUNT(*) tableRows FROM consult" + shopId + "_" + anotherId, null);
            while (c.moveToNext()) {
                countRows = c.getInt(c.getColumnIndex("tableRows"));
            }
            c.close();
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }
        return countRows;

    }


    /**
     * Inserts into "consult" plus shopId plus "_" plus anotherId; both ids must be non-negative or
     * nothing is written.
     */
    public void insertConsultMessage(int shopId, long anotherId, ConsultChatMessage message) {


        if (!isValidId(shopId)) {
            return;
        }

        if (!isValidId(anotherId)) {
            return;
        }


        try {
            // messageID is left out of the column list, so SQLite assigns the next id and any id
            // held by the message object is not stored; a null message fails inside the try and is
            // only logged.
            FanShopApplication.getDatabase().execSQL("INSERT INTO consult" + shopId + "_" + anotherId + " (messageContent, messageTime, messageType, isSendOrReceive, isSendSuccessOrIsRead) VALUES (?,?,?,?,?)", new Object[]{
                    message.getMessageContent(), message.getMessageTime(), message.getMessageType(), message.getIsSendOrReceive(), message.getIsSendSuccessOrIsRead()
            });
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }

    }

    /**
     * Sets lastMessageContent on the row of "consult" plus shopId whose shopID column equals
     * anotherId; only shopId is range-checked.
     */
    public void updateLastMessageContent(int shopId, long anotherId, String lastMessageContent) {
        if (!isValidId(shopId)) {
            return;
        }

        try {
            FanShopApplication.getDatabase().execSQL("UPDATE consult" + shopId + " set lastMessageContent=? WHERE shopID=?", new String[]{lastMessageContent, String.valueOf(anotherId)});
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }
    }

    /**
     * Rewrites messageContent for one messageID in the two-id consult table; String.valueOf turns
     * a null newMessage into the text "null", which is then stored.
     */
    public void updateConsultMessageContent(int shopId, long anotherId, long messageId, String newMessage) {
        if (!isValidId(shopId)) {
            return;
        }

        if (!isValidId(anotherId)) {
            return;
        }

        try {
            FanShopApplication.getDatabase().execSQL("UPDATE consult" + shopId + "_" + anotherId + " SET messageContent=? WHERE messageID=?", new String[]{String.valueOf(newMessage), String.valueOf(messageId)});
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);
        }

    }

    /**
     * Overwrites isSendSuccessOrIsRead for one messageID; the int status is bound as its decimal
     * string.
     */
    public void updateConsultSendStatus(int shopId, long anotherId, long messageId, int newStatus) {
        if (!isValidId(shopId)) {
            return;
        }

        if (!isValidId(anotherId)) {
            return;
        }

        try {
            FanShopApplication.getDatabase().execSQL("UPDATE consult" + shopId + "_" + anotherId + " SET isSendSuccessOrIsRead=? WHERE messageID=?", new String[]{String.valueOf(newStatus), String.valueOf(messageId)});
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);
        }
    }


    /**
     * Both ids must be non-negative; a missing messageID deletes nothing.
     */
    public void deleteConsultMessage(int shopId, int anotherId, int messageID) {
        if (!isValidId(shopId)) {
            return;
        }

        if (!isValidId(anotherId)) {
            return;
        }

        SQLiteDatabase database = FanShopApplication.getDatabase();
        // This statement is not wrapped in try, so an SQLException such as a missing table reaches
        // the caller.
        database.execSQL("DELETE FROM consult" + shopId + "_" + anotherId + " WHERE messageID=?", new String[]{String.valueOf(messageID)});
    }


    /**
     * Adds the given amount to unreadMessageNum on the row whose shopID equals anotherId; a
     * negative amount lowers the count, for example 5 plus -2 leaves 3.
     */
    public void incrementUnreadCount(int shopId, long anotherId, int incrementUnReadCount) {

        if (!isValidId(shopId)) {
            return;
        }
        try {

            FanShopApplication.getDatabase().execSQL("UPDATE consult" + shopId + " set unreadMessageNum=unreadMessageNum+? WHERE shopID=?", new String[]{String.valueOf(incrementUnReadCount), String.valueOf(anotherId)});
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }
    }


    /*******************************************************************************************************************
     * （SendMessage）
     * ResendConsult
     *******************************************************************************************************************/

    public void createResendTable(int shopId) {
        // Creates "resendConsult" plus the id; the key is the pair (shopID, messageID), so the
        // same message id may appear once for each shop.
        if (!isValidId(shopId)) {
            return;
        }
        try {
            FanShopApplication.getDatabase().execSQL("CREATE TABLE IF NOT EXISTS resendConsult" + shopId + " (userID INTEGER, messageID INTEGER, messageContent TEXT, shopID INTEGER, messageTime TEXT, messageType INTEGER, path TEXT, PRIMARY KEY (shopID, messageID))");
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }
    }

    /**
     * The long is narrowed by a cast; a value above Integer.MAX_VALUE wraps, for example
     * 2147483648 becomes -2147483648, which the int overload rejects with an empty list.
     */
    public List<ConsultSendMessage> loadResendConsult(long shopId) {
        return loadResendConsult((int) shopId);
    }

    /**
     * Reads every queued message for the id; sender id, nickname and portrait come from the
     * current application user, and the other fields come from the row.
     */
    public List<ConsultSendMessage> loadResendConsult(int shopId) {
        List<ConsultSendMessage> resendList = new ArrayList<ConsultSendMessage>();
        if (!isValidId(shopId)) {
            return resendList;
        }
        try {
            Cursor cursor = FanShopApplication.getDatabase().rawQuery("SELECT * FROM resendConsult" + shopId, null);
            while (cursor.moveToNext()) {
                resendList.add(new ConsultSendMessage(FanShopApplication.getCurrentUserIntId(),
                        FanShopApplication.getNickname(),
                        cursor.getInt(cursor.getColumnIndex("userID")),
                        cursor.getString(cursor.getColumnIndex("messageContent")),
                        cursor.getInt(cursor.getColumnIndex("shopID")),
                        cursor.getString(cursor.getColumnIndex("messageTime")),
                        cursor.getInt(cursor.getColumnIndex("messageType")),
                        cursor.getString(cursor.getColumnIndex("path")),
                        cursor.getInt(cursor.getColumnIndex("messageID")),
                        FanShopApplication.getPortraitQc()
                ));
            }
            cursor.close();
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }

        return resendList;
    }


    /**
     * folderId is matched against the shopID column and id against messageID, which together form
     * the table's primary key, so at most one row is removed.
     */
    public void deleteResendMessage(int shopId, long folderId, long id) {
        if (!isValidId(shopId)) {
            return;
        }

        try {
            FanShopApplication.getDatabase().execSQL("DELETE FROM resendConsult" + shopId + " WHERE shopID=? and messageID=?", new String[]{String.valueOf(folderId), String.valueOf(id)});
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }
    }


    /**
     * INSERT OR IGNORE keeps the first row for a (shopID, messageID) pair, so queuing the same
     * message twice leaves the original row unchanged.
     */
    public void insertResendMessage(int shopId, ConsultSendMessage message) {
        if (!isValidId(shopId)) {
            return;
        }

        try {
            // getTowho is stored as userID, getId as messageID and getDate as messageTime.
            FanShopApplication.getDatabase().execSQL("INSERT OR IGNORE INTO resendConsult" + shopId + " (userID, messageID, messageContent, shopID, messageTime, messageType, path) VALUES (?,?,?,?,?,?,?)", new Object[]{
                    message.getTowho(), message.getId(), message.getMsg(), message.getShopID(), message.getDate(), message.getType(), message.getPath()
            });
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }
    }


    /*******************************************************************************************************************
     * （ConsultSendPicture）
     * ResendConsultPicture
     *******************************************************************************************************************/

    public void createResendPictureTable(int shopId) {
        // Creates "resendConsultPicture" plus the id, holding the picture size, its remote object
        // fields and the local path, keyed like the text resend table on (shopID, messageID).
        if (!isValidId(shopId)) {
            return;
        }
        try {
            FanShopApplication.getDatabase().execSQL("CREATE TABLE IF NOT EXISTS resendConsultPicture" + shopId + " (userID INTEGER, messageID INTEGER, pictureWidth INTEGER, pictureHeight INTEGER, pictureUrl TEXT, pictureHash TEXT, pictureLastUpdated INTEGER, pictureFormat TEXT, pictureSize INTEGER, shopID INTEGER, messageTime TEXT, messageType INTEGER, path TEXT, PRIMARY KEY (shopID, messageID))");
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }
    }

    /**
     * Removes the single row keyed by shopID equal to folderId and messageID equal to id.
     */
    public void deleteResendPicture(int shopId, long folderId, long id) {
        if (!isValidId(shopId)) {
            return;
        }


        try {
            FanShopApplication.getDatabase().execSQL("DELETE FROM resendConsultPicture" + shopId + " WHERE shopID=? and messageID=?", new String[]{String.valueOf(folderId), String.valueOf(id)});
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }

    }

    /**
     * Queues a picture message; a duplicate (shopID, messageID) pair is ignored.
     */
    public void insertResendPicture(int shopId, ConsultSendPicture message) {

        if (!isValidId(shopId)) {
            return;
        }


        try {
            // The nested getPicture and getChatObject calls run inside the try, so a message
            // without a picture fails with an exception that is only logged, and no row is
            // written.
            FanShopApplication.getDatabase().execSQL("INSERT OR IGNORE INTO resendConsultPicture" + shopId + " (userID, messageID, pictureWidth, pictureHeight, pictureUrl, pictureHash, pictureLastUpdated, pictureFormat, pictureSize, shopID, messageTime, messageType, path) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
                    message.getTowho(),
                    message.getId(),
                    message.getPicture().getWidth(),
                    message.getPicture().getHeight(),
                    message.getPicture().getChatObject().getUrl(),
                    message.getPicture().getChatObject().getHash(),
                    message.getPicture().getChatObject().getLastUpdated(),
                    message.getPicture().getChatObject().getFormat(),
                    message.getPicture().getChatObject().getSize(),
                    message.getShopID(),
                    message.getDate(),
                    message.getType(),
                    message.getPath()
            });
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }
    }


    /**
     * The long id is appended directly to the table name without narrowing, unlike
     * loadResendConsult(long).
     */
    public List<ConsultSendPicture> loadResendPictures(long folderID) {
        List<ConsultSendPicture> resendList = new ArrayList<ConsultSendPicture>();
        if (!isValidId(folderID)) {
            return resendList;
        }
        try {
            Cursor cursor = FanShopApplication.getDatabase().rawQuery("SELECT * FROM resendConsultPicture" + folderID, null);
            while (cursor.moveToNext()) {

                // Rebuilds the picture object from the five stored object columns before wrapping
                // it.
                ChatObjectConsult chatObjectConsult = new ChatObjectConsult(cursor.getString(cursor.getColumnIndex("pictureUrl")), cursor.getString(cursor.getColumnIndex("pictureHash")), cursor.getLong(cursor.getColumnIndex("pictureLastUpdated")), cursor.getString(cursor.getColumnIndex("pictureFormat")), cursor.getInt(cursor.getColumnIndex("pictureSize")));

                // The constructor receives height first, then width, then the object built above.
                ChatPictureConsult chatPictureConsult = new ChatPictureConsult(cursor.getInt(cursor.getColumnIndex("pictureHeight")),
                        cursor.getInt(cursor.getColumnIndex("pictureWidth")), chatObjectConsult);

                // As with text resends, sender id, nickname and portrait come from the current
                // application user rather than from the stored row.
                resendList.add(new ConsultSendPicture(FanShopApplication.getCurrentUserIntId(),
                        FanShopApplication.getNickname(),
                        cursor.getInt(cursor.getColumnIndex("userID")),
                        chatPictureConsult,
                        cursor.getInt(cursor.getColumnIndex("shopID")),
                        cursor.getString(cursor.getColumnIndex("messageTime")),
                        cursor.getInt(cursor.getColumnIndex("messageType")),
                        cursor.getString(cursor.getColumnIndex("path")),
                        cursor.getInt(cursor.getColumnIndex("messageID")),
                        FanShopApplication.getPortraitQc()
                ));
            }
            cursor.close();
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }

        return resendList;
    }


    /*******************************************************************************************************************
     * （SimpleActivity）
     * 简单的活动，给最新的评论和活动
     *******************************************************************************************************************/

     public void saveSimpleActivity(SimpleActivity simpleActivity) {

         try {
             // The five values follow the create order activityID, groupID, groupName, pic,
             // content; a row with the same activityID is replaced. There is no id check here,
             // unlike the loaders.
             FanShopApplication.getDatabase().execSQL("INSERT OR REPLACE INTO simpleActivity VALUES (?,?,?,?,?)", new Object[]{
                     simpleActivity.getActivityID(),
                     simpleActivity.getGroupID(),
                     simpleActivity.getGroupName(),
                     simpleActivity.getPic(),
                     simpleActivity.getContent()
             });
         } catch (Exception e) {
             LogUtil.writeLog(e);
         }
     }

     /*
        A simpler activity
     */
    public void createSimpleActivityTable() {
        try {
            // activityID is the primary key, so at most one row exists per activity and
            // saveSimpleActivity overwrites it.
            FanShopApplication.getDatabase().execSQL("CREATE TABLE IF NOT EXISTS simpleActivity (activityID INTEGER PRIMARY KEY, groupID INTEGER, groupName TEXT, pic TEXT, content TEXT)");
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }
    }

    /**
     * Returns null for a negative id, for an id with no row, or on a failed query.
     */
    public SimpleActivity loadSimpleActivity(int activityId) {
        if (!isValidId(activityId)) {
            return null;
        }


        SimpleActivity simpleActivity = null;

        try {
            SQLiteDatabase database = FanShopApplication.getDatabase();
            Cursor cursor = database.rawQuery("SELECT * FROM simpleActivity WHERE activityID=?", new String[]{String.valueOf(activityId)});

            while (cursor.moveToNext()) {
                // The activity id is taken from the argument rather than from the row; with the
                // primary key on activityID the loop finds at most one row.
                simpleActivity = new SimpleActivity(
                        activityId,
                        cursor.getInt(cursor.getColumnIndex("groupID")),
                        cursor.getString(cursor.getColumnIndex("groupName")),
                        cursor.getString(cursor.getColumnIndex("pic")),
                        cursor.getString(cursor.getColumnIndex("content"))
                );
            }
            cursor.close();

        } catch (Exception e) {
            LogUtil.writeLog(e);
        }

        return simpleActivity;
    }


}
