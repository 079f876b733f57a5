package com.branotia.common.wechat;

/**
 * 微信异常类
 */
public class WeChatException extends RuntimeException
{
	// 错误代码
	protected Integer weChatErrorCode;

	/**
	 * <p>
	 * 抛出一个由指定 code、message 构造的WeChatException
	 * </p>
	 * 
	 * @param code
	 *            错误代码
	 * @param message
	 *            消息
	 */
	public WeChatException(Integer code, String message)
	{
		// This overload passes a null cause, so only the code and message are kept.
		this(code, message, null);
	}

	/**
	 * <p>
	 * 抛出一个由指定 code、message、cause 构造的WeChatException
	 * </p>
	 * 
	 * @param code
	 *            错误代码
	 * @param message
	 *            消息
	 * @param cause
	 *            原因
	 */
	public WeChatException(Integer code, String message, Throwable cause)
	{
		super(message, cause);
		// The code is kept apart from the message so callers can branch on it.
		this.weChatErrorCode = code;
	}
}
