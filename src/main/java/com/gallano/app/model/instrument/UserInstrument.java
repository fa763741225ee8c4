/*
 * Instrument record with id, name, type_id and cover. Only id and name have setters, so type_id
 * and cover cannot be changed through this class.
 */
package com.gallano.app.model.instrument;

public class UserInstrument {
    private String id;
    private String name;
    private String type_id;
    private String cover;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType_id() {
        return type_id;
    }

    public String getCover() {
        return cover;
    }
}
