package com.soldalin.platform.single.item;

import java.io.Serializable;

/**
 * The product the game asks to pay for; it travels to the pay screen as an Intent extra.
 */
public class GamePropsInfo implements Serializable {
	/**
	 * Kept fixed so a copy serialized into an Intent still reads after fields are added.
	 */
	private static final long serialVersionUID = 1L;
}
