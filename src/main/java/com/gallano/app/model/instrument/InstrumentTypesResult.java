/*
 * Reply carrying an int code and a list of InstrumentType, both read-only through getters.
 */
package com.gallano.app.model.instrument;

import java.util.List;

public class InstrumentTypesResult {
    private int code;
    private List<InstrumentType> result;

    public int getCode() {
        return code;
    }

    public List<InstrumentType> getResult() {
        return result;
    }
}
