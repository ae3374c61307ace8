/*
 * Holds one page of a paged list: the page's records and its counters, filled through setters.
 * Only the records can be read back.
 */
package dev.selrelia.mobile.android.model.entity;

import java.util.List;

/**
 * One page of a paged list as the screens use it.
 */
public class PageData<T> {
    private List<T> records;
    private int current;
    private int size;
    private int total;
    private int pages;

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
