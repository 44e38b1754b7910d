/*
 * A mutable holder for one user's PK row. Every field is boxed, so any of them can be null, and
 * unboxing score or playTimes without a check throws.
 */
package cn.lorrolix.pk.core.restful.entities;

/**
 * One user's PK record on the server: score, play count, crack flag and stored boosters.
 */
public class PKInfo {

	private Integer id;

	private Integer userId;

	private Integer score;

	private Integer playTimes;

	private Integer crack;

	/**
	 * The stored boosters as one string; this class neither parses nor checks its layout.
	 */
	private String boosterInfo;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public Integer getPlayTimes() {
		return playTimes;
	}

	public void setPlayTimes(Integer playTimes) {
		this.playTimes = playTimes;
	}

	public Integer getCrack() {
		return crack;
	}

	public void setCrack(Integer crack) {
		this.crack = crack;
	}

	public String getBoosterInfo() {
		return boosterInfo;
	}

	public void setBoosterInfo(String boosterInfo) {
		this.boosterInfo = boosterInfo;
	}

	@Override
	public String toString() {
		return "PKInfo{" +
				"id=" + id +
				", userId=" + userId +
				", score=" + score +
				", playTimes=" + playTimes +
				", crack=" + crack +
				", boosterInfo='" + boosterInfo + '\'' +
				'}';
	}
}
