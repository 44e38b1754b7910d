/*
 * A plain mutable pair of cell coordinates for a help step; both start at 0 until the setters run.
 */
package cn.lorrolix.match3.help;

/**
 * 帮助步骤指向的格子坐标
 */
public class Pos {

	private int posX;

	private int posY;

	public int getPosX() {
		return posX;
	}

	public int getPosY() {
		return posY;
	}

	public void setPosX(int posX) {
		this.posX = posX;
	}

	public void setPosY(int posY) {
		this.posY = posY;
	}

	@Override
	public String toString() {
		return "Pos{" +
				"posX=" + posX +
				", posY=" + posY +
				'}';
	}
}
