package org.evvavel.open;

/**
 * 认证工具异常
 * @className CertException
 */
public class CertException extends Exception {

	private static final long serialVersionUID = 1L;

	// 错误码, 取值见 ErrorCode
	private final int code;

	/**
	 * The code is fixed at construction. Callers and tests branch on getCode, not on the message
	 * text.
	 */
	public CertException(int code, Throwable cause) {
		super(cause);
		this.code = code;
	}

	public CertException(int code, String message) {
		super(message);
		this.code = code;
	}

	/**
	 * 获取错误码
	 * @return ErrorCode 中的错误码
	 */
	public int getCode() {
		return code;
	}
}
