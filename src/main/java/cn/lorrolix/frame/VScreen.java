/*
 * Serves as the base screen, owning a batch and a VStage sized to GameConfig's logical stage. show
 * runs its hooks in a fixed order: properties, resources, stage setup, UI, listeners, actions,
 * input and audio. The stage is created on the first show and only cleared on later shows, and
 * hide also clears it, so subclasses rebuild their UI on each show. An optional banner background
 * is drawn at the bottom edge, and the stage ignores input over that area.
 */
package cn.lorrolix.frame;

import app.debug.ActorFactory;
import app.debug.ActorLayout;
import app.debug.DebugLog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.Map;

import app.config.GameConfig;

public class VScreen extends ScreenAdapter  {
	protected Batch batch;
	
	protected VStage stage;
	
	protected VGame game;
	
	boolean showBannerBg = false;
	
	public static final float BANNER_BG_HEIGHT = 120;
	
	public VScreen(VGame game) {
		this.game = game;
	}
	
	public void beforeRender(float delta) {
		
	}
	
	public void afterRender(float delta) {
		
	}
	
	public Batch getBatch() {
		return batch;
	}
	
	public VGame getGame() {
		return game;
	}
	
	public VStage getStage() {
		return stage;
	}

	public void newStage(){
		batch = initBatch();
		// The StretchViewport uses the stage size computed by VGame.initHWRatio, so the stage
		// holds its logical size and is stretched to fill the window.
		stage = new VStage(new StretchViewport(GameConfig.stageWidth, GameConfig.stageHeight),batch);
		stage.getRoot().setSize(GameConfig.stageWidth, GameConfig.stageHeight);

		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),true);
		
		if(showBannerBg){
			// The ignored strip is BANNER_BG_HEIGHT plus the bottom safe margin; for example, a
			// safeBottom of 40 gives a 160-unit strip.
			stage.setNonResponsiveArea(new Rectangle(0,0,stage.getWidth(),BANNER_BG_HEIGHT+GameConfig.safeBottom));
		}
	}
	
	public Batch initBatch() {
		return new PolygonSpriteBatch();
	}
	
	public void initStage(){
		if(stage == null){
			// The stage and its batch are made only once per screen instance; later calls just
			// clear them.
			newStage();
		}else{
			resetStage();
		}
	}
	
	
	public void resetStage(){
		stage.clear();
		stage.getViewport().update(Gdx.graphics.getWidth(),Gdx.graphics.getHeight(),true);
	}
	
	/**
	 * 绑定用户界面
	 */
	public Group bindUI(String name){
		Group group = ActorFactory.getInstance().createGroup(name);
		stage.addActor(group);
		// The group is added to the stage before it is centred.
		ActorLayout.centerVertically(group);
		return group;
	}
	
	/**
	 * 按名称查找
	 */
	public <T extends Actor> T $(String name){
        return stage.getRoot().findActor(name);
    }

	public <T extends Actor> T findActor(String name){
        return $(name);
    }

	public void addActor(Actor actor){
		stage.addActor(actor);
	}
	
	/**
	 * 初始化属性
	 */
	public void initProperties(){
		
	}
	
	/**
	 * 加载资源
	 */
	public void loadResources(){
		
	}
	
	public void initAudios(){
		
	}
	
	/**
	 * 初始化界面UI
	 */
	public void initScreenUIs(){
		
	}
	
	/**
	 * 绑定监听器
	 */
	public void bindListeners(){
		
	}
	
	/**
	 * 绑定动作
	 */
	public void bindActions(){
		
	}
	
	@Override
	public void show() {
		initProperties();
		loadResources();
		// The stage must exist before UI hooks add actors and before setInputProcessor adds it to
		// the multiplexer.
		initStage();
		initScreenUIs();
		bindListeners();
		bindActions();
		setInputProcessor();
		initAudios();
	}
	
	public void back(){
		
	}

	public void setInputProcessor() {
		InputMultiplexer im = new InputMultiplexer();
		
		//让返回键对所有场景都有效
		im.addProcessor(new InputMultiplexer(){ 
		     // Added ahead of the stage so the back key is handled here first; other keys return
		     // false and reach the stage.
		     @Override 
		     public boolean keyDown(int keycode) { 
		    	 if( keycode == 111 || keycode == Input.Keys.BACK){
			      back();
			      return true;
		    	 }
			     return false; 
		   	} 
		}); 
		
		im.addProcessor(stage);
		
		Gdx.input.setInputProcessor(im); 
		//设置拦截返回键
		Gdx.input.setCatchBackKey(true);
	}

	public void setContextMap(Map<String, Object> contextMap) {
		// A null map is skipped, so setContextMapInternal receives only non-null maps.
		if(contextMap == null){
			return;
		}
		setContextMapInternal(contextMap);
	}
	
	public void setContextMapInternal(Map<String, Object> contextMap) {
	}
	
	public void clearScreen() {
		Gdx.gl.glClearColor(0, 0, 0, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}
	
	@Override
	public void render(float delta) {
		clearScreen();
		// Clearing happens only in this path; VGame calls renderWithoutClear for the screen
		// stacked on top.
		renderWithoutClear(delta);
		
		if(showBannerBg){
			drawBannerBg();
		}
		
	}
	
	public void drawBannerBg(){
		if(game.bannerBg != null){
			Batch batch = getBatch();
			batch.begin();
			batch.setColor(1, 1, 1, 1);
			// Centred horizontally, with its top edge at BANNER_BG_HEIGHT + safeBottom. For
			// example, a 120-tall image with a safeBottom of 40 is placed at y = 40.
			game.bannerBg.setPosition(stage.getWidth()/2-game.bannerBg.getWidth()/2, BANNER_BG_HEIGHT-game.bannerBg.getHeight()+GameConfig.safeBottom);
			game.bannerBg.draw(batch,1);
			batch.end();
		}
	}
	
	public void renderWithoutClear(float delta){
		beforeRender(delta);
		rendering(delta);
		afterRender(delta);
	}
	
	public void rendering(float delta) {
		// The stage is drawn before act, so updates from actions appear in the next frame.
		stage.draw();
		stage.act();
	}

	@Override
	public void resize(int width, int height) {

		if(stage != null){
			// The width and height arguments are ignored; the current window size is read from
			// Gdx.graphics.
			stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),true);
		}
	}
	
	@Override
	public void dispose() {
		DebugLog.info("dispose() - "+getClass().getName());

		if(stage != null) {
			stage.dispose();
			stage = null;
		}
		
		if(batch != null) {
			batch.dispose();
			batch = null;
		}
			
	}
	
	@Override
	public void hide() {
		if (stage != null) {
			stage.clear();
		}
	}
	
	boolean canTouch = true;
	
	
	public boolean isCanTouch() {
		return canTouch;
	}

	public void setCanTouch(boolean canTouch) {
		this.canTouch = canTouch;
		
		if(stage != null){
			// Setting touchability on the root turns input on or off for every actor under it.
			stage.getRoot().setTouchable(canTouch?Touchable.enabled:Touchable.disabled);
		}
		
	}
	
	public boolean isShowBannerBg() {
		return showBannerBg;
	}

	public void setShowBannerBg(boolean showBannerBg) {
		this.showBannerBg = showBannerBg;
		if(stage != null){
			if(showBannerBg){
				// Keeps the ignored input strip matching the banner flag while the stage exists.
				stage.setNonResponsiveArea(new Rectangle(0,0,stage.getWidth(),BANNER_BG_HEIGHT+GameConfig.safeBottom));
			}else{
				stage.setNonResponsiveArea(null);
			}
		}
	}
}
