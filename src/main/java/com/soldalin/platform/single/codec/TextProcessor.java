package com.soldalin.platform.single.codec;

/**
 * Decodes the SDK's raw text resources. The encoding is not known here, so decode hands its input
 * back unchanged.
 */
public class TextProcessor {

	private static final TextProcessor instance = new TextProcessor();

	private TextProcessor() {}

	public static TextProcessor getInstance() {
		return instance;
	}

	public String decode(String text) {
		// The output equals the input for every string, null included.
		return text;
	}
}
