/*
 * Result holder for text: an int code, a main string and an optional second string. The
 * two-argument constructor sets content2 to null. Unlike Response it has no success check, so
 * callers read the code themselves.
 */
package com.cyvivia.app.extensions.models;

public class Text {
    public int code;
    public String content;
    public String content2;

    public Text(int code, String content) {
        this(code, content, null);
    }

    public Text(int code, String content, String content2) {
        this.code = code;
        this.content = content;
        this.content2 = content2;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getContent2() {
        return content2;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }
}
