/*
 * Sign-up request body that Gson writes under the SerializedName keys. Grade is stored as a
 * CubeEnums.GradeFlag constant name and parsed back with a None fallback, while locale is a plain
 * string. password and confirmPassword are both carried as given, and nothing in this class
 * compares them.
 */
package com.fenvonia.api.api.model.account;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeEnums;

import java.io.Serializable;

import net.fendevo.library.util.StringUtil;

/**
 * 회원가입 인풋
 */
public class RegisterInput implements Serializable {

	/**
	 * 사용자명
	 */
	@SerializedName("UserName")
	private String username;

	/**
	 * 비밀번호
	 */
	@SerializedName("Password")
	private String password;

	/**
	 * 비밀번호 확인
	 */
	@SerializedName("ConfirmPassword")
	private String confirmPassword;

	/**
	 * 사용 언어
	 */
	@SerializedName("Locale")
	private String locale;

	/**
	 * 닉네임
	 */
	@SerializedName("Nickname")
	private String nickname;

	/**
	 * 학년
	 */
	@SerializedName("Grade")
	private String grade;

	/**
	 * 학년 정보 신뢰성
	 */
	@SerializedName("IsGradeReliable")
	private boolean gradeReliable;

	/**
	 * As an int it is always written, as 0 when never set.
	 */
	@SerializedName("ShareId")
	private int shareId;

	@SerializedName("Code")
	private String code;

	@SerializedName("Email")
	private String email;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	public String getLocale() {
		return locale;
	}

	/**
	 * Stored as given with no check against FendevoLocale names, unlike the enum-backed fields.
	 */
	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * valueOf accepts only an exact constant name. An empty, unset or unknown grade reports None
	 * after the stack trace is printed, so callers cannot tell an unset grade from an invalid one.
	 */
	public CubeEnums.GradeFlag getGrade() {
		try {
			if (!StringUtil.isNullorEmpty(grade)) {
				return CubeEnums.GradeFlag.valueOf(grade);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return CubeEnums.GradeFlag.None;
	}

	/**
	 * A null argument is ignored, so the grade cannot be cleared through this setter.
	 */
	public void setGrade(CubeEnums.GradeFlag grade) {
		if (grade != null) {
			this.grade = grade.name();
		}
	}

	/**
	 * False until set, and always written because it is a primitive.
	 */
	public boolean isGradeReliable() {
		return gradeReliable;
	}

	public void setGradeReliable(boolean gradeReliable) {
		this.gradeReliable = gradeReliable;
	}

	public int getShareId() {
		return shareId;
	}

	public void setShareId(int shareId) {
		this.shareId = shareId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
