package org.evvavel.utils;

/**
 * 
 * @className IDCard
 * @Description: 身份证号码, 各项信息由 IdcardInfo 取得
 */
public class IDCard {

	private String idcard;

	public IDCard(String idcard) {
		this.idcard = idcard;
	}

	/**
	 * 
	 * @Title: getAddressCode
	 * @Description: 地区编码, 即身份证号码前6位
	 * @return String
	 */
	public String getAddressCode() {
		// There is no format check. A null idcard throws NullPointerException, and fewer than 6
		// characters throws StringIndexOutOfBoundsException.
		return idcard.substring(0, 6);
	}

	/**
	 * 返回户口所在地
	 */
	public String getAscription() throws Exception {
		return IdcardInfo.getAscription(idcard);
	}

	/**
	 * 返回性别 "0" 女, "1" 男
	 */
	public String getSex() throws Exception {
		return IdcardInfo.getSex(idcard);
	}

	/**
	 * 返回年龄
	 */
	public int getAge() throws Exception {
		return IdcardInfo.getAge(idcard);
	}
}
