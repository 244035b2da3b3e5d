/*
 * Unchecked VCS failure whose message merges the caller's text with the cause's message, falling
 * back to a localized unknown-error text when both are empty.
 */
package com.eviware.soapui.plugins.vcs;

import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.StringUtils;

import javax.annotation.Nullable;

public class VcsIntegrationException extends RuntimeException {
	
	private static final MessageSupport messages = MessageSupport.getMessages(VcsIntegrationException.class);

	private static String buildMessage(String error, @Nullable Throwable cause) {
		if (cause != null) {
			String causeMessage = cause.getMessage();
			// The cause message is added only if it has content and differs from error; for
			// example, error "Push failed" with cause "timeout" gives the dotted error text, a
			// space, then "timeout", while an empty error takes the cause message alone.
			if (StringUtils.hasContent(causeMessage) && !StringUtils.sameString(error, causeMessage)) {
				if (StringUtils.hasContent(error)) {
					error = StringUtils.addEndingDotIfNecessary(error) + " " + causeMessage;
				} else {
					error = causeMessage;
				}
			}
		}
		if (StringUtils.hasContent(error)) {
			return StringUtils.addEndingDotIfNecessary(error);
		} else {
			return messages.get("VcsIntegrationException.UnknownError");
		}
	}

	public VcsIntegrationException(String message) {
		super(buildMessage(message, null));
	}

	public VcsIntegrationException(String message, Throwable cause) {
		super(buildMessage(message, cause), cause);
	}
}
