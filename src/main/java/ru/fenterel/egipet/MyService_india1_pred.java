/*
 * Supplies the india1_pred raw track for MyService to loop while started.
 */
package ru.fenterel.egipet;

public class MyService_india1_pred extends MyService {
    @Override
    protected int track() {
        return R.raw.india1_pred;
    }
}
