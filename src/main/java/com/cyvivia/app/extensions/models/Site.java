/*
 * Holds a name and an id; the constructor takes name first and id second, the reverse of the field
 * declaration order.
 */
package com.cyvivia.app.extensions.models;

public class Site {
    public String id;
    public String name;

    public Site(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
