package com.solveria.fskbaselibrary.event;

/**
 * Posted to leave the app: with exit true every BaseActivity finishes and the process is killed.
 */
public class ExitAppEvent {
    private boolean exit;

    public ExitAppEvent(boolean exit) {
        this.exit = exit;
    }

    public boolean isExit() {
        return exit;
    }
}
