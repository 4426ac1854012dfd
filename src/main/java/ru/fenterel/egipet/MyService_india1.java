/*
 * Supplies the india1 raw track for MyService to loop while started.
 */
package ru.fenterel.egipet;

public class MyService_india1 extends MyService {
    @Override
    protected int track() {
        return R.raw.india1;
    }
}
