/*
 * A horizontal scroll pane whose pages sit side by side in one table, and which snaps to the
 * nearest page when a pan, drag or fling ends. act watches scrolling every frame, calls the snap
 * once all motion stops, and can shrink each page by its distance from the pane's center. setWidth
 * and setPageSpacing change every page cell, and the current page is the one chosen by the last
 * snap.
 */
package cn.lorrolix.screens;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

/** A horizontal {@link ScrollPane} with pagination functions. To use this scroll pane, use {@link #addPage(Actor)} to add pages.
 * */
public class PagedScrollPane extends ScrollPane {
	public PagedScrollPane() {
		// The pane starts without a widget; the content table is attached only after the field
		// initializers have run.
		super(null);
		content.defaults().space(50);
		setActor(content);
	}

	public PagedScrollPane(Skin skin) {
		super(null, skin);
		content.defaults().space(50);
		setActor(content);
	}

	public PagedScrollPane(Skin skin, String styleName) {
		super(null, skin, styleName);
		content.defaults().space(50);
		setActor(content);
	}

	public PagedScrollPane(Actor widget, ScrollPaneStyle style) {
		super(null, style);
		content.defaults().space(50);
		setActor(content);
	}
	
	/**
	 * Set while panning, dragging or flinging, so act snaps once, on the first frame after all
	 * three have stopped.
	 */
	private boolean wasPanDragFling = false;
	
	boolean scaleWhenScrolling;
	
	Vector2 tmp = new Vector2();

	/** Container for all pages */
	private Table content = new Table();
	
	Actor currPageActor;

	@Override
	public void act(float delta) {
		super.act(delta);
		
		if(wasPanDragFling && !isPanning() && !isDragging() && !isFlinging()) {
			wasPanDragFling = false;
			scrollToPage();
		} else if(isPanning() || isDragging() || isFlinging()) {
			wasPanDragFling = true;
		}
		
		if(scaleWhenScrolling){
			Array<Actor> pages = content.getChildren();
			for(int i=0;i<pages.size;i++){
				final Actor page = pages.get(i);
				// Maps the page center into this pane's coordinates, reusing tmp for the result.
				tmp = page.localToAscendantCoordinates(this, tmp.set(page.getWidth()/2, page.getHeight()/2));
				double dx = Math.abs(tmp.x - getWidth()/2);
				if(dx > getWidth()/2) dx = getWidth()/2;
				// Scale falls from 1 at the pane center to 0.75 at half a pane width or more: with
				// width 400 and a page center 100 px off center, scale = 1 - 100 / 800 = 0.875.
				page.setScale((float)(1 - dx/(getWidth()*2)));
			}
		}
	}
	
	private void scrollToPage() {
		float w = this.getWidth();
		float scrollX = getScrollX();
		float maxX = getMaxX();
		// Only snap when scrolled strictly between 0 and the maximum X amount (so it doesn't fight overscroll)
		if (!(scrollX >= maxX || scrollX <= 0)) {
			Array<Actor> children = content.getChildren();
			// If there are children
			if (children.size > 0) {
				float clampPoint = 0;
				float clampWidth = 0;
				// Picks the first page whose midpoint lies past scrollX; if no page does, the last
				// page's x and width are kept.
				for(Actor actor : children) {
					clampPoint = actor.getX();
					clampWidth = actor.getWidth();
					if(scrollX < clampPoint + clampWidth*0.5) {
						currPageActor = actor;
						break;
					}
				}
				
				// Shifts left so the chosen page is centered: a pane 480 wide and a page 400 wide
				// at x 450 give 450 - 40 = 410 before clamping.
				clampPoint -= (w-clampWidth)/2;
				
				setScrollX(MathUtils.clamp(clampPoint, 0, maxX));
			}
		}
	}
	
	/**
	 * Adds a page to the pane.
	 */
	public void addPage(Actor page) {
		content.add(page).expandY().fillY();
	}
	

	/**
	 * Adds several pages to the pane.
	 */
	public void addPages(Actor... pages) {
		for(Actor page:pages) {
			content.add(page).expandY().fillY();
		}
	}
	
	public Actor getCurrPageActor() {
		// Until a snap happens, this falls back to the first page; it stays null while the pane
		// has no pages.
		if(currPageActor == null && content.getChildren().size>0) {
			currPageActor = content.getChild(0);
		}
		return currPageActor;
	}

	public void setPageSpacing(float pageSpacing) {
		if(content != null) {
			// Changes both the defaults used for pages added later and the spacing of every
			// existing cell.
			content.defaults().space(pageSpacing);
			for(Cell<?> cell:content.getCells()) {
				cell.space(pageSpacing);
			}
			content.invalidate();
		}
	}
	
	public void setScaleWhenScrolling(boolean scaleWhenScrolling) {
		this.scaleWhenScrolling = scaleWhenScrolling;
	}
	
	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		// content is null if this runs during the ScrollPane constructor, before field
		// initializers. Each existing page cell is made one pane wide; cells added later keep
		// their own width until setWidth is called again.
		if(content != null) {
			for(Cell<?> cell:content.getCells()) {
				cell.width(width);
			}
			content.invalidate();
		}
	}
}
