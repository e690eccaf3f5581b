/*
 * A chapter entry with its url, its name and a nameTrans text. Only setNameTrans fills nameTrans;
 * both constructors leave it null.
 */
package com.cyvivia.app.extensions.models;

public class Chapter {
    public String url;
    public String name;
    public String nameTrans;

    public Chapter(String url, String name) {
        this.url = url;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getNameTrans() {
        return nameTrans;
    }

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameTrans(String nameTrans) {
        this.nameTrans = nameTrans;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The no-argument form leaves all three fields null.
     */
    public Chapter() {
    }
}
