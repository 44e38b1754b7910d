/*
 * Holds the name of the actor a help step points at and its padding, which arrives as one
 * comma-separated string. The four int fields hold their defaults or directly set values until
 * initPadding parses that string into them.
 */
package cn.lorrolix.match3.help;

/**
 * 对应help对象的delegate
 */
public class Delegate {

	private String delegateActor;
	
	/**
	 * Values come in the order top, bottom, left, right, which is the order initPadding reads
	 * them.
	 */
	private String padding;// "0,0,0,0"

	public int paddingTop;
	
	public int paddingBottom;
	
	public int paddingLeft;
	
	public int paddingRight;
		
	public String getDelegateActor() {
		return delegateActor;
	}

	public String getPadding() {
		return padding;
	}

	public int getPaddingBottom() {
		return paddingBottom;
	}

	public int getPaddingLeft() {
		return paddingLeft;
	}

	public int getPaddingRight() {
		return paddingRight;
	}

	public int getPaddingTop() {
		return paddingTop;
	}

	/**
	 * A null string leaves the fields unchanged; "4,8,0,2" gives top 4, bottom 8, left 0, right 2.
	 * Fewer than four parts throws ArrayIndexOutOfBoundsException, and parts with spaces or
	 * non-digits throw NumberFormatException.
	 */
	public void initPadding() {
		if(padding!=null) {
			String[] temp=padding.split(",");
			paddingTop=Integer.parseInt(temp[0]);
			paddingBottom=Integer.parseInt(temp[1]);
			paddingLeft=Integer.parseInt(temp[2]);
			paddingRight=Integer.parseInt(temp[3]);
		}
	}

	public void setDelegateActor(String delegateActor) {
		this.delegateActor = delegateActor;
	}

	public void setPadding(String padding) {
		this.padding = padding;
	}

	public void setPaddingBottom(int paddingBottom) {
		this.paddingBottom = paddingBottom;
	}

	public void setPaddingLeft(int paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

	public void setPaddingRight(int paddingRight) {
		this.paddingRight = paddingRight;
	}

	public void setPaddingTop(int paddingTop) {
		this.paddingTop = paddingTop;
	}
	
	public String toString() {
		return "Delegete{" +
				"delegateActor='" + delegateActor + '\'' +
				", padding='" + padding + '\'' +
				", paddingTop=" + paddingTop +
				", paddingBottom=" + paddingBottom +
				", paddingLeft=" + paddingLeft +
				", paddingRight=" + paddingRight +
				'}';
	}
}
