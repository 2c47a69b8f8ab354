/*
 * Holds the extra data of a text message: whether everyone is referred, the list of referred ids,
 * and an optional share target (group or light app) with its id and display info. from(MSGTEXT)
 * rebuilds this state from the protocol message and parses the share parameters out of the text
 * content. from(ChatText) copies another instance. refreshShareDataFromLocal overwrites the
 * display info with a matching group or app record from the local database. The check list is
 * final and belongs to this instance, so every setter clears and refills it instead of replacing
 * it.
 */
package com.minelio.model.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.Utils;
import com.minelio.comproto.ComProtoMsgText;
import com.minelio.model.AbsModel;
import com.minelio.model.like.FSApp;
import com.minelio.model.social.FSActivityInShare;
import com.minelio.model.social.FSGroup;
import com.minelio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatText extends AbsModel {

    protected boolean checkAll;

    /**
     * Changed in place, so a list returned by getCheckList reflects later changes, and any edits a
     * caller makes to it also change this instance.
     */
    protected final List<Long> checkList;

    /**
     * Share type.
     * 0: Group.
     * 1: Light App.
     */
    private Integer shareType;

    /**
     * Stays null until the share parameters have been parsed or set directly.
     */
    private Long shareTargetId;

    @Nullable
    private ShareTargetInfo shareTargetInfo;

    public ChatText() {
        this.checkAll = false;
        this.checkList = new ArrayList<>();
        this.shareType = null;
        this.shareTargetId = null;
        this.shareTargetInfo = null;
    }

    /**
     * Null refer items are skipped. Referee ids are added as they are, without the isLegalId
     * filter that setCheckList applies.
     */
    public void from(@NonNull ComProtoMsgText.MSGTEXT msgText) {
        this.checkAll = msgText.getAllReferred();

        this.checkList.clear();
        List<ComProtoMsgText.MSGTEXTREFER> referList = msgText.getMsgTextReferListList();
        if (!Utils.isCollectionEmpty(referList)) {
            for (ComProtoMsgText.MSGTEXTREFER referItem : referList) {
                if (referItem == null) {
                    continue;
                }

                this.checkList.add(referItem.getRefereeId());
            }
        }

        // All share fields are cleared first, so a message that is not a share leaves them null.
        // If parsing fails, shareType stays set while the target id and info remain null.
        this.shareType = null;
        this.shareTargetId = null;
        this.shareTargetInfo = null;
        // Only ST_GROUP (0) and ST_LIGHTAPP (1) set a share type; every other value leaves it null
        // and returns below.
        switch (msgText.getShare()) {
            case ST_GROUP: {
                this.shareType = 0;
                break;
            }
            case ST_LIGHTAPP: {
                this.shareType = 1;
                break;
            }
        }
        if (this.shareType == null) {
            return;
        }
        // Parse the share parameters from the text content.
        AppUtils.ShareUrls.ShareParams shareParams = AppUtils.ShareUrls.parseShareParams(msgText.getText().getContent());
        if (shareParams == null) {
            return;
        }

        this.shareTargetId = shareParams.target;
        // shareTargetInfo was nulled above, so this call always creates a fresh instance.
        this.shareTargetInfo = getShareTargetInfoOrNewOne();
        this.shareTargetInfo.setName(shareParams.name);
        this.shareTargetInfo.setPortrait_qc(shareParams.portrait);
        // Only light apps keep the url; a group share leaves it null.
        if (isShareTypeLightApp()) {
            // Light app.
            this.shareTargetInfo.setUrl(shareParams.url);
        }
    }

    /**
     * The check list goes through setCheckList, so ids that fail isLegalId are dropped from the
     * copy.
     */
    public void from(@NonNull ChatText chatText) {
        this.checkAll = chatText.checkAll;
        this.setCheckList(chatText.checkList);

        this.fromWithoutCheckList(chatText);
    }

    /**
     * After this call shareTargetInfo is non-null even if the source had none. The source's info
     * is copied into this instance's own object, not shared.
     */
    public void fromWithoutCheckList(@NonNull ChatText chatText) {
        this.shareType = chatText.shareType;
        this.shareTargetId = chatText.shareTargetId;

        this.shareTargetInfo = getShareTargetInfoOrNewOne();
        if (chatText.getShareTargetInfo() != null) {
            this.shareTargetInfo.from(chatText.getShareTargetInfo());
        }
    }

    public List<Long> getCheckList() {
        return checkList;
    }

    public Long getShareTargetId() {
        return shareTargetId;
    }

    @Nullable
    public ShareTargetInfo getShareTargetInfo() {
        return shareTargetInfo;
    }

    @NonNull
    public ShareTargetInfo getShareTargetInfoOrNewOne() {
        this.shareTargetInfo = this.shareTargetInfo == null ? new ShareTargetInfo() : this.shareTargetInfo;

        return this.shareTargetInfo;
    }

    public Integer getShareType() {
        return shareType;
    }

    public boolean isCheckAll() {
        return checkAll;
    }

    public boolean isShareTypeGroup() {
        return FSActivityInShare.FSInnerLink.isTypeGroup(this.shareType);
    }

    public boolean isShareTypeLightApp() {
        return FSActivityInShare.FSInnerLink.isTypeLightApp(this.shareType);
    }

    /**
     * Does nothing when the share type is neither group nor light app, or when the target id is
     * not legal. If no local record exists, the current share info is left as it is.
     */
    public void refreshShareDataFromLocal() {
        if (isShareTypeGroup()) {
            if (!FSGroup.isLegalId(this.shareTargetId)) {
                return;
            }

            FSGroup localGroup = FSGroup.getStaticDbHelper().queryById(this.shareTargetId);
            if (localGroup != null) {
                getShareTargetInfoOrNewOne().from(localGroup);
                return;
            }
        } else if (isShareTypeLightApp()) {
            if (!FSApp.isLegalId(this.shareTargetId)) {
                return;
            }

            FSApp localApp = FSApp.getStaticDbHelper().queryById(this.shareTargetId);
            if (localApp != null) {
                getShareTargetInfoOrNewOne().from(localApp);
                return;
            }
        }
    }

    public void setCheckAll(boolean checkAll) {
        this.checkAll = checkAll;
    }

    /**
     * The identity check matters because clearing the list first would empty it when this
     * instance's own list is passed in, and nothing would be left to copy. Null or empty input
     * simply clears the list.
     */
    public void setCheckList(@Nullable List<Long> oriCheckList) {
        if (oriCheckList == this.checkList) {
            return;
        }

        this.checkList.clear();

        if (Utils.isCollectionEmpty(oriCheckList)) {
            return;
        }

        for (Long checkItem : oriCheckList) {
            if (!isLegalId(checkItem)) {
                continue;
            }

            this.checkList.add(checkItem);
        }
    }

    /**
     * Converts each Integer to long after the same legality filter. No identity check is needed,
     * because this list can never be the Long-typed checkList.
     */
    public void setCheckListInt(@Nullable List<Integer> oriCheckList) {
        this.checkList.clear();

        if (Utils.isCollectionEmpty(oriCheckList)) {
            return;
        }

        for (Integer checkItem : oriCheckList) {
            if (!isLegalId(checkItem)) {
                continue;
            }

            this.checkList.add(checkItem.longValue());
        }
    }

    public void setShareTargetId(Long shareTargetId) {
        this.shareTargetId = shareTargetId;
    }

    public void setShareTargetInfo(@Nullable ShareTargetInfo shareTargetInfo) {
        this.shareTargetInfo = shareTargetInfo;
    }

    public void setShareType(Integer shareType) {
        this.shareType = shareType;
    }

    /**
     * Display data for a share target: its name, portrait and, for light apps, a url.
     */
    public static class ShareTargetInfo {

        private String name;
        private String portrait_qc;
        private String url;

        public ShareTargetInfo() {
            this.name = null;
            this.portrait_qc = null;
            this.url = null;
        }

        public void from(@NonNull ShareTargetInfo oriTargetInfo) {
            this.name = oriTargetInfo.name;
            this.portrait_qc = oriTargetInfo.portrait_qc;
            this.url = oriTargetInfo.url;
        }

        /**
         * Groups supply no url, so any earlier url is cleared.
         */
        public void from(@NonNull FSGroup oriGroup) {
            this.name = oriGroup.getName();
            this.portrait_qc = oriGroup.getPortrait_qc();
            this.url = null;
        }

        public void from(@NonNull FSApp oriApp) {
            this.name = oriApp.getName();
            this.portrait_qc = oriApp.getPortrait_qc();
            this.url = oriApp.getUrl();
        }

        public String getName() {
            return name;
        }

        public String getPortrait_qc() {
            return portrait_qc;
        }

        public String getUrl() {
            return url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPortrait_qc(String portrait_qc) {
            this.portrait_qc = portrait_qc;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    /**
     * Other methods
     */

    public static boolean isShare(@NonNull ComProtoMsgText.MSGTEXT msgText) {
        // True only for ST_GROUP and ST_LIGHTAPP, the same two cases for which from(MSGTEXT)
        // assigns a share type.
        ComProtoMsgText.SHARE_TYPE shareType = msgText.getShare();
        return shareType == ComProtoMsgText.SHARE_TYPE.ST_GROUP || shareType == ComProtoMsgText.SHARE_TYPE.ST_LIGHTAPP;
    }

}
