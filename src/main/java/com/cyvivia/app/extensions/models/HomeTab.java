/*
 * Plain holder of three strings: input, name and script, each with a getter and setter. With no
 * constructor declared, all three start null.
 */
package com.cyvivia.app.extensions.models;

public class HomeTab {
    public String input;
    public String name;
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
