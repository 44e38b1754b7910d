/*
 * Plain holder grouping an XmlReader, layer names, a type map and a list of name-and-count
 * entries, with no behavior.
 */
package app.core;

import com.badlogic.gdx.utils.XmlReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TmxParseState {
  public XmlReader reader;
  public List<String> layerNames;
  public HashMap typeMap;
  public ArrayList entries;

  public static final class TmxEntry {
	      public String name;
	      public int count;
	  }
   }
