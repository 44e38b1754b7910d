/*
 * A plain mutable holder for a help step's tip; key stays null and textY stays 0 until the setters
 * run.
 */
package cn.lorrolix.match3.help;

/**
 * 帮助步骤的提示文字：key为语言资源的键，textY为提示框的纵坐标
 */
public class Tip {

	private String key;

	private float textY;

	public String getKey() {
		return key;
	}

	public float getTextY() {
		return textY;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setTextY(float textY) {
		this.textY = textY;
	}

	@Override
	public String toString() {
		return "Tip{" +
				"key='" + key + '\'' +
				", textY=" + textY +
				'}';
	}
}
