package com.solveria.fskstaff.ui.mine.model;

/**
 * EventBus message: refresh the client list.
 */
public class ClientListMsg {
    public boolean refresh;

    public ClientListMsg(boolean refresh) {
        this.refresh = refresh;
    }
}
