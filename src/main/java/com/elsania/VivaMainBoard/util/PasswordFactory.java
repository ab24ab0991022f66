package com.elsania.VivaMainBoard.util;

import java.security.SecureRandom;

/**
 * 소문자(a-z) 3글자와 5글자 숫자로 패스워드를 만듭니다.
 */
public class PasswordFactory {
	
	private static final SecureRandom RANDOM = new SecureRandom();
	
	/**
	 * 영소문자 3글자 + 숫자 5글자 조합의 랜덤한 8글자 패스워드를 만들어서 알려준다. 
	 * @return
	 */
	public static String getRandomPassword() {
		// Output is always 8 characters: 3 letters then 5 digits.
		StringBuilder passwordBuilder = new StringBuilder(8);
		
		for (int i = 0; i < 3; i++) {
			passwordBuilder.append(randomLowerCharacter());
		}
		
		int randomNumber = RANDOM.nextInt(100000);
		// The range is 0 to 99999, and %05d keeps leading zeros, so 42 becomes "00042".
		passwordBuilder.append(String.format("%05d", randomNumber));
		
		return passwordBuilder.toString();
	}
	
	
	/**
	 * 소문자 알파벳 a-z 사이에서 랜덤하게 글자 하나를 뽑는 함수입니다.
	 * @return
	 */
	public static char randomLowerCharacter() {
		// 97 is 'a', and nextInt(26) covers 0 to 25, giving 'a' through 'z'.
		return (char)(97 + RANDOM.nextInt(26));
	}
}
