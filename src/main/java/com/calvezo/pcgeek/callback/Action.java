/*
 * Callback taking no arguments and returning nothing, run through invoke().
 */
package com.calvezo.pcgeek.callback;

public interface Action {
    void invoke();
}
