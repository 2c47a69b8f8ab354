/*
 * Voice chat attachment model holding a voice type code, a duration in seconds and an optional
 * ChatObject for the media itself. It can be filled from a protocol voice message, copied from
 * another instance, or built from a readable local audio file. Every path that needs the media
 * object goes through getChatObjectOrNewOne, which creates it on demand and forces its type to
 * voice. Type codes are stored as raw ints and translated to the enum and protocol type on read,
 * falling back to the default type for unknown codes.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.MediaUtil;
import com.minelio.comproto.ComProtoCommon;
import com.minelio.comproto.ComProtoVoice;
import com.minelio.model.AbsModel;

import java.io.File;

import lombok.AllArgsConstructor;
import lombok.Getter;

public class ChatAudio extends AbsModel {
    public final static int LENGTH_MAX = 60;

    protected int type;
    protected int length;  // in second
    @Nullable
    protected ChatObject chatObject;

    @AllArgsConstructor
    public enum Type {
        E_VOICE_BASE(0, ComProtoVoice.MsgVoiceType.VOICE_BASE),
        ;

        public final static Type DEFAULT = E_VOICE_BASE;
        /**
         * Cached once because values() returns a fresh array copy on every call, and the lookups
         * below loop over it each time.
         */
        public final static Type[] values = values();
        @Getter
        private final int value;
        @Getter
        private final ComProtoVoice.MsgVoiceType msgVoiceType;

        @Override
        public String toString() {
            return super.toString() + "(" + value + ")";
        }

        @NonNull
        public static Type get(int value) {
            for (Type type : values) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            // Unknown codes map to the default rather than null, for example get(5) returns
            // E_VOICE_BASE.
            return DEFAULT;
        }

        @NonNull
        public static Type get(@Nullable ComProtoVoice.MsgVoiceType msgVoiceType) {
            if (msgVoiceType == null) {
                return DEFAULT;
            }

            for (Type type : values) {
                if (type.getMsgVoiceType() == msgVoiceType) {
                    return type;
                }
            }
            return DEFAULT;
        }

        @NonNull
        public static Type get(Type type) {
            return type == null ? DEFAULT : type;
        }
    }

    public ChatAudio() {
        // Length -1 marks a duration that is not known yet; no media object is attached until one
        // is needed.
        this(Type.E_VOICE_BASE.getValue(), -1, null);
    }

    public ChatAudio(int type, int length, @Nullable ChatObject chatObject) {
        this.type = type;
        this.length = length;
        this.chatObject = chatObject;
    }

    public ChatAudio(int length, @Nullable ChatObject chatObject) {
        this(Type.E_VOICE_BASE.getValue(), length, chatObject);
    }

    public void from(@NonNull ComProtoVoice.MSGVOICE msgVoice) {
        Type type = Type.get(msgVoice.getType());
        this.type = type.getValue();

        ComProtoVoice.MsgVoiceBase voiceBase = msgVoice.getVoice();
        ComProtoCommon._VOICE voice = voiceBase == null ? null : voiceBase.getVoice();
        // A voice payload missing at either level leaves the length at -1.
        this.length = voice == null ? -1 : voice.getLength();

        ComProtoCommon._OBJECT object = voice == null ? null : voice.getObjectProperties();
        // Without object properties the current ChatObject, if any, is kept unchanged rather than
        // cleared.
        if (object != null) {
            ChatObject chatObject = getChatObjectOrNewOne();
            chatObject.from(object);
        }
    }

    public void from(@NonNull ChatAudio chatAudio) {
        this.type = chatAudio.type;
        this.length = chatAudio.length;

        // Created even when the source has no media object, so after copying this instance always
        // holds one of voice type.
        ChatObject chatObject = getChatObjectOrNewOne();
        if (chatAudio.getChatObject() != null) {
            chatObject.from(chatAudio.getChatObject());
        }
    }

    public void from(@NonNull File audioFile) {
        // An unreadable file returns before any field changes, leaving the previous state intact.
        if (!FileUtil.isReadable(audioFile)) {
            return;
        }

        this.type = Type.E_VOICE_BASE.getValue();
        this.length = MediaUtil.getDurationInSeconds(audioFile);

        ChatObject chatObject = getChatObjectOrNewOne();
        chatObject.from(audioFile);
    }

    @Nullable
    public ChatObject getChatObject() {
        return chatObject;
    }

    @NonNull
    public ChatObject getChatObjectOrNewOne() {
        chatObject = chatObject == null ? new ChatObject() : chatObject;
        chatObject.setType(ChatObject.Type.E_VOICE);
        return chatObject;
    }

    public int getLengthInSecond() {
        return length;
    }

    public ComProtoVoice.MsgVoiceType getMsgVoiceType() {
        return getTypeEnum().getMsgVoiceType();
    }

    public int getType() {
        return type;
    }

    @NonNull
    public Type getTypeEnum() {
        return Type.get(type);
    }

    public void setChatObject(@Nullable ChatObject chatObject) {
        this.chatObject = chatObject;
    }

    public void setLengthInSecond(int length) {
        this.length = length;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setType(@Nullable Type type) {
        this.type = Type.get(type).getValue();
    }
}
