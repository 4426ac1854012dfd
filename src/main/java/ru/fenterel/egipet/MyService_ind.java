/*
 * Supplies the ind raw track for MyService to loop while started.
 */
package ru.fenterel.egipet;

public class MyService_ind extends MyService {
    @Override
    protected int track() {
        return R.raw.ind;
    }
}
