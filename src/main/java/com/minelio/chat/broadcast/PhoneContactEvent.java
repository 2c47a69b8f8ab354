package com.minelio.chat.broadcast;

/**
 * The phone contact screen's name for the broadcast sent by ContactBroadcaster.
 */
public class PhoneContactEvent extends ContactBroadcaster {
}
