/*
 * Supplies the main raw track for MyService to loop while started.
 */
package ru.fenterel.egipet;

public class MyService_main extends MyService {
    @Override
    protected int track() {
        return R.raw.main;
    }
}
