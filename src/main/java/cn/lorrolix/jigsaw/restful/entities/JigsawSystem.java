/*
 * Mutable bean holding a record keyed by id and userId that carries a fragment count, a finished
 * count and a total used time, with getters, setters and a toString for logs.
 */
package cn.lorrolix.jigsaw.restful.entities;

public class JigsawSystem {

	/**
	 * id and userId are boxed and may be null, while the int and long counters default to 0.
	 */
	private Integer id;
	
	private Integer userId;
	
	private int jigsawFragments;
	
	private int finishedCount;
	
	/**
	 * This is a long, the same type as JigsawInfo.usedTime.
	 */
	private long totalUsedTime;

	public int getFinishedCount() {
		return finishedCount;
	}

	public Integer getId() {
		return id;
	}

	public int getJigsawFragments() {
		return jigsawFragments;
	}

	public long getTotalUsedTime() {
		return totalUsedTime;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setFinishedCount(int finishedCount) {
		this.finishedCount = finishedCount;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setJigsawFragments(int jigsawFragments) {
		this.jigsawFragments = jigsawFragments;
	}

	public void setTotalUsedTime(long totalUsedTime) {
		this.totalUsedTime = totalUsedTime;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "JigsawSystem{" +
				"id=" + id +
				", userId=" + userId +
				", jigsawFragments=" + jigsawFragments +
				", finishedCount=" + finishedCount +
				", totalUsedTime=" + totalUsedTime +
				'}';
	}
}
