/*
 * Holds one pet definition as plain properties with getters and setters. PetDefineReader fills one
 * instance for each pet element and files it under its code and level, so those two values
 * together identify an entry. Every field starts at null or 0 except scale, which starts at 1.
 */
package cn.lorrolix.petsystem.entities;

/**
 * One pet type at one level: its spine, animation names, size, happy value and upgrade time; eatX/eatY
 * is where food goes in the pet's own coordinates, scale the spine's scale.
 */
public class PetDefine {

	/**
	 * The pet type code. Together with level it forms the reader's key code_level, for example
	 * petA_3.
	 */
	private String code;

	private int level;

	private String spine;

	private String idle;

	private String happy;

	private float w;

	private float h;

	private float offsetY;

	private int happyValue;

	/**
	 * The wait before the next level, in seconds. PetDefineReader.getUpgradeSeconds also returns 0
	 * when no definition exists, so a missing entry and a stored 0 read alike.
	 */
	private int upgradeSeconds;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getSpine() {
		return spine;
	}

	public void setSpine(String spine) {
		this.spine = spine;
	}

	public String getIdle() {
		return idle;
	}

	public void setIdle(String idle) {
		this.idle = idle;
	}

	public String getHappy() {
		return happy;
	}

	public void setHappy(String happy) {
		this.happy = happy;
	}

	public float getW() {
		return w;
	}

	public void setW(float w) {
		this.w = w;
	}

	public float getH() {
		return h;
	}

	public void setH(float h) {
		this.h = h;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	public int getHappyValue() {
		return happyValue;
	}

	public void setHappyValue(int happyValue) {
		this.happyValue = happyValue;
	}

	public int getUpgradeSeconds() {
		return upgradeSeconds;
	}

	public void setUpgradeSeconds(int upgradeSeconds) {
		this.upgradeSeconds = upgradeSeconds;
	}

	/**
	 * Further animation names, read from XML attributes of the same names. Each stays null when
	 * its attribute is absent.
	 */
	private String touch;
	private String feed;
	private String eat;
	private String wash;
	private String washUp;
	private float eatX;
	private float eatY;
	/**
	 * Starts at 1 here and in the reader, so a definition without a scale attribute keeps the
	 * spine at its own size.
	 */
	private float scale = 1f;

	public String getTouch() { return touch; }
	public void setTouch(String touch) { this.touch = touch; }
	public String getFeed() { return feed; }
	public void setFeed(String feed) { this.feed = feed; }
	public String getEat() { return eat; }
	public void setEat(String eat) { this.eat = eat; }
	public String getWash() { return wash; }
	public void setWash(String wash) { this.wash = wash; }
	public String getWashUp() { return washUp; }
	public void setWashUp(String washUp) { this.washUp = washUp; }
	public float getEatX() { return eatX; }
	public void setEatX(float eatX) { this.eatX = eatX; }
	public float getEatY() { return eatY; }
	public void setEatY(float eatY) { this.eatY = eatY; }
	public float getScale() { return scale; }
	public void setScale(float scale) { this.scale = scale; }
}
