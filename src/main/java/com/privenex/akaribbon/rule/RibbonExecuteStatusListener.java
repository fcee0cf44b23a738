package com.privenex.akaribbon.rule;

/**
 * Observes a single command; OnChangeStatus receives true or false to mark the start or the end of
 * a run.
 */
public interface RibbonExecuteStatusListener {
    /**
     * implements status when command is fired, this implement method should be written by library user
     */
    void OnCommandFired();

    /**
     * implements status when command is started to run, this implement method should be written by library user
     */
    void OnChangeStatus(boolean executeStartOrEnd);
}
