/*
 * Parses the semicolon-separated string returned by the Alipay SDK. The constructor pulls
 * resultStatus and result out of their key={...} wrappers, then splits result on & to pick out
 * alipay_open_id, auth_code and user_id. With an empty or null input every field stays null.
 */
package com.qk.zhiqin.pay;

import android.text.TextUtils;

public class PayResult {
	private String resultStatus;
	private String result;
	private String openId;
	private String authCode;
	private String userId;

	public PayResult(String rawResult, boolean isEncoded) {
		if (!TextUtils.isEmpty(rawResult)) {
			// Example: resultStatus={42};result={a=1&user_id=7} yields resultStatus 42 and result
			// a=1&user_id=7, then userId 7.
			String[] resultParams = rawResult.split(";");
			for (String resultParam : resultParams) {
				if (resultParam.startsWith("resultStatus")) {
					resultStatus = getValue(resultParam, "resultStatus");
				}
				// The = keeps resultStatus, which also starts with result, from being read here.
				if (resultParam.startsWith("result=")) {
					result = getValue(resultParam, "result");
				}
			}

			for (String resultValue : result.split("&")) {
				if (resultValue.startsWith("alipay_open_id")) {
					openId = stripBrackets(removePrefix("alipay_open_id=", resultValue), isEncoded);
					continue;
				}
				if (resultValue.startsWith("auth_code")) {
					authCode = stripBrackets(removePrefix("auth_code=", resultValue), isEncoded);
					continue;
				}
				if (resultValue.startsWith("user_id")) {
					userId = stripBrackets(removePrefix("user_id=", resultValue), isEncoded);
				}
			}
		}
	}

	private String removePrefix(String prefix, String content) {
		return content.substring(prefix.length(), content.length());
	}

	private String stripBrackets(String value, boolean isEncoded) {
		// Only when isEncoded is true, one leading and one trailing double quote are removed.
		if(isEncoded && !TextUtils.isEmpty(value)){
			if (value.startsWith("\"")) {
				value = value.replaceFirst("\"", "");
			}
			if (value.endsWith("\"")) {
				value = value.substring(0, value.length()-1);
			}
		}

		return value;
	}

	// 取出 key={...} 中花括号内的内容
	private String getValue(String content, String key) {
		String prefix = key + "={";
		// Ending at the last closing brace keeps any braces nested inside the value.
		return content.substring(content.indexOf(prefix) + prefix.length(),
				content.lastIndexOf("}"));
	}

	public String getUserId() {
		return userId;
	}

	public String getAuthCode() {
		return authCode;
	}

	public String getOpenId() {
		return openId;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
