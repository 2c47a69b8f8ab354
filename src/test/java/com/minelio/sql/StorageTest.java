/*
 * Robolectric tests of the per-user SQLite storage and of the cache that reads through it. open()
 * takes a writable database from DatabaseHelper and binds it to a user id with UserDbHelper.init,
 * after which the models' static helpers read and write that user's tables. The tests close and
 * reopen the database to show that rows persist, and open a second user id to show that rows stay
 * apart. They also call CacheManager.load twice to see the source move from database to memory,
 * and the last test signs in against a backend server so the cache's server step can answer.
 */
package com.minelio.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

import com.minelio.cache.CacheKey2;
import com.minelio.cache.CacheManager;
import com.minelio.cache.CacheType;
import com.minelio.cache.MultiLevelCache;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.Contact;
import com.minelio.model.chat.SingleChatMessage;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.NewCommentDraft;
import com.minelio.net.HttpApi;
import com.minelio.sql.sql4.UserDbHelper;
import com.minelio.cos.FanShopApplication;
import com.minelio.stub.backend.BackendServer;
import com.minelio.util.background.SignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageTest {

    /**
     * Handle from the latest open(). Tests close it themselves before reopening, and close()
     * releases whichever handle is current at the end.
     */
    private SQLiteDatabase db;

    /**
     * resolveUrl(null) is called only so that HttpApi's class loads here; its result is ignored.
     */
    @Before
    public void loadHttpApiOnMainThread() {
        // HttpApi makes a Handler when its class loads; the cache's server step would otherwise
        // load it first on a worker thread, which has no looper.
        HttpApi.resolveUrl(null);
    }

    /**
     * Every call builds a new DatabaseHelper, so nothing from an earlier open() is reused. A test
     * must call this before touching any model helper, because the helpers work on the database
     * bound to userId here.
     */
    private void open(long userId) {
        db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        UserDbHelper.init(db, userId);
    }

    @After
    public void close() {
        // cachedGroupIsRefreshedFromServer never calls open(), so db is still null when that test
        // ends.
        if (db != null) {
            db.close();
        }
    }

    /** A message, a contact, a group and a draft written through the models are there after reopening. */
    @Test
    public void savedModelsAreReadBackAfterReopening() {
        open(7L);
        SingleChatMessage message = new SingleChatMessage(42L, ChatMessage.ChatType.E_FRIEND_CHAT);
        message.setContent("hello");
        // insertAndGetId hands back the generated id, which is the only key the reopened read
        // below has for this message.
        long messageId = message.getDbHelper().insertAndGetId();
        Contact contact = new Contact();
        contact.setUserId(42L);
        contact.setName("Ann");
        contact.getDbHelper().insertOrReplace();
        FSGroup group = new FSGroup();
        group.setId(9);
        group.setName("Club");
        group.getDbHelper().save();
        NewCommentDraft.getStaticDbHelper().save(5L, "half a comment");
        // Closing before the second open() means the reads below must come from what was written,
        // not from a live connection.
        db.close();

        open(7L);
        // The static helper is taken for partner 42, the same id the message was built with, so it
        // sees that conversation.
        SingleChatMessage readMessage = SingleChatMessage.getStaticDbHelper(42L).queryByMessageId(messageId);
        assertNotNull(readMessage);
        assertEquals("hello", readMessage.getContent());
        assertEquals(messageId, readMessage.getMessageId());
        assertEquals("Ann", Contact.getStaticDbHelper().getById(42L).getName());
        assertEquals("Club", FSGroup.getStaticDbHelper().getById(9L).getName());
        // The draft is read back under the same key, 5, that it was saved with.
        assertEquals("half a comment", NewCommentDraft.getStaticDbHelper().query(5L).getComment());
    }

    /** Another user's tables hold none of it. */
    @Test
    public void anotherUserSeesNoneOfIt() {
        open(7L);
        Contact contact = new Contact();
        contact.setUserId(43L);
        // The contact is stored while user 7's tables are bound.
        contact.getDbHelper().insertOrReplace();
        db.close();

        open(8L);
        // With user 8 bound, the same lookup finds nothing, so the row written for user 7 is not
        // visible here.
        assertNull(Contact.getStaticDbHelper().getById(43L));
    }

    /** A group read from the database is kept in memory and served from there the next time. */
    @Test
    public void cachedGroupComesFromDatabaseThenMemory() {
        open(7L);
        FSGroup group = new FSGroup();
        group.setId(77);
        group.setName("Stored");
        group.getDbHelper().save();

        // DataResource of each successful answer, in the order onOk was called.
        final List<MultiLevelCache.DataResource> sources = new ArrayList<>();
        CacheManager cacheManager = new CacheManager();
        CacheManager.CacheCallback callback = new CacheManager.CacheCallback(cacheManager) {
            @Override
            public boolean onOk(@Nullable MultiLevelCache.DataResource dataResource, @Nullable CacheType cacheType, int code, @Nullable Object data) {
                // An answer with any other data fails the test inside the callback.
                assertEquals("Stored", ((FSGroup) data).getName());
                sources.add(dataResource);
                return true;
            }

            @Override
            public boolean onErr(@Nullable CacheType cacheType, int code, @Nullable String message) {
                // Errors are not recorded, so an error shows up as a missing entry when sources is
                // read below.
                return false;
            }
        };
        // Same id, 77, as the group saved above, so the lookup can be satisfied from the database.
        CacheKey2 key = new CacheKey2.GroupCacheKey(CacheType.E_FSGROUP, 77L);
        cacheManager.load(key, callback);
        // The second load is made straight after the first and sources is read right away, so both
        // answers must already have been delivered by then.
        cacheManager.load(key, callback);

        // The first load finds the group in the database; the second is served from memory, which
        // the first load filled.
        assertEquals(MultiLevelCache.DataResource.E_DB, sources.get(0));
        assertEquals(MultiLevelCache.DataResource.E_MEMORY, sources.get(1));
    }

    /** A group that changed on the server: the stored copy is served first, then the server's, which replaces it. */
    @Test
    @Config(application = FanShopApplication.class)
    public void cachedGroupIsRefreshedFromServer() throws Exception {
        BackendServer.start(0);
        // Points HttpApi at the server just started.
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
        try {
            SignIn.register("13940000001", "secret1");
            new HttpApi(Robolectric.buildActivity(android.app.Activity.class).setup().get(), "13940000001", "secret1");
            // The sign-in finishes asynchronously, so the test polls until a user id is set.
            SignIn.waitFor(() -> FanShopApplication.getCurrentUserId() > 0);
            long id = BackendServer.addGroup("Fresh", "free");
            FSGroup stale = new FSGroup();
            // The stale copy takes the id the server gave "Fresh", with a different name, so each
            // answer shows where it came from.
            stale.setId((int) id);
            stale.setName("Stale");
            stale.getDbHelper().save();

            final List<String> answers = new ArrayList<>();
            CacheManager cacheManager = new CacheManager();
            CacheManager.CacheCallback callback = new CacheManager.CacheCallback(cacheManager) {
                @Override
                public boolean onOk(@Nullable MultiLevelCache.DataResource dataResource, @Nullable CacheType cacheType, int code, @Nullable Object data) {
                    answers.add(dataResource + " " + ((FSGroup) data).getName());
                    return true;
                }

                @Override
                public boolean onErr(@Nullable CacheType cacheType, int code, @Nullable String message) {
                    answers.add("error " + code);
                    return false;
                }
            };
            CacheKey2 key = new CacheKey2.GroupCacheKey(CacheType.E_FSGROUP, id);
            cacheManager.load(key, callback);
            // A single load yields two answers: the stored copy at once, and the server's later,
            // so the test waits for both.
            SignIn.waitFor(() -> answers.size() == 2);
            assertEquals("[E_DB Stale, E_SERVER Fresh]", answers.toString());
            // The server's answer was written over the stored row.
            assertEquals("Fresh", FSGroup.getStaticDbHelper().getById(id).getName());
            cacheManager.load(key, callback);
            // The third load is answered from memory at once, as answer index 2.
            assertEquals("E_MEMORY Fresh", answers.get(2));
        } finally {
            // Stopping the server and clearing the property keep later tests from reaching a
            // server that is no longer running.
            BackendServer.stop();
            System.clearProperty(HttpApi.BACKEND_PROPERTY);
        }
    }

}
