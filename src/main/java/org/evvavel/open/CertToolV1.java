package org.evvavel.open;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.evvavel.utils.AESCrypt;
import org.mindrot.jbcrypt.BCrypt;
import biz.source_code.base64Coder.Base64Coder;
import org.evvavel.utils.DateUtil;
import org.evvavel.utils.FileUtil;
import org.evvavel.utils.IDCard;
import org.evvavel.utils.IdcardInfo;
import org.evvavel.utils.MD5;
import org.evvavel.utils.PhoneInfo;
import org.evvavel.utils.SHA;

/**
 * 认证工具类
 * @className CertToolV1
 */
public class CertToolV1 {

	// 内容编码方式
    private static final String CONTENT_CHARSET = "UTF-8";		
    
    /**
	 * 获取企业归属地信息
	 * @param cood 企业统一社会信用代码
	 * @return 企业归属地
	 * @throws CertException
	 */
    public String getCompanyAscription(String cood) throws CertException {
		String city = null;
		try {
			// Any failure in the lookup, including a null or malformed code, is rethrown as
			// OMPANYIDCARD_ERROR with the cause attached.
			city = IdcardInfo.getCompanyAscription(cood);
		} catch (Exception e) {
			throw new CertException(ErrorCode.OMPANYIDCARD_ERROR, e);
		}
		return city;
	}
    
    /**
     * 获取身份证所在地
     * @param idcard
     * @return 返回String
     */
    public String getIdcardAscription(String idcard) throws CertException {
    	String city = null;
    	try {
			IDCard idCard = new IDCard(idcard);
			idCard.getAddressCode();
			city = idCard.getAscription();
		} catch (Exception e) {
			throw new CertException(ErrorCode.IDCARD_ERROR, e);
		}
		return city;
    }
    
    /**
     * 获取性别
     * @param idcard
     * @return 返回String
     */
    public String getSex(String idcard) throws CertException {
    	String sex = null;
    	try {
			IDCard idCard = new IDCard(idcard);
			sex = idCard.getSex();
		} catch (Exception e) {
			throw new CertException(ErrorCode.IDCARD_ERROR, e);
		}
		return sex;
    }
    
    /**
     * 获取年龄
     * @param idcard
     * @return 返回String
     */
	public String getAge(String idcard) throws CertException {
		String age = null;
		try {
			IDCard idCard = new IDCard(idcard);
			age = String.valueOf(idCard.getAge());
		} catch (Exception e) {
			throw new CertException(ErrorCode.IDCARD_ERROR, e);
		}
		return age;
	}
    
    /**
     * 获取手机号归属地
     * @param phonenum  手机号
     * @return 手机归属地
     * @throws CertException 手机号为空或长度不为11则抛出异常
     */
    public String getPhoneAscription(String phonenum) throws CertException {
		String city = null;
		try {
			// A null number fails inside the lookup and is reported as PHONE_ERROR, the same as a
			// wrong length.
			city = PhoneInfo.getAscription(phonenum);
		} catch (Exception e) {
			throw new CertException(ErrorCode.PHONE_ERROR, e);
		}
		return city;
	}

	/**
	 * 返回哈希化公式 SHA256(AES_Encrypt(idcard))
	 * @param idCard
	 * @return idcard_hashcode
	 * @throws CertException 
	 */
	public String idCardHash(String idCard) throws CertException {
		String hash = null;
		try {
			String idCard_des = AESCrypt.AES_Encrypt(idCard);
			hash = SHA.SHA256(idCard_des);
		} catch (Exception e) {
			throw new CertException(ErrorCode.MAKE_HASH_ERROR, e);
		}
		return hash;
	}
	
	/**
	 * 返回姓名哈希化公式 SHA256(AES_Encrypt(name))
	 * @param name
	 * @return name_hashcode
	 * @throws CertException 
	 */
	public String nameHash(String name) throws CertException{
		String hash = null;
		try {
			String name_des = AESCrypt.AES_Encrypt(name);
			hash = SHA.SHA256(name_des);
		} catch (Exception e) {
			throw new CertException(ErrorCode.MAKE_HASH_ERROR, e);
		}
		return hash;
	}

	/**
	 * 返回哈希化公式 BCrypt.hashpw(Base64.encode(SHA256(phone+salt)))
	 * @param phone
	 * @return phone_hashcode 与 salt
	 * @throws CertException
	 */
	public JSONObject phoneHash(String phone) throws CertException {
		// This salt goes into the SHA-256 input and is returned, so the caller must keep it to
		// reproduce the same digest.
		String salt = BCrypt.gensalt();
		String pHash = SHA.SHA256(phone+salt);
		String phoneBase64 = null;
		try {
			byte[] hash= pHash.getBytes(CONTENT_CHARSET); 
			phoneBase64 = new String(Base64Coder.encode(hash));
		} catch (UnsupportedEncodingException e) {
			throw new CertException(ErrorCode.MAKE_HASH_ERROR, e);
		}
		
		// A second, separate salt is used here; it is carried inside the BCrypt output and is not
		// returned.
		String phoneHash = BCrypt.hashpw(phoneBase64, BCrypt.gensalt());
		
		// The JSON text is built by hand, so it stays valid only while the hash and salt hold no
		// quote or backslash.
		StringBuffer strB = new StringBuffer();
		strB.append("{\"phone\":\"");
		strB.append(phoneHash);
		strB.append("\",\"salt\":\"");
		strB.append(salt);
		strB.append("\"}");
		return JSONObject.fromObject(strB.toString());
	}
	
