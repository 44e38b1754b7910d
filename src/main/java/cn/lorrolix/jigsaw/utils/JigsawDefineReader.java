/*
 * Parses the jigsaw definitions XML once into a shared list of JigsawDefine values. getInstance
 * builds the singleton on its first call, reads FILE_PATH through GameConfig.readFile, and turns
 * every child of the root element, whatever its tag, into one JigsawDefine in document order.
 * getJigsaws then returns that same list to all callers.
 */
package cn.lorrolix.jigsaw.utils;

import cn.lorrolix.jigsaw.entities.JigsawDefine;

import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.util.ArrayList;
import java.util.List;

import app.config.GameConfig;

public class JigsawDefineReader {
	/**
	 * Read only by the first getInstance call, so changing it later has no effect on data already
	 * loaded.
	 */
	public static String FILE_PATH = "jigsaws.xml";
	private List<JigsawDefine> jigsaws;
	private static JigsawDefineReader instance;

	public static synchronized JigsawDefineReader getInstance() {
		if (instance == null) {
			instance = new JigsawDefineReader();
			instance.jigsaws = instance.load(FILE_PATH);
		}
		return instance;
	}

	private List<JigsawDefine> load(String file) {
		String xml = GameConfig.readFile(file);
		return loadByXML(xml);
	}

	private List<JigsawDefine> loadByXML(String xml) {
		List<JigsawDefine> vos = new ArrayList<JigsawDefine>();
		XmlReader xmlReader = new XmlReader();
		Element rootElement = xmlReader.parse(xml);
		int numChildren = rootElement.getChildCount();
		for (int i = 0; i < numChildren; i++) {
			Element element = rootElement.getChild(i);
			JigsawDefine vo = parseJigsawDefine(element);
			vos.add(vo);
		}
		return vos;
	}

	private JigsawDefine parseJigsawDefine(Element element) {
		// Missing attributes fall back to id 1, section 1, fragments 0 and empty strings.
		int id = element.getIntAttribute("id", 1);
		int section = element.getIntAttribute("section", 1);
		int fragments = element.getIntAttribute("fragments", 0);
		String image = element.getAttribute("image", "");
		String thumbnail = element.getAttribute("thumbnail", "");
		String frame = element.getAttribute("frame","");
		String spine =  element.getAttribute("spine", "");
		
		JigsawDefine vo = new JigsawDefine();
		vo.setId(id);
		vo.setSection(section);
		vo.setFragments(fragments);
		vo.setImage(image);
		vo.setThumbnail(thumbnail);
		vo.setFrame(frame);
		vo.setSpine(spine);
		return vo;
	}

	public List<JigsawDefine> getJigsaws() {
		return jigsaws;
	}
}
