/*
 * Builds one COSMSG holding a single MSGIMOBJECT text message with a share type and one refer
 * entry, serialises it to bytes and parses it back. It asserts that the parsed message equals the
 * built one and checks the top-level, object and text fields one by one.
 */
package com.minelio.comproto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ComProtoCosMsgTest {

    /** A COSMSG carrying one MSGIMOBJECT text message, built as ChatService builds it, survives a round trip. */
    @Test
    public void textMessageSurvivesRoundTrip() throws Exception {
        ComProtoCommon._TEXT.Builder text = ComProtoCommon._TEXT.newBuilder();
        // The length is set by hand, not derived from the content; it is checked below to come
        // back as 5.
        text.setLength("hello".length());
        text.setContent("hello");
        ComProtoMsgText.MSGTEXT.Builder msgText = ComProtoMsgText.MSGTEXT.newBuilder();
        msgText.setText(text);
        msgText.setShare(ComProtoMsgText.SHARE_TYPE.ST_GROUP);
        // One refer entry with referee 42, read back below at index 0.
        msgText.addMsgTextReferList(ComProtoMsgText.MSGTEXTREFER.newBuilder().setRefereeId(42L));

        ComProtoMsgObject.MSGIMOBJECT.Builder object = ComProtoMsgObject.MSGIMOBJECT.newBuilder()
                .setMode(ComProtoCommon.MsgMode.MULITPLE)
                .setType(ComProtoCommon.MsgType.TEXT)
                .setCliMsgId(7L)
                .setReceiverId(1001L)
                .setFromwho(55L)
                .setFromname("me")
                .setMsgText(msgText);
        ComProtoCosMsg.COSMSGCONTENT.Builder content = ComProtoCosMsg.COSMSGCONTENT.newBuilder();
        content.addMsgObjectList(object);
        ComProtoCosMsg.COSMSG.Builder top = ComProtoCosMsg.COSMSG.newBuilder()
                .setType(ComProtoCommon.COSMsgType.C2S)
                .setVersion("0.1")
                .setWhenCreated(123456789L)
                .setWhenSent(123456790L);
        top.addCosMsgContent(content);

        byte[] bytes = top.build().toByteArray();
        ComProtoCosMsg.COSMSG parsed = ComProtoCosMsg.COSMSG.parseFrom(bytes);

        // Protobuf message equality compares every field, so this covers the whole tree; the
        // checks after it name the fields that matter.
        assertEquals(top.build(), parsed);
        assertEquals(ComProtoCommon.COSMsgType.C2S, parsed.getType());
        assertEquals("0.1", parsed.getVersion());
        assertEquals(123456790L, parsed.getWhenSent());
        assertEquals(1, parsed.getCosMsgContentCount());
        ComProtoMsgObject.MSGIMOBJECT got = parsed.getCosMsgContent(0).getMsgObjectList(0);
        assertEquals(ComProtoCommon.MsgMode.MULITPLE, got.getMode());
        assertEquals(ComProtoCommon.MsgType.TEXT, got.getType());
        // Setting the text part selects MSGTEXT as the message's body case.
        assertEquals(ComProtoMsgObject.MSGIMOBJECT.MsgCase.MSGTEXT, got.getMsgCase());
        assertEquals(7L, got.getCliMsgId());
        assertEquals(1001L, got.getReceiverId());
        assertEquals("me", got.getFromname());
        assertEquals("hello", got.getMsgText().getText().getContent());
        assertEquals(5, got.getMsgText().getText().getLength());
        assertEquals(ComProtoMsgText.SHARE_TYPE.ST_GROUP, got.getMsgText().getShare());
        assertEquals(42L, got.getMsgText().getMsgTextReferList(0).getRefereeId());
        // No system acknowledgements were added, so the parsed list must be empty rather than
        // filled with defaults.
        assertTrue(parsed.getCosMsgContent(0).getMsgSysAckListList().isEmpty());
    }
}
