package com.solveria.fskbaselibrary.event;

/**
 * Posted when the login screen is left with back.
 */
public class LoginCancelEvent {
}
