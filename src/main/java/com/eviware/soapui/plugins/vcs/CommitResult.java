/*
 * Holds the outcome of a commit as an immutable pair: a status and a message for the user.
 */
package com.eviware.soapui.plugins.vcs;

public class CommitResult {
    /**
     * There are only two outcomes, and any detail goes in the result message.
     */
    public enum CommitStatus {
        SUCCESSFUL, FAILED
    }

    private final CommitStatus commitStatus;
    private final String resultMessage;

    public CommitResult(CommitStatus commitStatus, String resultMessage) {
        this.commitStatus = commitStatus;
        this.resultMessage = resultMessage;
    }

    public CommitStatus getCommitStatus() {
        return commitStatus;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
