// Stand-in for the sea_monster network library: the exception a failed request reports.
package com.sea_monster.b;

public class a_2 extends Exception {
    public a_2(Throwable cause) {
        super(cause);
    }
}
