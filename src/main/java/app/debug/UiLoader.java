/*
 * Parses an XML layout and applies the root element's attributes to the target group. It then
 * walks the child elements depth-first, and for each one creates the actor, applies the shared
 * attributes (name, size, position, origin, scale, rotation, visibility, colour, touchability) and
 * adds it to its parent. A Group element with a template attribute is first filled from that
 * template, so the element's own attributes and children apply on top of it. Images, nine-patches,
 * fonts and Spine actors come from the GameAssets held by GameApp.
 */
package app.debug;

import app.core.GameApp;
import app.core.GameAssets;
import app.i18n.LanguageProvider;
import app.widgets.IconButton;
import app.widgets.ImageLabelButton;
import app.widgets.LabelButton;
import app.widgets.NinePatchProgressBar;
import app.widgets.TextureProgressBar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.XmlReader;
import com.lorrolix.common.scene2d.ui.actors.BaseProgressBar;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;

/**
 * Builds actors from the XML layouts under ui/: a path ending in ".xml" is read as is, any other
 * name as the template ui/template/NAME.xml. The root element's attributes apply to the target
 * group and its children are added to it; each child tag names the actor type to create.
 */
public final class UiLoader {
	/**
	 * One parser shared by every load.
	 */
	private static final XmlReader reader = new XmlReader();
	/**
	 * Created on the first label that has no font attribute, then shared by all such labels.
	 */
	private static BitmapFont defaultFont;

	/**
	 * For example, "shop" reads ui/template/shop.xml, while "ui/dialog/a.xml" is read unchanged.
	 */
	public static Group load(Group target, String nameOrPath) {
		String path = nameOrPath.endsWith(".xml") ? nameOrPath : "ui/template/" + nameOrPath + ".xml";
		XmlReader.Element root = reader.parse(Gdx.files.internal(path));
		// The root's name attribute is applied only when the target has no name yet, so a named
		// group keeps its own name.
		applyCommon(target, root, target.getName() == null);
		addChildren(target, root);
		return target;
	}

	public static Group createGroup(String nameOrPath) {
		return load(new Group(), nameOrPath);
	}

	/**
	 * Each alias below forwards to load, so each of them accepts either a template name or an .xml
	 * path.
	 */
	public static Group loadFile(Group target, String path) { return load(target, path); }

	public static Group loadLayout(Group target, String path) { return load(target, path); }

	public static Group loadDialog(Group target, String path) { return load(target, path); }

	public static Group loadUi(Group target, String path) { return load(target, path); }

	public static Group buildFromXml(Group target, String path) { return load(target, path); }

	public static Group loadTemplate(Group target, String name) { return load(target, name); }

	public static Group loadFragment(Group target, String name) { return load(target, name); }

	public static Group buildFromTemplate(Group target, String name) { return load(target, name); }

	public static Group buildFromPrefab(Group target, String name) { return load(target, name); }

	public static Group loadActor(Group target, String name) { return load(target, name); }

	public static Group loadView(Group target, String name) { return load(target, name); }

	public static Group bind(Group target, String name) { return load(target, name); }

	public static Group bindWidget(Group target, String name) { return load(target, name); }

	public static Group bindUI(Group target, String name) { return load(target, name); }

	private static void addChildren(Group parent, XmlReader.Element element) {
		for (int i = 0; i < element.getChildCount(); i++) {
			XmlReader.Element child = element.getChild(i);
			Actor actor = createActor(child);
			applyCommon(actor, child, true);
			parent.addActor(actor);
			// A LabelButton is a Group, but child elements under a LabelButton element are not
			// read.
			if (actor instanceof Group && !(actor instanceof LabelButton)) {
				addChildren((Group) actor, child);
			}
		}
	}

	/** Creates the actor an element describes; "template" on a Group fills it from that template first. */
	public static Actor createActor(XmlReader.Element e) {
		String type = e.getName();
		GameAssets assets = GameApp.getInstance().assets;
		String image = e.getAttribute("image", null);
		switch (type) {
		case "Group":
			Group group = new Group();
			// Here load names the new group from the template root. The applyCommon call in
			// addChildren then runs afterwards, so a name, size or position on this element
			// overrides the template's. Rotation, scale and visibility are reset to the element's
			// values or their defaults.
			if (e.getAttribute("template", null) != null) {
				load(group, e.getAttribute("template"));
			}
			return group;
		case "Image":
			// With no image attribute, the Image gets a null drawable.
			return new Image(image == null ? null : drawable(e, image));
		case "Label":
			Label label = label(e);
			// align is read as an integer Align mask and defaults to centred.
			label.setAlignment(e.getIntAttribute("align", Align.center));
			label.setWrap(e.getBooleanAttribute("wrap", false));
			return label;
		case "ImageButton":
			String down = e.getAttribute("imageDown", null);
			// The pressed image is a plain drawable even when the element has a ninepatch
			// attribute.
			return new ImageButton(drawable(e, image), down == null ? null : assets.getDrawable(down));
		case "LabelButton":
			// The cast requires the up image, whether nine-patch or plain, to be a BaseDrawable.
			return new LabelButton((BaseDrawable) drawable(e, image), label(e));
		case "ImageLabelButton":
			return new ImageLabelButton((BaseDrawable) drawable(e, image),
					(TextureRegionDrawable) assets.getDrawable(e.getAttribute("icon")), label(e));
		case "IconButton":
			return new IconButton(drawable(e, image), assets.getDrawable(e.getAttribute("icon")));
		case "SpineActor":
			app.widgets.SpineActor spine = assets.create(e.getAttribute("spine"), e.getFloatAttribute("timeScale", 1f));
			if (e.getAttribute("skin", null) != null) {
				spine.setSkin(e.getAttribute("skin"));
			}
			if (e.getAttribute("animation", null) != null) {
				// Animations loop unless loop="false" is given.
				spine.setAnimation(e.getAttribute("animation"), e.getBooleanAttribute("loop", true));
			}
			return spine;
		case "TextureProgressBar":
			return new TextureProgressBar(e.getFloatAttribute("value", 0f), assets.findRegion(image),
					assets.findRegion(e.getAttribute("fill")));
		case "NinePatchProgressBar":
			// Progress bars pass ninepatch through as a list of integers of any length, for
			// example "8,8,4,4" giving {8, 8, 4, 4}. drawable() skips nine-patch building for
			// these tags.
			String[] pads = e.getAttribute("ninepatch", "0,0,0,0").split(",");
			int[] padding = new int[pads.length];
			for (int i = 0; i < pads.length; i++) {
				padding[i] = Integer.parseInt(pads[i].trim());
			}
			return new NinePatchProgressBar(e.getFloatAttribute("value", 0f), assets.findRegion(image),
					assets.findRegion(e.getAttribute("fill")), padding);
		default:
			try {
				// Any other tag needs a class attribute naming an Actor subclass with a public
				// no-argument constructor. A missing attribute or any failure turns into an
				// IllegalArgumentException that names the tag.
				return (Actor) Class.forName(e.getAttribute("class")).getConstructor().newInstance();
			} catch (Exception ex) {
				throw new IllegalArgumentException("unknown layout element " + type, ex);
			}
		}
	}

