/*
 * Reply carrying an int code and a list of UserInstrument, both read-only through getters.
 */
package com.gallano.app.model.instrument;

import java.util.List;

public class UserInstrumentsResult {
    private int code;
    private List<UserInstrument> result;

    public int getCode() {
        return code;
    }

    public List<UserInstrument> getResult() {
        return result;
    }
}
