/*
 * Holds a list of JigsawSystem as records; the field is package-private and starts null, so
 * getRecords returns null until setRecords is called.
 */
package cn.lorrolix.jigsaw.restful.resps;

import cn.lorrolix.jigsaw.restful.entities.JigsawSystem;

import java.util.List;

public class GetJigsawSystemResp {

	List<JigsawSystem> records;

	public List<JigsawSystem> getRecords() {
		return records;
	}

	public void setRecords(List<JigsawSystem> records) {
		this.records = records;
	}
}
