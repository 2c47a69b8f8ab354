package com.minelio.util.contact;

import com.minelio.model.chat.Contact;

import java.util.HashMap;

/**
 * Contacts of the current user, looked up by user id.
 */
public class ContactCache {

    /**
     * Loads a user's contact from the contact store the first time it is asked for and keeps it
     * (null for a user who is no contact) until the map is cleared.
     */
    public static class ContactMap extends HashMap<Long, Contact> {
        public void init() {
            this.clear();
        }

        public void reset() {
            this.clear();
        }

        /** key is the user id, as a long or an int. */
        @Override
        public Contact get(Object key) {
            if (!(key instanceof Number)) {
                return null;
            }
            Long userId = ((Number) key).longValue();
            if (!this.containsKey(userId)) {
                this.put(userId, Contact.getStaticDbHelper().findById(userId));
            }
            return super.get(userId);
        }
    }
}
