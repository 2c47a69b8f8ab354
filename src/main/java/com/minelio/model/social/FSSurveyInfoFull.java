/*
 * Adds file name, size and URL to a survey and builds a preview image address. Hidden slide text
 * becomes a list of page numbers, then the first page from 1 to pageCount that is not in that list
 * is found, then fileURL + "/JPG/" + page is returned. Any missing input along this chain gives
 * null.
 */
package com.minelio.model.social;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.commonutil.Utils;
import com.minelio.commonutil.NumberUtils.NumberParser;

import java.util.ArrayList;
import java.util.List;

public class FSSurveyInfoFull extends FSSurveyInfo {

    private String fileName,
            fileURL;
    private Long fileSize;

    public String getFileName() {
        return fileName;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public String getFileURL() {
        return fileURL;
    }

    @Nullable
    public Integer getFirstNonHiddenSlide() {
        Integer pageCount = getPageCount();
        // With no page count, or a count of zero or less, there is no page to show.
        if (pageCount == null || pageCount <= 0) {
            return null;
        }

        List<Integer> hiddenPages = getHiddenSlidesInArray();
        if (hiddenPages == null || hiddenPages.isEmpty()) {
            // Covers both a null list (no hidden text) and an empty list (no token parsed), so
            // page 1 is shown.
            return 1;
        }

        // Pages are counted from 1. contains(i) boxes i and compares Integer values, so hidden
        // list [1,2] with pageCount 5 returns 3.
        for (int i = 1; i <= pageCount; i++) {
            if (!hiddenPages.contains(i)) {
                return i;
            }
        }

        // Reached only when every page from 1 to pageCount is hidden.
        return null;
    }

    @Nullable
    public List<Integer> getHiddenSlidesInArray() {
        String hiddenSlides = getHiddenSlides();
        if (TextUtils.isEmpty(hiddenSlides)) {
            // Null or empty text gives null rather than an empty list; getFirstNonHiddenSlide
            // treats both the same.
            return null;
        }

        List<Integer> result = new ArrayList<>();

        String[] hiddenSlidesArray = hiddenSlides.split(",");
        if (Utils.isEmptyArray(hiddenSlidesArray)) {
            return result;
        }

        for (String hiddenSlide : hiddenSlidesArray) {
            // Tokens for which parseInteger returns null are dropped, so a bad entry doesn't
            // discard the rest. With "2,x,4", if "x" fails to parse, the result is [2,4].
            Integer i = NumberParser.parseInteger(hiddenSlide);
            if (i != null) {
                result.add(i);
            }
        }

        return result;
    }

    @Nullable
    public String getSlidePortrait() {
        if (TextUtils.isEmpty(fileURL)) {
            return null;
        }

        Integer firstNonHiddenSlide = getFirstNonHiddenSlide();
        if (firstNonHiddenSlide != null && firstNonHiddenSlide > 0) {
            // For fileURL "base", hidden "1,2" and pageCount 5, the first visible page is 3,
            // giving "base/JPG/3".
            return fileURL + "/JPG/" + firstNonHiddenSlide;
        }

        return null;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileURL(String fileURL) {
        this.fileURL = fileURL;
    }
}
