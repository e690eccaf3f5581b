/*
 * Serializable bean holding name, input and script strings, with plain getters and setters;
 * implementing Serializable lets Java serialization write and restore it whole.
 */
package com.cyvivia.app.extensions.models;

import java.io.Serializable;

public class NovelSuggest implements Serializable {
    public String name;
    public String input;
    public String script;

    public String getInput() {
        return input;
    }

    public String getName() {
        return name;
    }

    public String getScript() {
        return script;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScript(String script) {
        this.script = script;
    }
}
