/*
 * Loads a level through a LevelDataParser, then makes sure it has partner candidates, a default
 * partner and a Partner object before it is returned.
 */
package cn.lorrolix.match3.core.utils;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.Partner;

/**
 * 关卡数据加载分析代理
 */
public class LevelDataReaderAgent {
	
	/**
	 * 获取关卡数据
	 * @param levelNumber 关卡编号
	 * @return 关卡数据实体
	 */
	public LevelDataDefinition getLevelData(int levelNumber){	
		return getLevelData(levelNumber, new LevelDataParser());
	}
	
	/**
	 * 关卡数据后处理
	 */
	public void postProcess(LevelDataDefinition def){
		if(def.getCandidatePartners().isEmpty() || def.getDefaultPartner()==null){
			// When partner data is missing, one of six preset trios is chosen from the hash of the
			// targets' string form. floorMod keeps the index in 0 to 5 even for a negative hash,
			// so -7 selects case 5. Existing candidate entries are kept, and the preset names are
			// put with count 15.
			switch(Math.floorMod(def.getPassCondition().getTargets().toString().hashCode(), 6)){
			case 0:
				def.getCandidatePartners().put("A", 15);
				def.getCandidatePartners().put("B", 15);
				def.getCandidatePartners().put("C", 15);
				def.setDefaultPartner("A");
				break;
			case 1:
				def.getCandidatePartners().put("A", 15);
				def.getCandidatePartners().put("B", 15);
				def.getCandidatePartners().put("D", 15);
				def.setDefaultPartner("B");
				break;
			case 2:
				def.getCandidatePartners().put("A", 15);
				def.getCandidatePartners().put("B", 15);
				def.getCandidatePartners().put("E", 15);
				def.setDefaultPartner("E");
				break;	
			case 3:
				def.getCandidatePartners().put("B", 15);
				def.getCandidatePartners().put("C", 15);
				def.getCandidatePartners().put("D", 15);
				def.setDefaultPartner("C");
				break;		
			case 4:
				def.getCandidatePartners().put("B", 15);
				def.getCandidatePartners().put("C", 15);
				def.getCandidatePartners().put("E", 15);
				def.setDefaultPartner("B");
				break;		
			case 5:
				def.getCandidatePartners().put("C", 15);
				def.getCandidatePartners().put("D", 15);
				def.getCandidatePartners().put("E", 15);
				def.setDefaultPartner("D");
				break;
			}
			
		}
		String defaultPartner = def.getDefaultPartner();
		// The count is unboxed from the map, so a default partner that is not among the candidates
		// throws a NullPointerException.
		int defaultPartnerCount = def.getCandidatePartners().get(defaultPartner);
		def.setPartner(new Partner(defaultPartner, defaultPartnerCount));
	}
	
	/**
	 * 获取关卡数据
	 * @param levelNumber 关卡编号
	 * @param parser 解析器
	 * @return 关卡数据实体
	 */
	public LevelDataDefinition getLevelData(int levelNumber,LevelDataParser parser){
		// postProcess changes def in place, and the same object is returned.
		LevelDataDefinition def = parser.getLevelData(levelNumber);
		postProcess(def);
		return def;
	}
}
