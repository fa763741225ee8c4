// Stand-in for the sea_monster network library: the exception a failed request reports.
package com.sea_monster.exception;

public class ApiException extends Exception {
    public ApiException(Throwable cause) {
        super(cause);
    }
}
