package org.evvavel.open;

/**
 * 错误码
 * @className ErrorCode
 */
public class ErrorCode {

	/**
	 * These plain int codes are passed to CertException. In FileUtil, reading the sequence file
	 * reports FILE_ERROR and both writers report EDIT_ERROR.
	 */
	private static final long serialVersionUID = -1679458253208555786L;
	
	// 参数错误
	public static final int PARAMETER_EMPTY = 1001;			// 参数未传空值
	public static final int PARAMETER_INVALID = 1002;		// 参数格式错误
	
	// 哈希化错误
	public static final int MAKE_HASH_ERROR = 1003;			// 哈希化错误
	
	// 流水号文件问题
	public static final int FILE_ERROR = 1004;
	
	// 流水号生成问题
	public static final int BATCHNUM_ERROR = 1005;
	
	// 编辑开始序号失败
	public static final int EDIT_ERROR = 1006;
	
	// API-KEY生成错误
	public static final int APIKEY_ERROR = 1007;
	
	// 所有联网工具失败
	public static final int NETWORK_ERROR = 1100;

	// 身份证所在地
	public static final int IDCARD_ERROR = 1108;
	
	// 手机号归属地
	public static final int PHONE_ERROR = 1109;
	
	// 企业统一信用代码所在地
	public static final int OMPANYIDCARD_ERROR = 1110;
}
