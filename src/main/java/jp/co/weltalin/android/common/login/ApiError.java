/*
 * Holds one error reported by the server: its message, its code and whether the user must log in
 * again; XmlErrorParser fills it and the login callbacks receive it.
 */
package jp.co.weltalin.android.common.login;

public class ApiError {
	
	private String message;
	private String code;

	private boolean loginRequired;

	/**
	 * Starts with empty strings and false, so a fresh instance never returns null until a setter
	 * stores one.
	 */
	public ApiError(){
		message = "";
		code = "";
		loginRequired = false;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setCode(String code) {
		this.code = code;
	}

	public void setLoginRequired( boolean loginRequired ) {
		this.loginRequired = loginRequired;
	}

	public String getMessage() {
		return message;
	}

	public String getCode() {
		return code;
	}

	public boolean isLoginRequired() {
		return loginRequired;
	}
}
