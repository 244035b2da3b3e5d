/*
 * Immutable record of one history entry whose four values are set once in the constructor and read
 * by the history table model.
 */
package com.eviware.soapui.plugins.vcs;

import java.util.Date;

/**
 * One commit in a file or project history.
 */
public class HistoryEntry {
    private final String version;
    /**
     * getDate returns the stored Date object itself, so a caller that changes it also changes this
     * entry.
     */
    private final Date date;
    private final String author;
    private final String message;

    public HistoryEntry(String version, Date date, String author, String message) {
        this.version = version;
        this.date = date;
        this.author = author;
        this.message = message;
    }

    public String getVersion() {
        return version;
    }

    public Date getDate() {
        return date;
    }

    public String getAuthor() {
        return author;
    }

    public String getMessage() {
        return message;
    }
}
