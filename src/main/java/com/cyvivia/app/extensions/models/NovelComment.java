/*
 * Serializable bean holding title, input and script strings, with plain getters and setters;
 * implementing Serializable lets Java serialization write and restore it whole.
 */
package com.cyvivia.app.extensions.models;

import java.io.Serializable;

public class NovelComment implements Serializable {
    public String input;
    public String script;
    public String title;

    public String getInput() {
        return input;
    }

    public String getScript() {
        return script;
    }

    public String getTitle() {
        return title;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
