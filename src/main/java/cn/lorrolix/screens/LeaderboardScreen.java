/*
 * Shows four paged leaderboards (level, jigsaw, pet and PK) on one screen. Each has its own scroll
 * pane and table, and tab buttons switch which content group is visible. Each tab keeps its own
 * page number, row count and has-next flag, but all four share one isLoading flag, so only one
 * request runs at a time. A switch method starts a tab's first page, and afterRender asks for the
 * next page once the visible pane is scrolled to the bottom. Each loader calls a remote service
 * whose callback stores the page and posts the matching show method to the render thread; that
 * method builds the rows and updates paging. The gone flag, set on close, stops posted work from
 * building rows.
 */
package cn.lorrolix.screens;

import app.debug.ActorLayout;
import app.debug.EventHelper;
import app.debug.SoundPlayer;
import app.debug.UiLoader;

import app.core.AdManager;
import app.core.GameStorage;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.frame.VUtil;
import cn.lorrolix.jigsaw.restful.entities.JigsawSystemUser;
import cn.lorrolix.jigsaw.restful.services.JigsawSystemService;
import cn.lorrolix.jigsaw.utils.SdkInitTask;
import cn.lorrolix.petsystem.restful.entities.PetSystemUser;
import cn.lorrolix.petsystem.restful.services.PetSystemService;
import cn.lorrolix.petsystem.utils.PetDataHelper;
import cn.lorrolix.pk.core.restful.entities.PKInfoUser;
import cn.lorrolix.pk.core.restful.services.PKInfoService;
import cn.lorrolix.restful.entity.SocializeUser;
import cn.lorrolix.ui.actors.ButtonGroup;
import cn.lorrolix.ui.actors.MultiStateButton;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.user.GameUserInfo;

import hud.CounterView;
import hud.GoalPanelWidgets;
import hud.ScorePanelWidgets;
import hud.SettingsView;
import hud.StatsView;

import api.ApiConfig;
import api.ResultCallback;

import app.core.GameApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 排行榜界面
 */
public class LeaderboardScreen extends VScreen {

	/**
	 * Holds the actors looked up by name from the screen layout in initUI; listeners and layout
	 * code reach them only through here.
	 */
	SettingsView ui = new SettingsView();
	//=======分场景,UI独立=====
	ScrollPane pane1;
	/**
	 * The per-tab fields follow one pattern, with suffix 1 to 4 for level, jigsaw, pet and PK.
	 * They are the last fetched page (set by the callback, used and then nulled by the show
	 * method), the table inside the pane, the next page number to request, the page size, and
	 * whether afterRender may ask for more.
	 */
	List<SocializeUser> dataList1; 
	Table table1;
	int pageNum1 = 1;
	/**
	 * Page size 50; the level tab also treats any page shorter than this as the last one.
	 */
	int pageSize1 = 50;
	boolean hasNext1 = false;
	
	ScrollPane pane2;
	List<JigsawSystemUser> dataList2; 
	Table table2;
	int pageNum2 = 1;
	int pageSize2 = 50;
	boolean hasNext2 = false;
	
	ScrollPane pane3;
	List<PetSystemUser> dataList3; 
	Table table3;
	int pageNum3 = 1;
	int pageSize3 = 50;
	boolean hasNext3 = false;
	
	ScrollPane pane4;
	List<PKInfoUser> dataList4; 
	Table table4;
	int pageNum4 = 1;
	int pageSize4 = 50;
	boolean hasNext4 = false;
	
	public LeaderboardScreen(VGame game) {
		super(game);
	}
	
	/**
	 * Set by the close button before leaving. Every posted render step checks it and returns
	 * early, so no rows are built after the screen is left; that early return also leaves
	 * isLoading set.
	 */
	boolean gone = false;//是否已经不可见
	/**
	 * Shared by all four tabs. It is set when any loader sends a request and cleared only after
	 * the posted show method runs, so while one tab is loading no other tab can start.
	 */
	boolean isLoading = false;
	/**
	 * Rows already shown in tab 1, top three included. The show method uses it as the rank of the
	 * next row, and 0 marks a tab that has no rows yet.
	 */
	int count1 = 0; //计数
	int count2 = 0; //计数
	int count3 = 0; //计数
	int count4 = 0; //计数
	
	/**
	 * Also selects which pane afterRender watches and which tab initScreenUIs opens;
	 * setContextMapInternal can overwrite it.
	 */
	int type = 0;//0等级排行榜，1拼图排行榜,2宠物排行榜,3PK排行榜
	
	/**
	 * Resets every tab to page 1 with no rows and no pending load, and takes a fresh snapshot of
	 * the player. initUI, the loaders and the player's own row all read gameUser, so it has to be
	 * set before they run.
	 */
	@Override
	public void initProperties() {
		super.initProperties();
		pageNum1 = 1;
		pageNum2 = 1;
		pageNum3 = 1;
		pageNum4 = 1;
		count1 = 0; //计数
		count2 = 0; //计数
		count3 = 0; //计数
		count4 = 0; //计数
		hasNext1 = false;
		hasNext2 = false;
		hasNext3 = false;
		hasNext4 = false;
		gone = false;
		isLoading = false;
		gameUser = GameStorage.getInstance().createUserSnapshot();
	}

	/**
	 * Builds the layout, then opens the tab chosen by type: each branch calls onClick on that
	 * tab's button and loads its first page. A type outside 0 to 3 opens no tab and starts no
	 * request. The banner and its background are turned off for this screen.
	 */
	@Override
	public void initScreenUIs() {
		this.initUI();
		if(type==0){
			btnRankLevel.onClick();
			switchToLevelRank();
		}else if(type==1){
			btnRankJigsaw.onClick();
			switchToJigsawRank();
		}else if(type==2){
			btnRankPet.onClick();
			switchToPetRank();
		}else if(type==3){
			btnRankPK.onClick();
			switchToPKRank();
		}
		
		super.setShowBannerBg(false);
		AdManager.setShowBanner(false);
	}

	/**
	 * Snapshot set in initProperties. hasUser decides whether the player's own row is built, and
	 * its crack value decides the cracked flag sent with every rank request.
	 */
	GameUserInfo gameUser;
	
