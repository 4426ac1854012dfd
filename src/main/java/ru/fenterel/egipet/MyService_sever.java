/*
 * Supplies the sever raw track for MyService to loop while started.
 */
package ru.fenterel.egipet;

public class MyService_sever extends MyService {
    @Override
    protected int track() {
        return R.raw.sever;
    }
}