	/**
	 * 编号生成   [sourceCode]_[tradeDate][num]_[seqId]
	 * @param sourceCode  机构或企业号
	 * @param tradeDate   交易日期
	 * @return 编号
	 * @throws CertException
	 */
	public String batchNumber(String sourceCode, String tradeDate, String num, String seqId) 
			throws CertException {
		
		StringBuilder batch_num = new StringBuilder();
		batch_num.append(sourceCode);
		batch_num.append("_");
		// An empty or null trade date falls back to today as yyyyMMdd. For example, ("S1", "",
		// "07", "42") gives "S1_<today>07_42".
		if(StringUtils.isEmpty(tradeDate)) {
			tradeDate = DateUtil.getCurrentDay("yyyyMMdd");		
		}
		// num is appended with no separator, and a null num becomes the text "null".
		batch_num.append(tradeDate+num);
		batch_num.append("_");
		// An empty or null seqId throws instead of returning a number.
		if(StringUtils.isEmpty(seqId)) {
			throw new CertException(ErrorCode.BATCHNUM_ERROR, "流水号生成失败!");
		}
		batch_num.append(seqId);
		return batch_num.toString();
	}
	
	/**
	 * API_KEY生成
	 * @param apiKey
	 * @param source_code
	 * @param versionStr
	 * @param currentTime
	 * @param nonce
	 * @return
	 */
	public String getApiKey(String apiKey, String source_code, String versionStr, Long currentTime, String nonce) {
		// For example, "2.0" gives 200 and then "0xc8". The decimal point moves in decimal, so
		// "1.15" gives 115, and intValue truncates toward zero. A null or non-numeric string
		// throws from Double.valueOf.
		double version_double = Double.valueOf(versionStr);
		int version = BigDecimal.valueOf(version_double).movePointRight(2).intValue();
		String versionHex = "0x" + Integer.toHexString(version);
		
		// The fields are joined in this fixed order with no separator, so reordering them changes
		// every key. A null currentTime is written as "null".
		StringBuilder s = new StringBuilder();
		s.append(source_code);
		s.append(versionHex);
		s.append(apiKey);
		s.append(currentTime);
		s.append(nonce);
		
		return SHA.SHA256(s.toString());
	}
	
	/**
     * 生成检验码
     */
	public String checkCode(String msgs) throws UnsupportedEncodingException {
		return MD5.GetMD5Code(msgs);
	}
	
	// 测试用
	public static void main(String[] args) throws CertException {
		CertToolV1 tool = new CertToolV1();
		System.out.println(tool.getCompanyAscription("91110000000000000A"));
  	}
	
	private static final Long MAX_VALUE = Long.MAX_VALUE;
		
	/**
	 * 
	 * @Title: seqence
	 * @Description: 流水号生成
	 * @return Long
	 */
	synchronized public Long seqence()throws CertException{
		// The lock is per instance, so it only serializes calls made through the same CertToolV1
		// object.
		Long seq = null;
		String seq_date = null;
		try{
			String f_seq = FileUtil.getInstance().getPropertes("seq");
			seq_date = FileUtil.getInstance().getPropertes("date");
			// No stored seq means a new file: it is written with 1 and today's date, and 1 is
			// returned.
			if(StringUtils.isEmpty(f_seq)){
				FileUtil.getInstance().initProertes(1l);
				return 1l;
			}
			seq = Long.valueOf(f_seq); 
			// A missing date is treated as today, so the stored value is incremented below.
			if(StringUtils.isEmpty(seq_date)){
				seq_date = DateUtil.getCurrentDay("yyyyMMdd");
			}
		}catch(CertException e){
			throw new CertException(ErrorCode.BATCHNUM_ERROR, e);
		}
		// -1 signals exhaustion and keeps seq++ from overflowing. When the stored date is not
		// today, the sequence restarts at 1 with today's date.
		if(seq >= MAX_VALUE){
			return -1L;
		}else if(seq_date != null && seq_date.equals(DateUtil.getCurrentDay("yyyyMMdd"))){
			// 递增
			seq ++;
			FileUtil.getInstance().updateProertes(seq);
		}else{
			seq = 1L;
			FileUtil.getInstance().initProertes(seq);
		}
		return seq;
	}
	
	/**
	 * 编辑开始序号
	 * @Title: editStartNumber
	 * @param startSq void
	 * @throws CertException 
	 */
	public void editStartNumber(Long startSq) throws CertException{
		// Null restarts from 1. initProertes also stamps today's date, so later same-day calls
		// increment from this value.
		if(startSq == null){
			startSq = 1L;
		}
		// 修改properties文件中的seq 参数 重新递增
		FileUtil.getInstance().initProertes(startSq);
	}
	
}
