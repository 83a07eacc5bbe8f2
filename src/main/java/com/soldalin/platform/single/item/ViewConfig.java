package com.soldalin.platform.single.item;

import android.view.View;

import java.io.Serializable;

/**
 * Settings for one view: name, label, tip and hint strings, an Android View reference, an int
 * position and an enabled flag, each with a getter and setter. Until set, position reads 0,
 * enabled reads false and the rest read null.
 */
public class ViewConfig implements Serializable {
	private String name;
	private String label;
	private String tip;
	private String hint;
	private View view;
	private int position;
	private boolean enabled;

	public void setPosition(int position) {
		this.position = position;
	}

	public void setView(View view) {
		this.view = view;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getName() {
		return name;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public String getHint() {
		return hint;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getTip() {
		return tip;
	}

	public int getPosition() {
		return position;
	}

	public View getView() {
		return view;
	}
}
