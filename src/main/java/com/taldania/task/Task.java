package com.taldania.task;

import java.util.UUID;

/**
 * One entry of the player's list. Gson writes and reads these fields in tasks.json.
 */
public final class Task {
    private final String id;
    private final String text;
    private boolean done;

    /** A new task gets a unique id and starts open. */
    public Task(String text) {
        this.id = UUID.randomUUID().toString();
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isDone() {
        return done;
    }

    public void toggleDone() {
        done = !done;
    }
}
