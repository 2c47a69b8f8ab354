/*
 * Plain data holder for a slide-based survey record: related ids, Integer flags, page count,
 * current slide, hidden slides as text, and status. Every field starts null and the setters store
 * values without checking them. The only derived member is isWithVoice, which turns the Integer
 * flag into a boolean. FSSurveyInfoFull extends this with file details and slide-preview logic.
 */
package com.minelio.model.social;

import com.minelio.model.AbsModel;

public class FSSurveyInfo extends AbsModel {

    /**
     * Values expected in status. setStatus does not check against them, so any Integer, or null,
     * can be stored.
     */
    public static final int STATUS_NOT_STARTED = 0,
            STATUS_ON_LIVE = 1,
            STATUS_END = 2;

    /**
     * date and endDate are held as raw Long numbers, not Date objects; this class does no
     * conversion and knows no unit.
     */
    private Long id,
            activityId,
            groupId,
            date,
            authorId,
            endDate;
    /**
     * hiddenSlides is comma-separated text. FSSurveyInfoFull.getHiddenSlidesInArray splits it into
     * page numbers that are compared against 1-based pages.
     */
    private String checksum,
            extension,
            hiddenSlides;
    /**
     * These are Integer flags, not booleans. Only withVoice has a boolean reader, so callers test
     * the others themselves and must allow for null.
     */
    private Integer pageCount,
            allowUnderstand,
            allowComment,
            allowBullet,
            currentSlideIndex,
            withVoice,
            status;
    private Long fileId;

    public Long getActivityId() {
        return activityId;
    }

    public Integer getAllowBullet() {
        return allowBullet;
    }

    public Integer getAllowComment() {
        return allowComment;
    }

    public Integer getAllowUnderstand() {
        return allowUnderstand;
    }

    public Long getAuthorId() {
        return authorId;
    }

    public String getChecksum() {
        return checksum;
    }

    public Integer getCurrentSlideIndex() {
        return currentSlideIndex;
    }

    public Long getDate() {
        return date;
    }

    public Long getEndDate() {
        return endDate;
    }

    public String getExtension() {
        return extension;
    }

    public Long getFileId() {
        return fileId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public String getHiddenSlides() {
        return hiddenSlides;
    }

    public Long getId() {
        return id;
    }

    public Integer getPageCount() {
        return pageCount;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getWithVoice() {
        return withVoice;
    }

    public boolean isWithVoice() {
        // Null, zero and negative values all give false, and any positive value gives true:
        // withVoice 2 gives true, while null or 0 gives false.
        return withVoice != null && withVoice > 0;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setAllowBullet(Integer allowBullet) {
        this.allowBullet = allowBullet;
    }

    public void setAllowComment(Integer allowComment) {
        this.allowComment = allowComment;
    }

    public void setAllowUnderstand(Integer allowUnderstand) {
        this.allowUnderstand = allowUnderstand;
    }

    public void setAuthorId(Long authorId) {
        this.authorId = authorId;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setCurrentSlideIndex(Integer currentSlideIndex) {
        this.currentSlideIndex = currentSlideIndex;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setHiddenSlides(String hiddenSlides) {
        this.hiddenSlides = hiddenSlides;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPageCount(Integer pageCount) {
        this.pageCount = pageCount;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setWithVoice(Integer withVoice) {
        this.withVoice = withVoice;
    }
}
