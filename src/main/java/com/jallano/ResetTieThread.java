/*
 * Runs GameFlow.runAiTurn on its own thread, logging any exception.
 */
package com.jallano;

final class ResetTieThread extends Thread {
    @Override public void run(){
        try {
            com.jallano.GameFlow.runAiTurn();
        } catch (Exception e){ MathUtil.logError("A","A", e); }
    }
}
