/*
 * Supplies the india raw track for MyService to loop while started.
 */
package ru.fenterel.egipet;

public class MyService_india extends MyService {
    @Override
    protected int track() {
        return R.raw.india;
    }
}
