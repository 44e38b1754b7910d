/*
 * Holds one jigsaw picture's settings as plain properties: its id and section, its fragment count,
 * its image, thumbnail, frame and spine names, and currFragments.
 */
package cn.lorrolix.jigsaw.entities;

/**
 * One jigsaw picture from jigsaws.xml, with the fragments the player has put into it.
 */
public class JigsawDefine {

	/**
	 * No setter checks its value, so the id, section and both counts take whatever the loader
	 * passes, including zero or negatives.
	 */
	private int id;

	private int section;

	private int fragments;

	private String image;

	private String thumbnail;

	private String frame;

	private String spine;

	private int currFragments;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSection() {
		return section;
	}

	public void setSection(int section) {
		this.section = section;
	}

	public int getFragments() {
		return fragments;
	}

	public void setFragments(int fragments) {
		this.fragments = fragments;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getFrame() {
		return frame;
	}

	public void setFrame(String frame) {
		this.frame = frame;
	}

	public String getSpine() {
		return spine;
	}

	public void setSpine(String spine) {
		this.spine = spine;
	}

	public int getCurrFragments() {
		return currFragments;
	}

	public void setCurrFragments(int currFragments) {
		this.currFragments = currFragments;
	}

	@Override
	public String toString() {
		// Only the numeric fields are printed; the image, thumbnail, frame and spine names are
		// left out.
		return "JigsawDefine{id=" + id + ", section=" + section + ", fragments=" + fragments + ", currFragments=" + currFragments + '}';
	}
}
