package com.minelio.chat.broadcast;

/**
 * The group chat's name for the membership change sent as a FanShopBroadcast.
 */
public class MemberBroadcast extends FanShopBroadcast {
}
