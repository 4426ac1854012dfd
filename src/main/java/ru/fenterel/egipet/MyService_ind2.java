/*
 * Supplies the ind2 raw track for MyService to loop while started.
 */
package ru.fenterel.egipet;

public class MyService_ind2 extends MyService {
    @Override
    protected int track() {
        return R.raw.ind2;
    }
}
