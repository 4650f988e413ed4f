package com.teldatra.common.exception;

/**
 * Checked exception of the project; keeps an error code for the caller to read.
 */
public class FOSSException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Error code chosen by the thrower, kept exactly as given, including null.
	 */
	private String code;

	public FOSSException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}

}
