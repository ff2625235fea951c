package com.solveria.fskbaselibrary.event;

/**
 * Posted by the photo viewer when the shown picture is to be deleted.
 */
public class DeletePicEvent {
    public String path;

    public DeletePicEvent(String path) {
        this.path = path;
    }
}
