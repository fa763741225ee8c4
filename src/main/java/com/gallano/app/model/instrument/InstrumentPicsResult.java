/*
 * Reply with an int code and a list of InstrumentPic; TestPicActivity treats code 200 as success
 * and copies the list.
 */
package com.gallano.app.model.instrument;

import java.util.List;

public class InstrumentPicsResult {
    private int code;
    private List<InstrumentPic> result;

    public int getCode() {
        return code;
    }

    public List<InstrumentPic> getResult() {
        return result;
    }
}
