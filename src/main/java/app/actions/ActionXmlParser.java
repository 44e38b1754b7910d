package app.actions;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.lorrolix.common.entity.ActionDefine;

/** Reads an action define from XML: the tag is the action type, the "name" attribute its name, other attributes its params, child tags its child actions. */
public final class ActionXmlParser {

    public static ActionDefine parse(XmlReader.Element element, int depth) {
        ActionDefine define = new ActionDefine();
        define.type = element.getName();
        ObjectMap<String, String> attributes = element.getAttributes();
        if (attributes != null) {
            for (ObjectMap.Entry<String, String> e : attributes) {
                if ("name".equals(e.key)) {
                    define.actionName = e.value;
                } else {
                    define.params.put(e.key, e.value);
                }
            }
        }
        for (int i = 0; i < element.getChildCount(); i++) {
            define.children.add(parse(element.getChild(i), depth + 1));
        }
        return define;
    }
}
