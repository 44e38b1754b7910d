/*
 * Wraps the records list of a PKInfo reply. The field is package-private and stays null until set.
 */
package cn.lorrolix.pk.core.restful.resps;

import cn.lorrolix.pk.core.restful.entities.PKInfo;

import java.util.List;

public class GetPKInfoResp {

	List<PKInfo> records;

	public List<PKInfo> getRecords() {
		return records;
	}

	public void setRecords(List<PKInfo> records) {
		this.records = records;
	}

	@Override
	public String toString() {
		return "GetPKInfoResp{records=" + records + '}';
	}
}
