/*
 * Tracks the previous, current and next page URLs while paging through a list. moveNext slides the
 * window one page forward, while setByPagedList copies next and previous from a PagedQueryList and
 * leaves now untouched.
 */
package com.minelio.model.pagination;

import com.minelio.model.AbsModel;

public class PagedUrl extends AbsModel {

    private String next = null;

    private String now = null;

    private String previous = null;

    public String getNext() {
        return next;
    }

    public String getNow() {
        return now;
    }

    public String getPrevious() {
        return previous;
    }

    /**
     * With previous=a, now=b, next=c, moveNext(d) leaves previous=b, now=c, next=d, and a is
     * dropped.
     */
    public void moveNext(String newNext) {
        this.previous = this.now;
        this.now = this.next;
        this.next = newNext;
    }

    public void setByPagedList(PagedQueryList pagedList) {
        this.next = pagedList.getNext();
        this.previous = pagedList.getPrevious();
    }

    public void setNext(String next) {
        this.next = next;
    }

    /**
     * Restarts paging from one next URL, clearing now and previous.
     */
    public void setNextAndRestToNull(String next) {
        this.next = next;
        this.previous = null;
        this.now = null;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }
}
