/*
 * Supplies the sever2 raw track for MyService to loop while started.
 */
package ru.fenterel.egipet;

public class MyService_sever2 extends MyService {
    @Override
    protected int track() {
        return R.raw.sever2;
    }
}
