package com.soldalin.platform.single.item;

import java.io.Serializable;

/**
 * Three strings whose getters never return null.
 */
public class StringTriple implements Serializable {
	// ~ Instance fields
	// ========================================================================
	private String firstValue = "";
	private String secondValue = "";
	private String thirdValue = "";

	// ~ Constructors
	// =======================================================================
	/**
	 * Constructor
	 */
	public StringTriple(String firstMember, String secondMember, String thirdMember) {
		this.firstValue = firstMember;
		this.secondValue = secondMember;
		this.thirdValue = thirdMember;
	}

	public StringTriple() {
		super();
	}

	// ~ Methods
	// ================================================================================
	/**
	 * Get the firstValue.
	 * 
	 * @return first entry of the StringTriple.
	 */
	public String getFirstValue() {
		if (firstValue == null) {
			firstValue = "";
		}
		return firstValue;
	}

	/**
	 * Get the secondValue.
	 * 
	 * @return second entry of the StringTriple.
	 */
	public String getSecondValue() {
		if (secondValue == null) {
			secondValue = "";
		}
		return secondValue;
	}

	/**
	 * Get the thirdValue.
	 * 
	 * @return third entry of the StringTriple.
	 */
	public String getThirdValue() {
		if (thirdValue == null) {
			thirdValue = "";
		}
		return thirdValue;
	}
}
