/*
 * Plain holder for one help step's disabled entries, position, tip and delegate, with accessors
 * and a toString that prints the entries as an array.
 */
package cn.lorrolix.match3.help;

import java.util.Arrays;

/**
 * 对应help表内容每个帮助步骤
 */
public class HelpStep {
	
	/**
	 * Stays null unless it is set; toString then prints "null" for it, because Arrays.toString
	 * accepts a null array.
	 */
	private String[] disabledArray=null;
	
	private Pos pos;
	
	private Tip tip;
	
	/**
	 * May be null, and HelpData.init skips the padding parse for such a step.
	 */
	private Delegate delegate;
	
	public Delegate getDelegate() {
		return delegate;
	}

	public String[] getDisabledArray() {
		return disabledArray;
	}

	public Pos getPos() {
		return pos;
	}

	public Tip getTip() {
		return tip;
	}

	public void setDelegate(Delegate delegate) {
		this.delegate = delegate;
	}

	public void setDisabledArray(String[] disabledArray) {
		this.disabledArray = disabledArray;
	}

	public void setPos(Pos pos) {
		this.pos = pos;
	}

	public void setTip(Tip tip) {
		this.tip = tip;
	}
	
	@Override
	public String toString() {
		return "HelpStep{" +
				"disabledArray=" + Arrays.toString(disabledArray) +
				", pos=" + pos +
				", tip=" + tip +
				", delegate=" + delegate +
				'}';
	}
}
