/*
 * One page of a paginated chapter listing: the page url, the chapters found on it, and its current
 * and total page numbers. The constructor and setter keep the given chapter list by reference.
 */
package com.cyvivia.app.extensions.models;

import java.util.List;

public class Page {
    public String url;
    public List<Chapter> chapterList;
    /**
     * No check ties currentPage to totalPage; the constructor stores both exactly as given.
     */
    public int currentPage;
    public int totalPage;

    public Page(String url, List<Chapter> chapterList, int currentPage, int totalPage) {
        this.url = url;
        this.chapterList = chapterList;
        this.currentPage = currentPage;
        this.totalPage = totalPage;
    }

    public List<Chapter> getChapterList() {
        return chapterList;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String getUrl() {
        return url;
    }

    public void setChapterList(List<Chapter> chapterList) {
        this.chapterList = chapterList;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