	/**
	 * Looks up the named groups, builds the four tab buttons in a ButtonGroup, and aligns the
	 * fixed parts to the stage. It then sizes each content group and fills it with a scroll pane
	 * over an empty table.
	 */
	private void initUI(){

		this.bindUI("ui/screen/leaderboard_screen.xml");
		Group root = stage.getRoot();
		ui.contentGroup = root.findActor("contentGroup");
		ui.contentGroup2 = root.findActor("contentGroup2");
		ui.contentGroup3 = root.findActor("contentGroup3");
		ui.contentGroup4 = root.findActor("contentGroup4");
		ui.myInfoGroup = root.findActor("myInfoGroup");
		ui.tabGroup = root.findActor("tabGroup");
		ui.titleGroup = root.findActor("titleGroup");
		ui.loading = root.findActor("loading");
		ui.close = root.findActor("close");
		
		//============switch buttons start=======
		btnRankLevel= new MultiStateButton("rankTypeStateBtn", 
				"leaderboard/typeLevelOn", "leaderboard/typeLevelOff","leaderboard/typeLevelOff");
		// All four buttons share the rankTypeStateBtn style and differ only in their images; each
		// gets the tagNew tag.
		btnRankLevel.addTag(MultiStateButton.Tag.tagNew);
		btnRankJigsaw= new MultiStateButton("rankTypeStateBtn", 
				"leaderboard/typeJigsawOn", "leaderboard/typeJigsawOff","leaderboard/typeJigsawOff");
		btnRankJigsaw.addTag(MultiStateButton.Tag.tagNew);
		
		btnRankPet= new MultiStateButton("rankTypeStateBtn", 
				"leaderboard/typePetOn", "leaderboard/typePetOff","leaderboard/typePetOff");
		btnRankPet.addTag(MultiStateButton.Tag.tagNew);
		btnRankPK= new MultiStateButton("rankTypeStateBtn", 
				"leaderboard/typePKOn", "leaderboard/typePKOff","leaderboard/typePKOff");
		btnRankPK.addTag(MultiStateButton.Tag.tagNew);
		// Buttons go in tab order level, jigsaw, pet, PK, matching type values 0 to 3.
		typeMuitiStateButtons =  new ButtonGroup(btnRankLevel,btnRankJigsaw,btnRankPet,btnRankPK);
		typeMuitiStateButtons.spacing=10;
		typeMuitiStateButtons.layoutButtons();
		
		ui.tabGroup.addActor(typeMuitiStateButtons);
		ActorLayout.centerVertically(typeMuitiStateButtons);
		//============switch buttons end=======
		
		postProcessUI();
		
		//=======Table1=======
		ui.contentGroup.setHeight(ui.titleGroup.getY()-ui.myInfoGroup.getY(Align.top));
		// These heights depend on where postProcessUI placed titleGroup and myInfoGroup against
		// the stage, so they are computed after it. The level group spans from the top edge of
		// myInfoGroup up to the bottom of titleGroup, which leaves room for the player's own row.
		// The other three start at myInfoGroup's bottom, because that group is hidden on their
		// tabs.
		ui.contentGroup.setY(ui.myInfoGroup.getY(Align.top));
		
		table1 = new Table();
		pane1 = new ScrollPane(table1);
		// Only vertical scrolling is allowed. Touch focus is not cancelled when a drag starts, so
		// the rows' own listeners keep receiving their touches.
		pane1.setScrollingDisabled(true,false);
		pane1.setCancelTouchFocus(false);
		
		// The pane fills its content group exactly, so the table scrolls within the area computed
		// above.
		pane1.setPosition(0,0);
		pane1.setSize(ui.contentGroup.getWidth(),ui.contentGroup.getHeight());
		ui.contentGroup.addActor(pane1);
		
		//=======Table2=======
		ui.contentGroup2.setHeight(ui.titleGroup.getY()-ui.myInfoGroup.getY());
		ui.contentGroup2.setY(ui.myInfoGroup.getY());
		
		table2 = new Table();
		pane2 = new ScrollPane(table2);
		pane2.setScrollingDisabled(true,false);
		pane2.setCancelTouchFocus(false);
		
		pane2.setPosition(0,0);
		pane2.setSize(ui.contentGroup2.getWidth(),ui.contentGroup2.getHeight());
		ui.contentGroup2.addActor(pane2);
		
		//=======Table3=======
		ui.contentGroup3.setHeight(ui.titleGroup.getY()-ui.myInfoGroup.getY());
		ui.contentGroup3.setY(ui.myInfoGroup.getY());
		
		
		table3 = new Table();
		pane3 = new ScrollPane(table3);
		pane3.setScrollingDisabled(true,false);
		pane3.setCancelTouchFocus(false);
		
		pane3.setPosition(0,0);
		pane3.setSize(ui.contentGroup3.getWidth(),ui.contentGroup3.getHeight());
		ui.contentGroup3.addActor(pane3);
		
		//=======Table4=======
		ui.contentGroup4.setHeight(ui.titleGroup.getY()-ui.myInfoGroup.getY());
		ui.contentGroup4.setY(ui.myInfoGroup.getY());
		
		table4 = new Table();
		pane4 = new ScrollPane(table4);
		pane4.setScrollingDisabled(true,false);
		pane4.setCancelTouchFocus(false);
		
		pane4.setPosition(0,0);
		pane4.setSize(ui.contentGroup4.getWidth(),ui.contentGroup4.getHeight());
		ui.contentGroup4.addActor(pane4);
		
		
		// The player's own row is built only when the snapshot has a user. It starts at rank 0,
		// shown as a question mark, until loadProfile returns a position, and it is centred in
		// myInfoGroup using the size of its loaded layout.
		if(gameUser.hasUser()){
			SocializeUser myUser = gameUser.user;
			Group myInfoLineGroup = new MyInfoLineGroup(myUser);
			myInfoLineGroup.setPosition(ui.myInfoGroup.getWidth()/2f-myInfoLineGroup.getWidth()/2f, ui.myInfoGroup.getHeight()/2f-myInfoLineGroup.getHeight()/2f);
			ui.myInfoGroup.addActor(myInfoLineGroup);
		}
	}

	
	/**
	 * Requests one page of the level ranking; a call made while any request is pending returns at
	 * once. The loading indicator stays shown until the callback runs. A result with no data is
	 * replaced by an empty list, so showUsers always gets a non-null list.
	 */
	private void loadData(int pageNum,int pageSize){
		if(isLoading)return;
		isLoading = true;
		ui.loading.setVisible(true);
		// cracked is true only when there is a user whose crack value is exactly 1; a null crack
		// counts as false.
		boolean cracked = gameUser.hasUser() && gameUser.user.getCrack()!=null && gameUser.user.getCrack()==1;
		
		ApiConfig.userService.getUserTopRank(pageNum, pageSize, cracked,new ResultCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void callback(ResultCallback.CallbackResult result) {
				ui.loading.setVisible(false);
				dataList1 = (List<SocializeUser>) result.data;
				if(dataList1==null){
					dataList1 = new ArrayList<SocializeUser>();
				}
				
				// Rows are built on the render thread through postRunnable. isLoading is cleared
				// only after showUsers returns, so afterRender cannot ask for the next page while
				// this one is still being added.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if(gone)return;
						showUsers();
						isLoading = false;
					}
				});
			}
		});
	}
	/**
	 * Same flow as loadData for the jigsaw ranking, using a new JigsawSystemService for each
	 * request; the posted step hands the page to showJigsawSystemUsers.
	 */
	private void loadData2(int pageNum,int pageSize){
		if(isLoading)return;
		isLoading = true;
		ui.loading.setVisible(true);
		boolean cracked = gameUser.hasUser() && gameUser.user.getCrack()!=null && gameUser.user.getCrack()==1;
		JigsawSystemService jigsawSystemService = new JigsawSystemService();
		jigsawSystemService.getTopRank(pageNum, pageSize, cracked,new ResultCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void callback(ResultCallback.CallbackResult result) {
				ui.loading.setVisible(false);
				dataList2 = (List<JigsawSystemUser>) result.data;
				
				if(dataList2==null){
					dataList2 = new ArrayList<JigsawSystemUser>();
				}
				
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if(gone)return;
						showJigsawSystemUsers();
						isLoading = false;
					}
				});
			}
		});
	}
	/**
	 * Same flow for the pet ranking through a new PetSystemService; the posted step hands the page
	 * to showPetSystemUsers.
	 */
	private void loadData3(int pageNum,int pageSize){
		if(isLoading)return;
		isLoading = true;
		ui.loading.setVisible(true);
		boolean cracked = gameUser.hasUser() && gameUser.user.getCrack()!=null && gameUser.user.getCrack()==1;
		PetSystemService service = new PetSystemService();
		service.getTopRank(pageNum, pageSize, cracked,new ResultCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void callback(ResultCallback.CallbackResult result) {
				ui.loading.setVisible(false);
				dataList3 = (List<PetSystemUser>) result.data;
				if(dataList3==null){
					dataList3 = new ArrayList<PetSystemUser>();
				}
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if(gone)return;
						showPetSystemUsers();
						isLoading = false;
					}
				});
			}
		});
	}
	/**
	 * Same flow for the PK ranking through a new PKInfoService; the posted step hands the page to
	 * showPKInfoUsers.
	 */
	private void loadData4(int pageNum,int pageSize){
		if(isLoading)return;
		isLoading = true;
		ui.loading.setVisible(true);
		boolean cracked = gameUser.hasUser() && gameUser.user.getCrack()!=null && gameUser.user.getCrack()==1;
		PKInfoService service = new PKInfoService();
		service.getTopRank(pageNum, pageSize, cracked,new ResultCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void callback(ResultCallback.CallbackResult result) {
				// In this loader isLoading is cleared once the posted rows are built.
				ui.loading.setVisible(false);
				dataList4 = (List<PKInfoUser>) result.data;
				
				if(dataList4==null){
					dataList4 = new ArrayList<PKInfoUser>();
				}
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if(gone)return;
						showPKInfoUsers();
						isLoading = false;
					}
				});
			}
		});
	}
	/**
	 * Asks for the page in pageNum1, which the show method has already advanced. Nothing is sent
	 * while a request is pending or once hasNext1 is false, and hasNext1 starts false, so the
	 * first page only comes from switchToLevelRank.
	 */
	private void loadNextPage1() {
		if(isLoading)return;
		if(!hasNext1)return;
		loadData(pageNum1, pageSize1);
	}
	private void loadNextPage2() {
		if(isLoading)return;
		if(!hasNext2)return;
		loadData2(pageNum2, pageSize2);
	}
	private void loadNextPage3() {
		if(isLoading)return;
		if(!hasNext3)return;
		loadData3(pageNum3, pageSize3);
	}
	private void loadNextPage4() {
		if(isLoading)return;
		if(!hasNext4)return;
		loadData4(pageNum4, pageSize4);
	}

	/**后置UI加工*/
	private void postProcessUI(){
		// Pins the close button to the top right, the title to the top, and both the player's row
		// and the tab bar to the bottom. initUI derives the content heights from these positions.
		ActorLayout.alignToStage(ui.close, stage, Align.topRight);
		ActorLayout.alignToStage(ui.titleGroup, stage, Align.top);
		ActorLayout.alignToStage(ui.myInfoGroup, stage, Align.bottom);
		ActorLayout.alignToStage(ui.tabGroup, stage, Align.bottom);
	}
	
	/**
	 * Tab buttons. initScreenUIs calls onClick on the one matching type, and bindListeners routes
	 * their clicks to the switch methods.
	 */
	MultiStateButton btnRankLevel;
	MultiStateButton btnRankJigsaw;
	MultiStateButton btnRankPet;
	MultiStateButton btnRankPK;
	ButtonGroup  typeMuitiStateButtons;

	/**
	 * Shows only the jigsaw content group and hides the player's row, which belongs to the level
	 * tab.
	 */
	private void switchToJigsawRank() {
		ui.contentGroup.setVisible(false);
		ui.contentGroup2.setVisible(true);
		ui.contentGroup3.setVisible(false);
		ui.contentGroup4.setVisible(false);
		ui.myInfoGroup.setVisible(false);
		type = 1;
		// The first page loads while the tab holds no rows and nothing is pending. Coming
		// back later keeps the rows and scroll position.
		if(!isLoading && count2==0){
			pageNum2 = 1;
			table2.clearChildren();
			loadData2(pageNum2,pageSize2);
		}
	}
	
	/**
	 * The level tab is the only one that shows the player's row. If another tab's request is still
	 * pending, no load starts here, and the table stays empty until this tab is chosen again after
	 * that request ends.
	 */
	private void switchToLevelRank() {
		ui.contentGroup.setVisible(true);
		ui.contentGroup2.setVisible(false);
		ui.contentGroup3.setVisible(false);
		ui.contentGroup4.setVisible(false);
		ui.myInfoGroup.setVisible(true);
		type = 0;
		if(!isLoading && count1==0){
			pageNum1 = 1;
			table1.clearChildren();
			loadData(pageNum1,pageSize1);
		}
	}
	
	/**
	 * Shows only the PK group; the first-page rule matches the other tabs, keyed on count4.
	 */
	private void switchToPKRank() {
		ui.contentGroup.setVisible(false);
		ui.contentGroup2.setVisible(false);
		ui.contentGroup3.setVisible(false);
		ui.contentGroup4.setVisible(true);
		ui.myInfoGroup.setVisible(false);
		type = 3;
		if(!isLoading && count4==0){
			pageNum4 = 1;
			table4.clearChildren();
			loadData4(pageNum4,pageSize4);
		}
	}
	/**
	 * Shows only the pet group; the first-page rule matches the other tabs, keyed on count3.
	 */
	private void switchToPetRank() {
		ui.contentGroup.setVisible(false);
		ui.contentGroup2.setVisible(false);
		ui.contentGroup3.setVisible(true);
		ui.contentGroup4.setVisible(false);
		ui.myInfoGroup.setVisible(false);
		type = 2;
		if(!isLoading && count3==0){
			pageNum3 = 1;
			table3.clearChildren();
			loadData3(pageNum3,pageSize3);
		}
	}
	

	/**
	 * Runs every frame after drawing. When no request is pending, it checks the panes in order and
	 * asks for the next page of the first one that is scrolled fully to the bottom and belongs to
	 * the shown tab. It uses the visual scroll position, which is the smoothed one the user sees.
	 */
	@Override
	public void afterRender(float dt) {
		super.afterRender(dt);
		if(!isLoading){
			// The type check keeps a hidden pane that is still at its bottom from starting a load
			// for a tab that is not shown.
			if(pane1.getVisualScrollPercentY()==1f && type ==0){
				loadNextPage1();
			}
			else if(pane2.getVisualScrollPercentY()==1f && type ==1){
				loadNextPage2();
			}
			else if(pane3.getVisualScrollPercentY()==1f && type ==2){
				loadNextPage3();
			}
			else if(pane4.getVisualScrollPercentY()==1f && type ==3){
				loadNextPage4();
			}
		}
	}

	/**
	 * The player's own row. It is built at rank 0 through the level row's construction, draws the
	 * leaderboardLineMe layout, and is updated once the server reports the player's position.
	 */
	public class MyInfoLineGroup extends LeadboardLineGroup{
		public MyInfoLineGroup(SocializeUser myUser) {
			super(0,myUser);
			this.loadProfile();
		}
		
		/**
		 * Asks for the player's rank by user id, and only a successful result changes the row; on
		 * failure it keeps the question mark. The result is cast to Integer, and the label update
		 * is posted to the render thread and skipped if the screen was left.
		 */
		private void loadProfile(){
			int id = gameUser.user.getId();
			// user is the row's own field, which initUI filled from gameUser.user, so it is the
			// same player as the id above.
			boolean cracked = user.getCrack()!=null && user.getCrack()==1;
			ApiConfig.userService.getUserRankPosition(id, cracked, new ResultCallback() {
				@Override
				public void callback(ResultCallback.CallbackResult result) {
					if(result.success){
						index = (Integer) result.data;
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								if(gone)return;
								refreshInfo(MyInfoLineGroup.this);
							}
						});
					}
				}
			});
		}
		public static void refreshInfo(MyInfoLineGroup group2) {
			group2.updateInfo();
		}
		
		/**
		 * Shows the fetched rank and shrinks the font as the number grows. One digit keeps the
		 * layout's scale; 2 digits give 0.95, 3 give 0.90, 4 give 0.80, 5 give 0.70 and longer
		 * ones 0.60, so rank 1234 gets 0.80. Unlike initLabel, it writes the number even when it
		 * is 0 or less.
		 */
		private void updateInfo(){
			rankLabel.setText(index+"");
			int rankStrLen=(index+"").length();
			if(rankStrLen==2){
				rankLabel.setFontScale(0.95f);
			}else if(rankStrLen==3){
				rankLabel.setFontScale(0.90f);
			}else if(rankStrLen==4){
				rankLabel.setFontScale(0.80f);
			}else if(rankStrLen==5){
				rankLabel.setFontScale(0.70f);
			}else if(rankStrLen>5){
				rankLabel.setFontScale(0.60f);
			}
			
			//挑战等级位数过多时缩小字体
			if((""+user.getChallengeLevel()).length() > 4){
				challengeLevelLabel.setFontScale(0.80f);
			}
		}

		@Override
		public void bindUI() {
			UiLoader.load(this,"leaderboardLineMe");
		}
	}
	
	/**
	 * VIP variant of the level row. It differs only in drawing the leaderboardLineVip layout, and
	 * showUsers picks it when the user's vip value is 1.
	 */
	public class LeadboardLineVipGroup extends LeadboardLineGroup{
		public LeadboardLineVipGroup(int index,SocializeUser user) {
			super(index,user);
		}
		@Override
		public void bindUI() {
			UiLoader.load(this,"leaderboardLineVip");
		}
	}
	
	/**
	 * One numbered row of the level ranking. The constructor runs bindUI, which subclasses
	 * override to choose a layout, then initUI finds the named actors, and crown, head picture and
	 * labels are filled in that order. Each later step needs the actors found by initUI. Any
	 * exception is printed, and the partly filled row is still created and added.
	 */
	public class LeadboardLineGroup extends Group{
		Image crownImg;
		Image headImg;
		Label nameLabel;
		Label rankLabel;
		Label levelLabel;
		Label scoreLabel;
		Label challengeLevelLabel;
		
		Group nameGroup;
		
		/**
		 * Rank shown on the row; 0 or less displays a question mark.
		 */
		int index;
		SocializeUser user;
		
		public LeadboardLineGroup(int index,SocializeUser user) {
			super();
			this.index = index;
			this.user = user;
			
			try{
			bindUI();					
			initUI();
			initCrown();
			initHead();
			initLabel();
			}catch(Exception e){
				e.printStackTrace();
			}
		}	
		public void bindUI() {
			UiLoader.load(this,"leaderboardLine");
		}

		/**
		 * Ranks 1 to 3 show the crown image whose name ends in that rank and hide the number; any
		 * other rank shows the number instead.
		 */
		public void initCrown(){
			if(index>=1 && index<=3){
				crownImg.setVisible(true);
				crownImg.setDrawable(GameApp.getInstance().imageCache
						
						.getDrawable("leaderboard/crown"+index));
				rankLabel.setVisible(false);
			}else{
				crownImg.setVisible(false);
				rankLabel.setVisible(true);
			}
		}
		
		/**
		 * Builds the picture name under common/ from the user's head file name and sets it only if
		 * the image cache holds it; otherwise the layout's default picture stays.
		 */
		public void initHead(){
			String pic = "common/"+user.getHeadPicFileName();
			if(GameApp.getInstance().imageCache.contains(pic)){
				headImg.setDrawable(GameApp.getInstance().imageCache
						.getDrawable(pic));
			}
		}
		
		/**
		 * Null numbers show as 0 through toIntOrZero, and a null name shows as an empty string.
		 */
		public void initLabel(){
			
			nameLabel.setText(user.getDisplayName()!=null?user.getDisplayName():"");
			scoreLabel.setText(toIntOrZero(user.getScore())+"");
			levelLabel.setText(toIntOrZero(user.getPassLevel())+"");
			challengeLevelLabel.setText(toIntOrZero(user.getChallengeLevel())+"");
			
			if(index<=0){
				rankLabel.setText("?");
			}else{
				rankLabel.setText(index+"");
			}

			// The font scale follows the printed length of index, not the text shown. Index 0
			// prints as one character, so the question mark keeps the default scale, while index
			// 57 gets 0.95.
			int rankStrLen=(index+"").length();
			if(rankStrLen==2){
				rankLabel.setFontScale(0.95f);
			}else if(rankStrLen==3){
				rankLabel.setFontScale(0.90f);
			}else if(rankStrLen==4){
				rankLabel.setFontScale(0.80f);
			}else if(rankStrLen==5){
				rankLabel.setFontScale(0.70f);
			}else if(rankStrLen>5){
				rankLabel.setFontScale(0.60f);
			}
			
			//挑战等级位数过多时缩小字体
			if((""+user.getChallengeLevel()).length() > 4){
				// A challenge level that prints with more than four characters, such as 12345, is
				// drawn at 0.80. A null level turns into the four characters of null in this
				// concatenation, so it is not shrunk even though the label shows 0.
				challengeLevelLabel.setFontScale(0.80f);
			}
			
		}
		
		/**
		 * findActor returns null for a name the loaded layout lacks. The later init steps would
		 * then throw, and the constructor's catch would take over.
		 */
		public void initUI(){
			crownImg = findActor("crownImg");
			headImg = findActor("headImg");
			nameLabel = findActor("nameLabel");
			rankLabel = findActor("rankLabel");
			scoreLabel = findActor("scoreLabel");
			levelLabel = findActor("levelLabel");
			challengeLevelLabel = findActor("challengeLevelLabel");
			nameGroup = findActor("nameGroup");
		}
	}
	
	/**
	 * VIP variant of the jigsaw row, differing only in the jigsawLeaderboardLineVip layout.
	 */
	public class JigsawLeadboardLineVipGroup extends JigsawLeaderboardLineGroup {
		public JigsawLeadboardLineVipGroup(int index,JigsawSystemUser user) {
			super(index,user);
		}
		@Override
		public void bindUI() {
			UiLoader.load(this, "jigsawLeaderboardLineVip");
		}
	}
	
	/**
	 * Row of the jigsaw ranking. Each entry carries a nested user for name and head picture, and a
	 * jigsaw record for finished count and total time. Construction follows the level row's order
	 * without a crown step.
	 */
	public class JigsawLeaderboardLineGroup extends Group{
		Image headImg;
		Label nameLabel;
		Label rankLabel;
		Label levelLabel;
		Label timeLabel;
		
		Group nameGroup;
		
		int index;
		JigsawSystemUser jigsawSystemUser;
		
		public JigsawLeaderboardLineGroup(int index,JigsawSystemUser jigsawSystemUser) {
			super();
			this.index = index;
			this.jigsawSystemUser = jigsawSystemUser;
			
			try{
				bindUI();					
				initUI();
				initHead();
				initLabel();
			}catch(Exception e){
				e.printStackTrace();
			}
		}	
		public void bindUI() {
			UiLoader.load(this, "jigsawLeaderboardLine");
		}

		public void initHead(){
			String pic = "common/"+jigsawSystemUser.getUser().getHeadPicFileName();
			if(GameApp.getInstance().imageCache.contains(pic)){
				headImg.setDrawable(GameApp.getInstance().imageCache
						.getDrawable(pic));
			}
		}
		
		public void initLabel(){
			// The level column shows the finished count, and the time column shows the total used
			// time as hours, minutes and seconds from formatTotalTime.
			levelLabel.setText(toIntOrZero(jigsawSystemUser.getJigsawSystem().getFinishedCount())+"");
			timeLabel.setText(formatTotalTime(LeaderboardScreen.this, jigsawSystemUser.getJigsawSystem().getTotalUsedTime()));
			
			if(index<=0){
				rankLabel.setText("?");
			}else{
				rankLabel.setText(index+"");
			}

			// Same length-based font scaling as the level row, so an index of 0 or less keeps the
			// default scale.
			int rankStrLen=(index+"").length();
			if(rankStrLen==2){
				rankLabel.setFontScale(0.95f);
			}else if(rankStrLen==3){
				rankLabel.setFontScale(0.90f);
			}else if(rankStrLen==4){
				rankLabel.setFontScale(0.80f);
			}else if(rankStrLen==5){
				rankLabel.setFontScale(0.70f);
			}else if(rankStrLen>5){
				rankLabel.setFontScale(0.60f);
			}
			
			initNameLabel();
			
		}
		
		public void initNameLabel() {
			nameLabel.setText(jigsawSystemUser.getUser().getDisplayName()!=null?jigsawSystemUser.getUser().getDisplayName():"");
		}
		
		public void initUI(){
			headImg = findActor("headImg");
			nameLabel = findActor("nameLabel");
			rankLabel = findActor("rankLabel");
			levelLabel = findActor("levelLabel");
			timeLabel = findActor("timeLabel");
			nameGroup = findActor("nameGroup");
		}
	}
	
	/**
	 * The first three entries of the jigsaw ranking in one block from jigsawLeaderboardLineTop.
	 * Any of the three may be null when the first page was short, and that slot then keeps the
	 * layout's contents.
	 */
	public class JigsawTopLeaderboardLineGroup extends Group{
		CounterView ui = new CounterView();
		
		JigsawSystemUser user1;
		JigsawSystemUser user2;
		JigsawSystemUser user3;
		
		public JigsawTopLeaderboardLineGroup(JigsawSystemUser user1,JigsawSystemUser user2,JigsawSystemUser user3) {
			super();
			this.user1 = user1;
			this.user2 = user2;
			this.user3 = user3;
			try{
				bindUI();					
				initUI();
			}catch(Exception e){
				e.printStackTrace();
			}
		}	
		/**
		 * Stores each slot's name, finished-count, time and head actors in the CounterView holder;
		 * initUI then fills slot n from user n.
		 */
		public void bindUI() {
			UiLoader.load(this, "jigsawLeaderboardLineTop");
			ui.levelLabel1 = findActor("levelLabel1");
			ui.levelLabel2 = findActor("levelLabel2");
			ui.levelLabel3 = findActor("levelLabel3");
			ui.timeLabel1 = findActor("timeLabel1");
			ui.timeLabel2 = findActor("timeLabel2");
			ui.timeLabel3 = findActor("timeLabel3");
			ui.nameLabel1 = findActor("nameLabel1");
			ui.nameLabel2 = findActor("nameLabel2");
			ui.nameLabel3 = findActor("nameLabel3");
			Group group1 = findActor("group1");
			Group group2 = findActor("group2");
			Group group3 = findActor("group3");
			ui.headImg1 = findActor("headImg1");
			ui.headImg2 = findActor("headImg2");
			ui.headImg3 = findActor("headImg3");
			Image rowBg = findActor("rowBg");
		}

		public void initHead(SocializeUser user,Image headImg){
			String pic = "common/"+user.getHeadPicFileName();
			if(GameApp.getInstance().imageCache.contains(pic)){
				headImg.setDrawable(GameApp.getInstance().imageCache
						.getDrawable(pic));
			}
		}
		
		/**
		 * scoreLabel receives the finished count and rewardLabel the formatted total time; callers
		 * pass one slot's level and time labels.
		 */
		public void initLabel(JigsawSystemUser user,Label nameLabel,Label scoreLabel,Label rewardLabel){
			nameLabel.setText(user.getUser().getDisplayName()!=null?user.getUser().getDisplayName():"");
			scoreLabel.setText(toIntOrZero(user.getJigsawSystem().getFinishedCount())+"");
			rewardLabel.setText(formatTotalTime(LeaderboardScreen.this, user.getJigsawSystem().getTotalUsedTime()));
		}
		
		public void initUI(){
			if(user1!=null){
				initHead(user1.getUser(),ui.headImg1);
			}
			if(user2!=null){
				initHead(user2.getUser(),ui.headImg2);
			}
			if(user3!=null){
				initHead(user3.getUser(),ui.headImg3);
			}
			if(user1!=null){
				initLabel(user1, ui.nameLabel1,ui.levelLabel1,ui.timeLabel1);
			}
			if(user2!=null){
				initLabel(user2, ui.nameLabel2,ui.levelLabel2,ui.timeLabel2);
			}
			if(user3!=null){
				initLabel(user3, ui.nameLabel3,ui.levelLabel3,ui.timeLabel3);
			}
		}
		
	}
	/**
	 * VIP variant of the pet row, differing only in the petLeaderboardLineVip layout.
	 */
	public class PetLeadboardLineVipGroup extends PetLeaderboardLineGroup {
		public PetLeadboardLineVipGroup(int index,PetSystemUser user) {
			super(index,user);
		}
		@Override
		public void bindUI() {
			UiLoader.load(this, "petLeaderboardLineVip");
		}
	}
	/**
	 * Row of the pet ranking. The head picture comes from the player's pet data under interface/,
	 * the level column shows the happy value, and the pet column shows the pet count.
	 */
	public class PetLeaderboardLineGroup extends Group{
		Image headImg;
		Label nameLabel;
		Label rankLabel;
		Label levelLabel;
		Label petLabel;
		
		Group nameGroup;
		
		int index;
		PetSystemUser petSystemUser;
		
		public PetLeaderboardLineGroup(int index,PetSystemUser petSystemUser) {
			super();
			this.index = index;
			this.petSystemUser = petSystemUser;
			
			try{
				bindUI();					
				initUI();
				initHead();
				initLabel();
			}catch(Exception e){
				e.printStackTrace();
			}
		}	
		public void bindUI() {
			UiLoader.load(this, "petLeaderboardLine");
		}

		public void initHead(){
			// PetDataHelper turns the pet record into a picture name, and the image is set only
			// when the cache holds it.
			String pic = "interface/"+PetDataHelper.getHeadPicFileName(petSystemUser.getPetSystem());
			if(GameApp.getInstance().imageCache.contains(pic)){
				headImg.setDrawable(GameApp.getInstance().imageCache
						.getDrawable(pic));
			}
		}
		
		public void initLabel(){
			levelLabel.setText(toIntOrZero(petSystemUser.getPetSystem().getHappyValue())+"");
			petLabel.setText(petSystemUser.getPetSystem().getPetCount());
			
			if(index<=0){
				rankLabel.setText("?");
			}else{
				rankLabel.setText(index+"");
			}

			int rankStrLen=(index+"").length();
			if(rankStrLen==2){
				rankLabel.setFontScale(0.95f);
			}else if(rankStrLen==3){
				rankLabel.setFontScale(0.90f);
			}else if(rankStrLen==4){
				rankLabel.setFontScale(0.80f);
			}else if(rankStrLen==5){
				rankLabel.setFontScale(0.70f);
			}else if(rankStrLen>5){
				rankLabel.setFontScale(0.60f);
			}
			
			initNameLabel();
			
		}
		public void initNameLabel() {
			nameLabel.setText(petSystemUser.getUser().getDisplayName()!=null?petSystemUser.getUser().getDisplayName():"");
		}
		
		public void initUI(){
			headImg = findActor("headImg");
			nameLabel = findActor("nameLabel");
			rankLabel = findActor("rankLabel");
			levelLabel = findActor("levelLabel");
			petLabel = findActor("petLabel");
			nameGroup = findActor("nameGroup");
		}
	}
	/**
	 * The first three pet entries in one block, reusing the ScorePanelWidgets holder; null entries
	 * leave their slot untouched.
	 */
	public class PetTopLeadboardLineGroup extends Group{
		ScorePanelWidgets ui = new ScorePanelWidgets();
		
		PetSystemUser user1;
		PetSystemUser user2;
		PetSystemUser user3;
		
		public PetTopLeadboardLineGroup(PetSystemUser user1,PetSystemUser user2,PetSystemUser user3) {
			super();
			this.user1 = user1;
			this.user2 = user2;
			this.user3 = user3;
			try{
				bindUI();					
				initUI();
			}catch(Exception e){
				e.printStackTrace();
			}
		}	
		public void bindUI() {
			UiLoader.load(this, "petLeaderboardLineTop");
			// Field-to-actor pairing by slot: names go to coinLabel, rewardLabel and countLabel;
			// happy values to scoreLabel, targetLabel and movesLabel; pet counts to levelLabel,
			// bonusLabel and timeLabel; heads to backgroundImage, frameImage and badgeImage.
			// initUI relies on exactly this pairing.
			ui.scoreLabel = findActor("levelLabel1");
			ui.targetLabel = findActor("levelLabel2");
			ui.movesLabel = findActor("levelLabel3");
			ui.levelLabel = findActor("petLabel1");
			ui.bonusLabel = findActor("petLabel2");
			ui.timeLabel = findActor("petLabel3");
			ui.coinLabel = findActor("nameLabel1");
			ui.rewardLabel = findActor("nameLabel2");
			ui.countLabel = findActor("nameLabel3");
			Group group1 = findActor("group1");
			Group group2 = findActor("group2");
			Group group3 = findActor("group3");
			ui.backgroundImage = findActor("headImg1");
			ui.frameImage = findActor("headImg2");
			ui.badgeImage = findActor("headImg3");
			Image rowBg = findActor("rowBg");
		}

		public void initHead(PetSystemUser user,Image headImg){
			String pic = "interface/"+PetDataHelper.getHeadPicFileName(user.getPetSystem());
			if(GameApp.getInstance().imageCache.contains(pic)){
				headImg.setDrawable(GameApp.getInstance().imageCache
						.getDrawable(pic));
			}
		}
		
		/**
		 * Sets name, happy value and pet count; the count becomes text through string
		 * concatenation.
		 */
		public void initLabel(PetSystemUser user,Label nameLabel,Label scoreLabel,Label rewardLabel){
			nameLabel.setText(user.getUser().getDisplayName()!=null?user.getUser().getDisplayName():"");
			scoreLabel.setText(toIntOrZero(user.getPetSystem().getHappyValue())+"");
			rewardLabel.setText(user.getPetSystem().getPetCount()+"");
		}
		
		public void initUI(){
			if(user1!=null){
				initHead(user1,ui.backgroundImage);
			}
			if(user2!=null){
				initHead(user2,ui.frameImage);
			}
			if(user3!=null){
				initHead(user3,ui.badgeImage);
			}
			if(user1!=null){
				initLabel(user1, ui.coinLabel,ui.scoreLabel,ui.levelLabel);
			}
			if(user2!=null){
				initLabel(user2, ui.rewardLabel,ui.targetLabel,ui.bonusLabel);
			}
			if(user3!=null){
				initLabel(user3, ui.countLabel,ui.movesLabel,ui.timeLabel);
			}
		}
		
	}
	/**
	 * VIP variant of the PK row, differing only in the pkLeaderboardLineVip layout.
	 */
	public class PKLeadboardLineVipGroup extends PKLeadboardLineGroup {
		public PKLeadboardLineVipGroup(int index,PKInfoUser user) {
			super(index,user);
		}
		@Override
		public void bindUI() {
			UiLoader.load(this, "pkLeaderboardLineVip");
		}
	}
	/**
	 * Row of the PK ranking. Name and head come from the nested user, the level column shows the
	 * PK score, and there is no crown step.
	 */
	public class PKLeadboardLineGroup extends Group{
		Image headImg;
		Label nameLabel;
		Label rankLabel;
		Label levelLabel;
		
		Group nameGroup;
		
		int index;
		PKInfoUser pkInfoUser;
		
		public PKLeadboardLineGroup(int index,PKInfoUser pkInfoUser) {
			super();
			this.index = index;
			this.pkInfoUser = pkInfoUser;
			
			try{
				bindUI();					
				initUI();
				initHead();
				initLabel();
			}catch(Exception e){
				e.printStackTrace();
			}
		}	
		public void bindUI() {
			UiLoader.load(this, "pkLeaderboardLine");
		}

		public void initHead(){
			String pic = "common/"+pkInfoUser.getUser().getHeadPicFileName();
			if(GameApp.getInstance().imageCache.contains(pic)){
				headImg.setDrawable(GameApp.getInstance().imageCache
						.getDrawable(pic));
			}
		}
		
		public void initLabel(){
			levelLabel.setText(toIntOrZero(pkInfoUser.getPkInfo().getScore())+"");
			
			if(index<=0){
				rankLabel.setText("?");
			}else{
				rankLabel.setText(index+"");
			}
			
			int rankStrLen=(index+"").length();
			if(rankStrLen==2){
				rankLabel.setFontScale(0.95f);
			}else if(rankStrLen==3){
				rankLabel.setFontScale(0.90f);
			}else if(rankStrLen==4){
				rankLabel.setFontScale(0.80f);
			}else if(rankStrLen==5){
				rankLabel.setFontScale(0.70f);
			}else if(rankStrLen>5){
				rankLabel.setFontScale(0.60f);
			}
			
			initNameLabel();
			
		}
		public void initNameLabel() {
			nameLabel.setText(pkInfoUser.getUser().getDisplayName()!=null?pkInfoUser.getUser().getDisplayName():"");
		}
		public void initUI(){
			headImg = findActor("headImg");
			nameLabel = findActor("nameLabel");
			rankLabel = findActor("rankLabel");
			levelLabel = findActor("levelLabel");
			nameGroup = findActor("nameGroup");
		}
	}
	/**
	 * The first three PK entries in one block, reusing the GoalPanelWidgets holder; null entries
	 * leave their slot untouched.
	 */
	public class PKTopLeadboardLineGroup extends Group{
		GoalPanelWidgets ui = new GoalPanelWidgets();
		
		PKInfoUser user1;
		PKInfoUser user2;
		PKInfoUser user3;
		
		public PKTopLeadboardLineGroup(PKInfoUser user1,PKInfoUser user2,PKInfoUser user3) {
			super();
			this.user1 = user1;
			this.user2 = user2;
			this.user3 = user3;
			try{
				bindUI();					
				initUI();
			}catch(Exception e){
				e.printStackTrace();
			}
		}	
		public void bindUI() {
			UiLoader.load(this, "pkLeaderboardLineTop");
			// Slot pairing: names go to stepLabel, rankLabel and countLabel; scores to nameLabel,
			// valueLabel and hintLabel; heads to iconImage, frameImage and arrowImage. initUI
			// passes them in that pairing.
			ui.nameLabel = findActor("levelLabel1");
			ui.valueLabel = findActor("levelLabel2");
			ui.hintLabel = findActor("levelLabel3");
			ui.stepLabel = findActor("nameLabel1");
			ui.rankLabel = findActor("nameLabel2");
			ui.countLabel = findActor("nameLabel3");
			Group group1 = findActor("group1");
			Group group2 = findActor("group2");
			Group group3 = findActor("group3");
			ui.iconImage = findActor("headImg1");
			ui.frameImage = findActor("headImg2");
			ui.arrowImage = findActor("headImg3");
			Image rowBg = findActor("rowBg");
		}

		public void initHead(SocializeUser user, Image headImg){
			String pic = "common/"+user.getHeadPicFileName();
			if(GameApp.getInstance().imageCache.contains(pic)){
				headImg.setDrawable(GameApp.getInstance().imageCache
						.getDrawable(pic));
			}
		}
		
		/**
		 * Takes only a name label and a score label, since PK entries show no time or count.
		 */
		public void initLabel(PKInfoUser user,Label nameLabel,Label levelLabel){
			nameLabel.setText(user.getUser().getDisplayName()!=null?user.getUser().getDisplayName():"");
			levelLabel.setText(toIntOrZero(user.getPkInfo().getScore())+"");
		}
		
		public void initUI(){
			if(user1!=null){
				initHead(user1.getUser(),ui.iconImage);
			}
			if(user2!=null){
				initHead(user2.getUser(),ui.frameImage);
			}
			if(user3!=null){
				initHead(user3.getUser(),ui.arrowImage);
			}
			if(user1!=null){
				initLabel(user1, ui.stepLabel,ui.nameLabel);
			}
			if(user2!=null){
				initLabel(user2, ui.rankLabel,ui.valueLabel);
			}
			if(user3!=null){
				initLabel(user3, ui.countLabel,ui.hintLabel);
			}
		}
		
	}
	/**
	 * The first three level entries in one block from leaderboardLineTop; the StatsView fields
	 * carry the same names as the actors they hold.
	 */
	public class TopLeadboardLineGroup extends Group{
		StatsView ui = new StatsView();
		
		SocializeUser user1;
		SocializeUser user2;
		SocializeUser user3;
		
		public TopLeadboardLineGroup(SocializeUser user1,SocializeUser user2,SocializeUser user3) {
			super();
			this.user1 = user1;
			this.user2 = user2;
			this.user3 = user3;
			try{
				bindUI();					
				initUI();
			}catch(Exception e){
				e.printStackTrace();
			}
		}	
		public void bindUI() {
			UiLoader.load(this, "leaderboardLineTop");
			ui.challengeLevelLabel1 = findActor("challengeLevelLabel1");
			ui.challengeLevelLabel2 = findActor("challengeLevelLabel2");
			ui.challengeLevelLabel3 = findActor("challengeLevelLabel3");
			ui.levelLabel1 = findActor("levelLabel1");
			ui.levelLabel2 = findActor("levelLabel2");
			ui.levelLabel3 = findActor("levelLabel3");
			ui.scoreLabel1 = findActor("scoreLabel1");
			ui.scoreLabel2 = findActor("scoreLabel2");
			ui.scoreLabel3 = findActor("scoreLabel3");
			ui.nameLabel1 = findActor("nameLabel1");
			ui.nameLabel2 = findActor("nameLabel2");
			ui.nameLabel3 = findActor("nameLabel3");
			Group group1 = findActor("group1");
			Group group2 = findActor("group2");
			Group group3 = findActor("group3");
			ui.headImg1 = findActor("headImg1");
			ui.headImg2 = findActor("headImg2");
			ui.headImg3 = findActor("headImg3");
			Image rowBg = findActor("rowBg");
		}

		public void initHead(SocializeUser user,Image headImg){
			String pic = "common/"+user.getHeadPicFileName();
			if(GameApp.getInstance().imageCache.contains(pic)){
				headImg.setDrawable(GameApp.getInstance().imageCache
						.getDrawable(pic));
			}
		}
		
		/**
		 * Fills one slot's name, pass level, challenge level and score, with null numbers shown as
		 * 0.
		 */
		public void initLabel(SocializeUser user,Label nameLabel,Label levelLabel,Label challengeLevelLabel,Label scoreLabel){
			nameLabel.setText(user.getDisplayName()!=null?user.getDisplayName():"");
			scoreLabel.setText(toIntOrZero(user.getScore())+"");
			levelLabel.setText(toIntOrZero(user.getPassLevel())+"");
			challengeLevelLabel.setText(toIntOrZero(user.getChallengeLevel())+"");
			
			//挑战等级位数过多时缩小字体
			if((""+user.getChallengeLevel()).length() > 4){
				// Same over-four-character shrink as the single rows, with the same treatment of a
				// null level.
				challengeLevelLabel.setFontScale(0.80f);
			}
		}
		
		public void initUI(){
			if(user1!=null){
				initHead(user1,ui.headImg1);
			}
			if(user2!=null){
				initHead(user2,ui.headImg2);
			}
			if(user3!=null){
				initHead(user3,ui.headImg3);
			}
			if(user1!=null){
				initLabel(user1, ui.nameLabel1,ui.levelLabel1,ui.challengeLevelLabel1,ui.scoreLabel1);
			}
			if(user2!=null){
				initLabel(user2, ui.nameLabel2,ui.levelLabel2,ui.challengeLevelLabel2,ui.scoreLabel2);
			}
			if(user3!=null){
				initLabel(user3, ui.nameLabel3,ui.levelLabel3,ui.challengeLevelLabel3,ui.scoreLabel3);
			}
		}
	}
	
	/** int,为空时返回0 */
	public static int toIntOrZero(Integer v){
		// Unboxes a possibly null Integer from the server entities, giving 0 for null so labels
		// never print null.
		return getIntValue(v);
	}
	
	private static int getIntValue(Integer v) {
		if(v!=null)return v;
		return 0;
	}

	

	/** Long以文本的形式显示时间 */
	private String getTimeString(long time){
		// 30秒显示为00:00:30
		int minute=(int)(time/60);
		// time is read as seconds. For 3725, minute is 62 whole minutes, so hour is 1, seconds are
		// 5 and minutes become 62 mod 60 = 2, shown as 01:02:05. Parts below 10 get a leading
		// zero; larger parts go through SdkInitTask.intToString.
		int hour=minute/60;
		int s=(int)(time%60);
		minute=minute%60;
		String result=hour<10?"0"+hour:SdkInitTask.intToString(hour);
		result+=":"+(minute<10?"0"+minute:SdkInitTask.intToString(minute));
		result+=":"+(s<10?"0"+s:SdkInitTask.intToString(s));
		return result;
	}
	/**
	 * Static entry point for the row classes, which pass the screen so the private formatter can
	 * be reached.
	 */
	public static String formatTotalTime(LeaderboardScreen leaderboardScreen,long time) {
		return leaderboardScreen.getTimeString(time);
	}
	public static final String key_type = "type";   //类型 0:等级、1：拼图、2：宠物、3：PK

	@Override
	public void setContextMapInternal(Map<String, Object> contextMap) {
		// type is replaced only when the context map holds the key, with 0 passed as the fallback.
		// Without the key the previous value stays, since initProperties does not reset type.
		if(contextMap.containsKey(key_type)){
			this.type = VUtil.getIntValue(contextMap, key_type, 0);
		}
	}
	
	/**最大排行*/
	public static final int MAX_RANK = 500;
	
	/**
	 * Turns the page in dataList1 into rows of table1. On the first page, the first three entries
	 * are removed into the top-three block and the rest become rows ranked from 4. Later pages
	 * append rows ranked after count1, so a first page of 50 gives the block plus ranks 4 to 50
	 * and leaves count1 at 50.
	 */
	public void showUsers() {
		// The size is taken before the first three are removed, so the has-next test below sees
		// the full page.
		int rowIndex1 = dataList1.size();
		
		//刚开始
		if(count1==0){
			SocializeUser user1 = null;
			if(dataList1.size()>0){
				user1 = dataList1.remove(0);
				count1++;
			}
			SocializeUser user2 = null;
			if(dataList1.size()>0){
				user2 = dataList1.remove(0);
				count1++;
			}
			SocializeUser user3 = null;
			if(dataList1.size()>0){
				user3 = dataList1.remove(0);
				count1++;
			}
			// The block is added even for an empty first page, with all three users null.
			Group topLeadboardLineGroup = new TopLeadboardLineGroup(user1,user2,user3);
			table1.row();
			table1.add(topLeadboardLineGroup);
			
			
			//开始排行
			if(dataList1.size()>0){
				for(int i=0;i<dataList1.size();i++){
					SocializeUser user = (SocializeUser)dataList1.get(i);
					count1++;
	
					Group leaderboardLineGroup = null;
					// A vip value of exactly 1 picks the VIP layout; null or any other value picks
					// the plain one.
					if(user.getVip()!=null && user.getVip()==1){
						leaderboardLineGroup = new LeadboardLineVipGroup(count1,user);
					}else{
						leaderboardLineGroup = new LeadboardLineGroup(count1,user);
					}
					
					table1.row();
					table1.add(leaderboardLineGroup);
				}
			}
		}
		//间歇开始
		else{
			if(dataList1.size()>0){
				for(int i=0;i<dataList1.size();i++){
					
					// The cap is checked before counting, so count1 cannot pass MAX_RANK here.
					// With count1 at 480 and a page of 50, only ranks 481 to 500 are added.
					if(count1>=MAX_RANK)break;
					
					SocializeUser user = (SocializeUser)dataList1.get(i);
					count1++;
	
					Group leaderboardLineGroup = null;
					if(user.getVip()!=null && user.getVip()==1){
						leaderboardLineGroup = new LeadboardLineVipGroup(count1,user);
					}else{
						leaderboardLineGroup = new LeadboardLineGroup(count1,user);
					}
					
					table1.row();
					table1.add(leaderboardLineGroup);
				}
			}
		}
		
		//页数累计
		//rowIndex1 < pageSize1,hasNext1 = false
		if(rowIndex1<pageSize1){
			// The level tab stops paging on a short page: 50 entries keep hasNext1 true, while 49
			// clear it.
			hasNext1 = false;
		}
		//rowIndex1 >= pageSize1 ,hasNext = true
		else{
			hasNext1 = true;
		}
		
		//合乎条件的列表数检查
		if(count1>=MAX_RANK){
			// Reaching MAX_RANK rows ends paging whatever the page held.
			hasNext1=false;
		}
		
		dataList1 = null;//help GC
		// pageNum1 advances after every rendered page, empty ones included, so the next request
		// asks for the following page.
		pageNum1++;
	}
	/**
	 * Same row building as showUsers, for table2, reading vip from the entry's nested user.
	 */
	public void showJigsawSystemUsers() {
		int rowIndex2 = dataList2.size();
		
		//刚开始
		if(count2==0){
			JigsawSystemUser user1 = null;
			if(dataList2.size()>0){
				user1 = dataList2.remove(0);
				count2++;
			}
			JigsawSystemUser user2 = null;
			if(dataList2.size()>0){
				user2 = dataList2.remove(0);
				count2++;
			}
			JigsawSystemUser user3 = null;
			if(dataList2.size()>0){
				user3 = dataList2.remove(0);
				count2++;
			}
			Group topJigsawLeaderboardLineGroup = new JigsawTopLeaderboardLineGroup(user1,user2,user3);
			table2.row();
			table2.add(topJigsawLeaderboardLineGroup);
			
			
			//开始排行
			if(dataList2.size()>0){
				for(int i=0;i<dataList2.size();i++){
					JigsawSystemUser user = (JigsawSystemUser)dataList2.get(i);
					count2++;
	
					Group jigsawLeaderboardLineGroup = null;
					if(user.getUser().getVip()!=null && user.getUser().getVip()==1){
						jigsawLeaderboardLineGroup = new JigsawLeadboardLineVipGroup(count2,user);
					}else{
						jigsawLeaderboardLineGroup = new JigsawLeaderboardLineGroup(count2,user);
					}
					
					table2.row();
					table2.add(jigsawLeaderboardLineGroup);
				}
			}
		}
		//间歇排行
		else{
			if(dataList2.size()>0){
				for(int i=0;i<dataList2.size();i++){
					
					if(count2>=MAX_RANK)break;
					
					JigsawSystemUser user = (JigsawSystemUser)dataList2.get(i);
					count2++;
	
					Group jigsawLeaderboardLineGroup = null;
					if(user.getUser().getVip()!=null && user.getUser().getVip()==1){
						jigsawLeaderboardLineGroup = new JigsawLeadboardLineVipGroup(count2,user);
					}else{
						jigsawLeaderboardLineGroup = new JigsawLeaderboardLineGroup(count2,user);
					}
					
					table2.row();
					table2.add(jigsawLeaderboardLineGroup);
				}
			}
		}
		
		//页数累计
		//rowIndex2 <= 0,hasNext2 = false
		if(rowIndex2<=0){
			// Unlike the level tab, the other three keep paging after any non-empty page, even a
			// short one, and stop only on an empty page or at MAX_RANK.
			hasNext2 = false;
		}
		//rowIndex2 > 0 ,hasNext = true
		else{
			hasNext2 = true;
		}
		
		//合乎条件的列表数检查
		if(count2>=MAX_RANK){
			hasNext2=false;
		}
		
		dataList2 = null;//help GC
		pageNum2++;
	}
	/**
	 * Same row building as showJigsawSystemUsers, for the pet ranking in table3.
	 */
	public void showPetSystemUsers() {
		int rowIndex3 = dataList3.size();
		
		//刚开始
		if(count3==0){
			PetSystemUser petSystemUser1 = null;
			if(dataList3.size()>0){
				petSystemUser1 = dataList3.remove(0);
				count3++;
			}
			PetSystemUser petSystemUser2 = null;
			if(dataList3.size()>0){
				petSystemUser2 = dataList3.remove(0);
				count3++;
			}
			PetSystemUser petSystemUser3 = null;
			if(dataList3.size()>0){
				petSystemUser3 = dataList3.remove(0);
				count3++;
			}
			Group petTopLeadboardLineGroup = new PetTopLeadboardLineGroup(petSystemUser1,petSystemUser2,petSystemUser3);
			table3.row();
			table3.add(petTopLeadboardLineGroup);
			
			
			//开始排行
			if(dataList3.size()>0){
				for(int i=0;i<dataList3.size();i++){
					PetSystemUser user = (PetSystemUser)dataList3.get(i);
					count3++;
					
					Group petLeaderboardLineGroup = null;
					if(user.getUser().getVip()!=null && user.getUser().getVip()==1){
						petLeaderboardLineGroup = new PetLeadboardLineVipGroup(count3,user);
					}else{
						petLeaderboardLineGroup = new PetLeaderboardLineGroup(count3,user);
					}
					
					table3.row();
					table3.add(petLeaderboardLineGroup);
				}
			}
		}
		//间歇排行
		else{
			if(dataList3.size()>0){
				for(int i=0;i<dataList3.size();i++){
					
					if(count3>=MAX_RANK)break;
					
					PetSystemUser user = (PetSystemUser)dataList3.get(i);
					count3++;
					
					Group petLeaderboardLineGroup = null;
					if(user.getUser().getVip()!=null && user.getUser().getVip()==1){
						petLeaderboardLineGroup = new PetLeadboardLineVipGroup(count3,user);
					}else{
						petLeaderboardLineGroup = new PetLeaderboardLineGroup(count3,user);
					}
					
					table3.row();
					table3.add(petLeaderboardLineGroup);
				}
			}
		}
		
		//页数累计
		//rowIndex3 <= 0,hasNext3 = false
		if(rowIndex3<=0){
			hasNext3 = false;
		}
		//rowIndex3 > 0 ,hasNext = true
		else{
			hasNext3 = true;
		}
		
		//合乎条件的列表数检查
		if(count3>=MAX_RANK){
			hasNext3=false;
		}
		
		dataList3 = null;//help GC
		pageNum3++;
	}
	/**
	 * Same row building as showJigsawSystemUsers, for the PK ranking in table4.
	 */
	public void showPKInfoUsers() {
		int rowIndex4 = dataList4.size();
		
		//刚开始
		if(count4==0){
			PKInfoUser pkInfoUser1 = null;
			if(dataList4.size()>0){
				pkInfoUser1 = dataList4.remove(0);
				count4++;
			}
			PKInfoUser pkInfoUser2 = null;
			if(dataList4.size()>0){
				pkInfoUser2 = dataList4.remove(0);
				count4++;
			}
			PKInfoUser pkInfoUser3 = null;
			if(dataList4.size()>0){
				pkInfoUser3 = dataList4.remove(0);
				count4++;
			}
			Group pkTopLeadboardLineGroup = new PKTopLeadboardLineGroup(pkInfoUser1,pkInfoUser2,pkInfoUser3);
			table4.row();
			table4.add(pkTopLeadboardLineGroup);
			
			
			//开始排行
			if(dataList4.size()>0){
				for(int i=0;i<dataList4.size();i++){
					PKInfoUser user = (PKInfoUser)dataList4.get(i);
					count4++;
					
					Group pkLeaderboardLineGroup = null;
					if(user.getUser().getVip()!=null && user.getUser().getVip()==1){
						pkLeaderboardLineGroup = new PKLeadboardLineVipGroup(count4,user);
					}else{
						pkLeaderboardLineGroup = new PKLeadboardLineGroup(count4,user);
					}
					
					table4.row();
					table4.add(pkLeaderboardLineGroup);
				}
			}
		}
		//间歇排行
		else{
			if(dataList4.size()>0){
				for(int i=0;i<dataList4.size();i++){
					
					if(count4>=MAX_RANK)break;
					
					PKInfoUser user = (PKInfoUser)dataList4.get(i);
					count4++;
					
					Group pkLeaderboardLineGroup = null;
					if(user.getUser().getVip()!=null && user.getUser().getVip()==1){
						pkLeaderboardLineGroup = new PKLeadboardLineVipGroup(count4,user);
					}else{
						pkLeaderboardLineGroup = new PKLeadboardLineGroup(count4,user);
					}
					
					table4.row();
					table4.add(pkLeaderboardLineGroup);
				}
			}
		}
		
		//页数累计
		//rowIndex4 <= 0,hasNext4 = false
		if(rowIndex4<=0){
			hasNext4 = false;
		}
		//rowIndex4 > 0 ,hasNext = true
		else{
			hasNext4 = true;
		}
		
		//合乎条件的列表数检查
		if(count4>=MAX_RANK){
			hasNext4=false;
		}
		
		dataList4 = null;//help GC
		pageNum4++;
	}

	/**
	 * Wires the close button and the four tab buttons; these are the actors and buttons created in
	 * initUI.
	 */
	@Override
	public void bindListeners() {
		ui.close.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// gone is set before leaving, so any render step posted by a pending callback
				// returns without building rows.
				gone = true;
				back();
				super.clicked(event, x, y);
			}
		});
		// Each tab click plays the button sound and reaches the matching switch method through its
		// static select helper.
		btnRankLevel.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				selectLevelRank(LeaderboardScreen.this);
			}
		});
		btnRankJigsaw.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				selectJigsawRank(LeaderboardScreen.this);
			}
		});
		btnRankPet.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				selectPetRank(LeaderboardScreen.this);
			}
		});
		btnRankPK.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				selectPKRank(LeaderboardScreen.this);
			}
		});
	}

	@Override
	public void back() {
		// Also reached from the close button, which is why closing plays the click sound.
		SoundPlayer.play("common/sound.button.click");
		EventHelper.goBack();
	}

	/**
	 * Static entry points that let the click listeners reach the private switch methods.
	 */
	public static void selectLevelRank(LeaderboardScreen leaderboardScreen) {
		leaderboardScreen.switchToLevelRank();
	}

	public static void selectJigsawRank(LeaderboardScreen leaderboardScreen) {
		leaderboardScreen.switchToJigsawRank();
	}
	public static void selectPetRank(LeaderboardScreen leaderboardScreen) {
		leaderboardScreen.switchToPetRank();
	}
	public static void selectPKRank(LeaderboardScreen leaderboardScreen) {
		leaderboardScreen.switchToPKRank();
	}

}
