/*
 * Holds the mod id and a shared SLF4J logger named by it.
 */
package com.taldania;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TaskBoard {
    public static final String MOD_ID = "taskboard";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private TaskBoard() {
    }
}
