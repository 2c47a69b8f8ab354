/*
 * Holds the content slots of one chat message (text, picture, audio and file), each null until
 * filled. Every from overload lazily creates the matching slot and fills it in place, so repeated
 * calls update the same object, and filling one slot never clears another. The getXOrNewOne
 * getters create a slot on demand, while the setters put a slot in or remove it directly.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.comproto.ComProtoFile;
import com.minelio.comproto.ComProtoMsgText;
import com.minelio.comproto.ComProtoPicture;
import com.minelio.comproto.ComProtoVoice;
import com.minelio.model.AbsModel;

import java.io.File;

public class InfoForMsgType extends AbsModel {
    @Nullable
    protected ChatText text;
    @Nullable
    protected ChatPicture picture;
    @Nullable
    protected ChatAudio audio;
    @Nullable
    protected ChatFile file;

    public InfoForMsgType() {
    }

    public void from(@NonNull ComProtoFile.MSGFILE object) {
        this.file = (this.file == null) ? new ChatFile() : this.file;
        this.file.from(object);
    }

    public void from(@NonNull ComProtoMsgText.MSGTEXT object) {
        this.text = (this.text == null) ? new ChatText() : this.text;
        this.text.from(object);
    }

    public void from(@NonNull ComProtoPicture.MSGPICTURE object) {
        this.picture = (this.picture == null) ? new ChatPicture() : this.picture;
        this.picture.from(object);
    }

    public void from(@NonNull ComProtoVoice.MSGVOICE object) {
        this.audio = (this.audio == null) ? new ChatAudio() : this.audio;
        this.audio.from(object);
    }

    /**
     * A File argument always fills the file slot; audio from a File must go through fromAudioFile
     * instead.
     */
    public void from(@NonNull File object) {
        this.file = (this.file == null) ? new ChatFile() : this.file;
        this.file.from(object);
    }

    /**
     * An empty or null path is ignored, and any existing audio slot is left untouched.
     */
    public void fromAudio(@NonNull String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            return;
        }

        fromAudioFile(new File(localPath));
    }

    public void fromAudioFile(@NonNull File object) {
        this.audio = (this.audio == null) ? new ChatAudio() : this.audio;
        this.audio.from(object);
    }

    /**
     * An empty path is ignored; otherwise the call goes through from(File) and fills the file
     * slot.
     */
    public void fromFile(@NonNull String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            return;
        }

        from(new File(localPath));
    }

    /**
     * The share type and target id are set first, and refreshShareDataFromLocal is called only
     * after both are in place.
     */
    public void fromInnerLink(int shareType, long shareTargetId) {
        this.text = (this.text == null) ? new ChatText() : this.text;
        this.text.setShareType(shareType);
        this.text.setShareTargetId(shareTargetId);
        this.text.refreshShareDataFromLocal();
    }

    @Nullable
    public ChatAudio getAudio() {
        return audio;
    }

    /**
     * Unlike getAudio, this never returns null: a missing slot is created and kept, so later
     * getAudio calls return it too.
     */
    @NonNull
    public ChatAudio getAudioOrNewOne() {
        this.audio = (this.audio == null) ? new ChatAudio() : this.audio;
        return audio;
    }

    @Nullable
    public ChatFile getFile() {
        return file;
    }

    @NonNull
    public ChatFile getFileOrNewOne() {
        this.file = (this.file == null) ? new ChatFile() : this.file;
        return file;
    }

    @Nullable
    public ChatPicture getPicture() {
        return picture;
    }

    @NonNull
    public ChatPicture getPictureOrNewOne() {
        this.picture = (this.picture == null) ? new ChatPicture() : this.picture;
        return picture;
    }

    @Nullable
    public ChatText getText() {
        return text;
    }

    @NonNull
    public ChatText getTextOrNewOne() {
        this.text = (this.text == null) ? new ChatText() : this.text;
        return text;
    }

    public void setAudio(@Nullable ChatAudio audio) {
        this.audio = audio;
    }

    public void setFile(@Nullable ChatFile file) {
        this.file = file;
    }

    public void setPicture(@Nullable ChatPicture picture) {
        this.picture = picture;
    }

    public void setText(@Nullable ChatText text) {
        this.text = text;
    }
}
