/*
 * Holds one page of results. results starts as an empty list, so getResults returns a list even if
 * setResults is never called, but setResults(null) makes it return null. count is the total across
 * all pages, not results.size().
 */
package com.minelio.model.pagination;

import com.minelio.model.AbsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a paged server query: total count, links to the neighbouring pages and the items.
 */
public class PagedQueryList<T> extends AbsModel {

    private int count;

    private String next;

    private String previous;

    private List<T> results = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public String getNext() {
        return next;
    }

    public String getPrevious() {
        return previous;
    }

    public List<T> getResults() {
        return results;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public void setResults(List<T> results) {
        this.results = results;
    }
}
