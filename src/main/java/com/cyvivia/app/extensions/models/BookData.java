/*
 * Holds one loaded book: its NovelProperty, a list of page strings and a list of Chapter entries.
 * The constructor and setters keep the given lists by reference, so changes made through either
 * reference show on both.
 */
package com.cyvivia.app.extensions.models;

import java.util.List;

public class BookData {
    public NovelProperty novel;
    public List<String> pageList;
    public List<Chapter> chapterList;

    public BookData(NovelProperty novel, List<String> pageList, List<Chapter> chapterList) {
        this.novel = novel;
        this.pageList = pageList;
        this.chapterList = chapterList;
    }

    public List<Chapter> getChapterList() {
        return chapterList;
    }

    public NovelProperty getNovel() {
        return novel;
    }

    public List<String> getPageList() {
        return pageList;
    }

    public void setChapterList(List<Chapter> chapterList) {
        this.chapterList = chapterList;
    }

    public void setNovel(NovelProperty novel) {
        this.novel = novel;
    }

    public void setPageList(List<String> pageList) {
        this.pageList = pageList;
    }
}
