package com.mellaren.rule.engine.exception;

/**
 * Exception thrown by the rule engine, carrying an error code such as QXR1002
 *
 */
public class MellarenException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Error code checked by callers and tests, kept apart from the readable message.
	 */
	private final String code;

	public MellarenException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}

}
