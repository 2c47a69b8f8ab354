package com.minelio.cache;

/**
 * What a cache key stands for: one object of a kind, or a whole local list.
 */
public enum CacheType {
    E_FSUSERBRIEF,
    E_FSGROUP,
    E_FSACTIVITY,
    E_FSSHOP,
    E_FSORDERLISTITEM,
    E_GROUP_USER,
    E_SOME_GROUP_MEMBERS,
    E_CHAT_SUMMARY_ALL,
    E_PHONE_CONTACT,
    E_GROUP_NOTIFY_ALL,
    E_FAVO_NOTIFY_ALL
}
