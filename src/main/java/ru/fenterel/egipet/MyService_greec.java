/*
 * Supplies the greec raw track for MyService to loop while started.
 */
package ru.fenterel.egipet;

public class MyService_greec extends MyService {
    @Override
    protected int track() {
        return R.raw.greec;
    }
}
