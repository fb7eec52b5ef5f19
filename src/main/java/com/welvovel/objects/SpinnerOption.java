package com.welvovel.objects;

/**
 * 下拉框选项：value 为提交的值，text 为显示的文字。
 */
public class SpinnerOption {
	private String value;
	private String text;

	public SpinnerOption(String value, String text) {
		this.value = value;
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	/**
	 * The spinner's ArrayAdapter shows this text.
	 */
	@Override
	public String toString() {
		return text;
	}
}
