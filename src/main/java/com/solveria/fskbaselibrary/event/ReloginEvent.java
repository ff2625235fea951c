package com.solveria.fskbaselibrary.event;

/**
 * Posted by ApiSubscriber when the server rejects the user's token; MainActivity then opens login.
 */
public class ReloginEvent {
}
