/*
 * Holds a serializable collection of parameter-type strings, created as an empty ArrayList;
 * getParamsType returns that live collection rather than a copy, so callers fill it by adding to
 * the returned object.
 */
package com.soldalin.platform.single.item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class XLAllParams implements Serializable {
	private static final long serialVersionUID = -5421648996489476911L;
	Collection<String> paramsType = new ArrayList<String>();

	public Collection<String> getParamsType() {
		return paramsType;
	}
}
