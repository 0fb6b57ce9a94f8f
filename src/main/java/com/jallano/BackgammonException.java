/*
 * Checked exception, with or without a message, that callers must catch or declare.
 */
package com.jallano;

public class BackgammonException extends Exception {

    public BackgammonException(String str) {
        super(str);
    }

    public BackgammonException() {
    }
}
