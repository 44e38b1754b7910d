/*
 * Dialog for picking a head picture: it takes a user snapshot, builds a scrollable five-column
 * grid of head images, moves a check image onto the tapped one, and on confirm saves the choice
 * and, when logged in, sends it to the user service before hiding. initProperties must run before
 * initUI and bindListeners, because the list it creates is filled in initUI and gets listeners in
 * bindListeners. The tapped name is shared between the picture listeners and the confirm listener.
 */
package app.dialog;

import api.ApiConfig;
import app.core.GameApp;
import app.core.GameStorage;
import app.debug.ActorLayout;
import app.debug.DebugLog;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.login.LoginChecker;
import app.user.GameUserInfo;
import app.ui.AdoptDialogWidgets;
import app.widgets.LabelButton;
import cn.lorrolix.frame.PopDialog;
import cn.lorrolix.restful.entity.SocializeUser;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import java.util.ArrayList;

public class SelectHeadDialog extends PopDialog{

	private AdoptDialogWidgets ui = new AdoptDialogWidgets();
	
	private GameUserInfo userInfo;
	private ArrayList<Actor> headPics;
	/**
	 * Head picture name at open time; confirm saves only when the selection differs from it.
	 */
	private String currentHeadPic;
	/**
	 * Name of the last tapped picture, null until a picture is tapped.
	 */
	private String selectedHeadPic;
	/**
	 * Runnable passed to hide when confirm is clicked.
	 */
	public Runnable afterHide;
	
	public SelectHeadDialog() {
		super(false);
	}

	@Override
	public void initProperties() {
		headPics = new ArrayList<Actor>();
		
		userInfo = GameStorage.getInstance().createUserSnapshot();
		currentHeadPic = userInfo.socializeUser.getHeadPicFileName();
	}

	@Override
	public void bindUI() {
		
		UiLoader.load(this, "ui/dialog/select_head_dialog.xml");
	}

	@Override
	public void initUI() {
		
		AdoptDialogWidgets ui = this.ui;
		
		ui.contentGroup = findActor("contentGroup");
		ui.okImage = findActor("ok");
		ImageButton close = findActor("close");
		ui.confirmButton = findActor("confirm");
		
		//head pictures
		ArrayList<String> headPicNames = GameStorage.getHeadPicNames();
		Group headPicGroup = new Group();
		for(String headPicName : headPicNames) {
			// Each actor is named after its picture, so the click handler can find it again with
			// findActor.
			Actor headPic = GameApp.getInstance().loader.createActor("common/"+headPicName);
			headPic.setSize(90, 90);
			headPic.setName(headPicName);
			headPics.add(headPic);
		}
		
		float dis_x = 15;
		float dis_y = 30;
		float firstX = 0;
		float firstY = 0;
		
		int c = 5;
		Actor[] headPicas = headPics.toArray(new Actor[]{});
		// The row count rounds up, so 12 pictures in 5 columns give 3 rows.
		int r = (int) Math.ceil(headPicas.length*1f/c);
		
		// The cell size is read from the first picture, which is 90 by 90 from above; the name
		// list must not be empty, because index 0 is read.
		float headWidth = headPicas[0].getWidth();
		float headHeight = headPicas[0].getHeight();
		
		// grid of c columns, the first row on top
		for(int i=0;i<headPicas.length;i++) {
			Actor headPic = headPicas[i];
			headPicGroup.addActor(headPic);
			// Rows are counted from the bottom so that picture 0 lands in the top row; with 3
			// rows, picture 7 sits at column 2 and row 1, at x = 210 and y = 120, and picture 10
			// sits in row 0.
			int row = (r-1-i/c);
			headPic.setPosition(firstX + ((headWidth+dis_x)*(i%c)), firstY + ((headHeight+dis_y)*row));
		}
		
		// The group covers the grid without trailing gaps: 5 columns give 5*90+4*15 = 510 wide,
		// and 3 rows give 3*90+2*30 = 330 high.
		float width = c*headWidth + (c-1)*dis_x;
		float height = r*headHeight + (r-1)*dis_y;
		headPicGroup.setSize(width, height);
		
		ScrollPane headPicScrollPane= new ScrollPane(headPicGroup);
		// The pane is as wide as the grid and as tall as the content group, and with horizontal
		// scrolling off it scrolls only vertically.
		headPicScrollPane.setSize(headPicGroup.getWidth(), ((Group) ui.contentGroup).getHeight());
		headPicScrollPane.setScrollingDisabled(true,false);
		((Group) ui.contentGroup).addActor(headPicScrollPane);
		ActorLayout.centerVertically(headPicScrollPane);
	}

	@Override
	public void bindListeners() {
		
		AdoptDialogWidgets ui = this.ui;
		
		//confirm button
		((LabelButton) ui.confirmButton).addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.close");
				
				// Nothing is saved when no picture was tapped or the same picture was picked; in
				// either case the dialog still hides.
				if(selectedHeadPic!=null && !selectedHeadPic.equals(currentHeadPic)) {
					userInfo.socializeUser.setHeadPicFileName(selectedHeadPic);
					GameStorage.getInstance().saveUser(userInfo);
					
					// The server update needs a login service that reports a login; the local save
					// above happens either way.
					if(LorroLix.loginService!=null && ((LoginChecker) LorroLix.loginService).isLoggedIn()) {
						// The update carries only the id and the head picture name, both read from
						// a new snapshot taken after the save.
						SocializeUser currentUser = GameStorage.getInstance().createUserSnapshot().socializeUser;
						SocializeUser updateUser = new SocializeUser();
						updateUser.setId(currentUser.getId());
						updateUser.setHeadPicFileName(currentUser.getHeadPicFileName());
						ApiConfig.userService.updateUser(updateUser,null);
						DebugLog.debug("submitHeadImage() - headName="+currentUser.getHeadPicFileName());
					}
				}
				
				hide(afterHide);
			}
		});
		
		//head pictures
		for(Actor p : headPics) {
			
			final Actor actor = p;

			p.addListener(new ClickListener(){

				@Override
				public void clicked(InputEvent event, float x, float y) {
					SoundPlayer.play("common/sound.button.close");
					
					selectedHeadPic = actor.getName();
					
					if(selectedHeadPic!=null) {
						Actor p = findActor(selectedHeadPic);
						if(p!=null) {
							// The tapped picture's origin is converted to dialog coordinates, and
							// the check image is placed there, 40 to the right and 5 down.
							Vector2 v = p.localToAscendantCoordinates(SelectHeadDialog.this, new Vector2());
							((Image) ui.okImage).setVisible(true);
							((Image) ui.okImage).setPosition(v.x+40, v.y-5);
						}
					}
				}
			});
		}
	}
}
