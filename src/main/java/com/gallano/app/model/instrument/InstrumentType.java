/*
 * Read-only pair of an id and a name; nothing in the class sets them.
 */
package com.gallano.app.model.instrument;

public class InstrumentType {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
