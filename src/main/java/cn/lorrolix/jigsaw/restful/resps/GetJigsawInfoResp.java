/*
 * Holds a list of JigsawInfo as records; the field is package-private and starts null, so
 * getRecords returns null until setRecords is called.
 */
package cn.lorrolix.jigsaw.restful.resps;

import cn.lorrolix.jigsaw.restful.entities.JigsawInfo;

import java.util.List;

public class GetJigsawInfoResp {

	List<JigsawInfo> records;

	public List<JigsawInfo> getRecords() {
		return records;
	}

	public void setRecords(List<JigsawInfo> records) {
		this.records = records;
	}
}
