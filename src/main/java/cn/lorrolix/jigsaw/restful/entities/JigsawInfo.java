/*
 * Mutable bean holding one record keyed by id and userId that carries a jigsawId, a finished flag
 * and a usedTime, with getters, setters and a toString for logs.
 */
package cn.lorrolix.jigsaw.restful.entities;

public class JigsawInfo {

	/**
	 * id and userId are boxed Integers and may be null, unlike jigsawId, which defaults to 0.
	 */
	private Integer id;
	
	private Integer userId;
	
	private int jigsawId;
	
	private boolean finished;
	
	/**
	 * Its unit is not fixed here; it is a long like JigsawSystem.totalUsedTime.
	 */
	private long usedTime;

	public Integer getId() {
		return id;
	}

	public int getJigsawId() {
		return jigsawId;
	}

	public long getUsedTime() {
		return usedTime;
	}

	public Integer getUserId() {
		return userId;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setJigsawId(int jigsawId) {
		this.jigsawId = jigsawId;
	}

	public void setUsedTime(long usedTime) {
		this.usedTime = usedTime;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "JigsawInfo{" +
				"id=" + id +
				", userId=" + userId +
				", jigsawId=" + jigsawId +
				", finished=" + finished +
				", usedTime=" + usedTime +
				'}';
	}
}