	private static Drawable drawable(XmlReader.Element e, String image) {
		String ninePatch = e.getAttribute("ninepatch", null);
		// Without a ninepatch attribute, or for a ProgressBar tag, the image is looked up as a
		// plain drawable.
		if (ninePatch == null || e.getName().endsWith("ProgressBar")) {
			return GameApp.getInstance().assets.getDrawable(image);
		}
		// Only the first four comma-separated values are used, in the order written.
		String[] p = ninePatch.split(",");
		return GameApp.getInstance().assets.getNinePatch(image, Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()),
				Integer.parseInt(p[2].trim()), Integer.parseInt(p[3].trim()), false, false);
	}

	private static FntLabel label(XmlReader.Element e) {
		String fontPath = e.getAttribute("font", null);
		BitmapFont font;
		if (fontPath == null) {
			if (defaultFont == null) {
				defaultFont = new BitmapFont();
			}
			font = defaultFont;
		} else {
			GameAssets assets = GameApp.getInstance().assets;
			// The font is loaded through GameAssets before being fetched from its asset manager.
			assets.load(fontPath, BitmapFont.class, true);
			font = assets.manager.get(fontPath, BitmapFont.class);
		}
		String text = e.getAttribute("text", "");
		// Text starting with "vstring/" is looked up through LanguageProvider. Other text is shown
		// as written.
		if (text.startsWith("vstring/")) {
			text = LanguageProvider.getString(text);
		}
		// fontColor defaults to "255,255,255" and is parsed by ActorLayout.parseColor.
		FntLabel label = new FntLabel(text, new Label.LabelStyle(font, ActorLayout.parseColor(e.getAttribute("fontColor", "255,255,255"))));
		label.setFontScale(e.getFloatAttribute("fontScale", 1f));
		return label;
	}

	private static void applyCommon(Actor actor, XmlReader.Element e, boolean setName) {
		if (setName && e.getAttribute("name", null) != null) {
			actor.setName(e.getAttribute("name"));
		}
		// Explicit width and height win. A Layout without a width takes its preferred width, and
		// its preferred height unless height is given. For example, a Label with height="40" and
		// no width gets its preferred width and a height of 40.
		float width = e.getFloatAttribute("width", actor.getWidth());
		float height = e.getFloatAttribute("height", actor.getHeight());
		if (actor instanceof Layout && !e.hasAttribute("width")) {
			width = ((Layout) actor).getPrefWidth();
			height = e.hasAttribute("height") ? height : ((Layout) actor).getPrefHeight();
		}
		actor.setSize(width, height);
		// Position defaults to the actor's current place, so a template's position survives when
		// the element gives none.
		actor.setPosition(e.getFloatAttribute("x", actor.getX()), e.getFloatAttribute("y", actor.getY()));
		// The origin defaults to the centre of the size set just above, so rotation and scale
		// pivot on the middle.
		actor.setOrigin(e.getFloatAttribute("originX", width / 2f), e.getFloatAttribute("originY", height / 2f));
		float scale = e.getFloatAttribute("scale", 1f);
		// scale sets both axes, and scaleX or scaleY override one each. For example, scale="2"
		// scaleY="1" gives 2 by 1.
		actor.setScale(e.getFloatAttribute("scaleX", scale), e.getFloatAttribute("scaleY", scale));
		actor.setRotation(e.getFloatAttribute("rotation", 0f));
		actor.setVisible(e.getBooleanAttribute("visible", true));
		if (e.hasAttribute("color")) {
			actor.setColor(ActorLayout.parseColor(e.getAttribute("color")));
		}
		// Applied after color, so alpha overrides the colour's own alpha.
		if (e.hasAttribute("alpha")) {
			actor.getColor().a = e.getFloatAttribute("alpha");
		}
		// maxValue defaults to 1 for every progress bar.
		if (actor instanceof BaseProgressBar) {
			((BaseProgressBar) actor).maxValue = e.getFloatAttribute("maxValue", 1f);
		}
		if (e.hasAttribute("touchable")) {
			// The value must match a Touchable constant name exactly, or valueOf throws.
			actor.setTouchable(Touchable.valueOf(e.getAttribute("touchable")));
		}
	}
}
