/*
 * Checked exception the SQL-building helpers throw when a table name, column list or argument
 * array fails validation. Constructors without a message use DETAIL_MESSAGE_DEFAULT.
 */
package com.minelio.sql.sql4.table;

public class DbWrongArgsException extends Exception {

    protected static final String DETAIL_MESSAGE_DEFAULT = "wrong database args";

    public DbWrongArgsException() {
        super(DETAIL_MESSAGE_DEFAULT);
    }

    public DbWrongArgsException(String detailMessage) {
        super(detailMessage);
    }

    public DbWrongArgsException(String message, Throwable cause) {
        super(message, cause);
    }

    public DbWrongArgsException(Throwable cause) {
        super(DETAIL_MESSAGE_DEFAULT, cause);
    }

}
