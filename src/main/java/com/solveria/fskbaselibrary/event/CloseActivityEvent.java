package com.solveria.fskbaselibrary.event;

/**
 * Posted to close screens: every registered BaseActivity runs its onBackPressed().
 */
public class CloseActivityEvent {
}
