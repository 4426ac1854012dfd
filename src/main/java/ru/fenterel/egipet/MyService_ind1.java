/*
 * Supplies the ind1 raw track for MyService to loop while started.
 */
package ru.fenterel.egipet;

public class MyService_ind1 extends MyService {
    @Override
    protected int track() {
        return R.raw.ind1;
    }
}
