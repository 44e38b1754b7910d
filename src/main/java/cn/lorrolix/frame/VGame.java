/*
 * Runs the application lifecycle: it derives the stage size and safe-area margins from the window
 * into GameConfig, creates shared renderers, and then draws the current screen each frame,
 * optionally over or under a previous one. Screens are built by reflection, one instance per
 * class, and cached in screenMap. goScreen can route through a loading screen while the old screen
 * stays visible underneath, and it records the old and new screen classes so unloadPrevResources
 * can later unload assets only the old screen used. gameData is a string-keyed store that screens
 * use to pass values to each other.
 */
package cn.lorrolix.frame;

import app.debug.DebugLog;

import resource.ResourceInfo;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.i18n.LanguageProvider;
import support.ScreenUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import app.core.GameStorage;

import app.config.GameConfig;

import com.esotericsoftware.spine.SkeletonRenderer;


import app.core.GameApp;

/**
 * 非业务性通用Game类
 * 
 */
public class VGame implements ApplicationListener {

	private VGameListener gameListener;

	/**
	 * Cache of screen instances keyed by screen class; filled by getScreenByClass and disposed in
	 * dispose.
	 */
	protected final HashMap<Class, VScreen> screenMap = new HashMap<Class, VScreen>();
	protected final Map<String, Object> gameData = new HashMap<String, Object>();

	protected VScreen prevScreen;
	protected VScreen currScreen;
	/**
	 * When true, prevScreen is drawn first with a clear and currScreen is drawn over it; when
	 * false, the order is reversed.
	 */
	protected boolean prevScreenDown;
	
	protected Class screenClassA;//跳转前的Screen
	protected Class screenClassB;//跳转后的Screen

	public VGame(VGameListener gameListener) {
		this.gameListener = gameListener;
	}

	private SpriteBatch batch;

	protected VLoadingScreen loadingScreen;

	public SkeletonRenderer skeletonRenderer;

	public Image bannerBg;

	public ShapeRenderer shapeRenderer;

	public void beforeStart(){}
	
	@Override
	public void create() {
		shapeRenderer = new ShapeRenderer();
		skeletonRenderer = new SkeletonRenderer();
		
		// Runs after the renderers exist but before any sizing, so an override can use them but
		// should not depend on GameConfig stage sizes yet.
		beforeStart();
		
		// Sizing goes first so GameConfig stage dimensions are ready for the loading screen and
		// for any screen built from start().
		initHWRatio();
		initLanguage();
		initLoadingScreen();
		initBatch();
		initHoler();
		start();
	}
	
	private void initLanguage() {
		// A null or blank stored language leaves LanguageProvider's locale unchanged.
		String langName = GameStorage.getInstance().createUserSnapshot().language;
		if(langName!=null && !"".equals(langName.trim())){
			Locale locale = Locale.getDefault();
			Locale nl = null;
			if(locale!=null){
				// The stored language is combined with the device's country; for example, a stored
				// "en" with a default country of "CN" gives en_CN.
				nl = new Locale(langName, locale.getCountry());
			}else{
				nl = new Locale(langName);
			}
			LanguageProvider.getInstance().locale = nl;
		}
	}
	
	public void initLoadingScreen() {
	}

	/**
	 * 初始化后就调用
	 */
	public void start() {
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {

			// Only windows narrower than 9:16 on desktop load the overlay. For example, 1080x2400
			// gives 0.45 and loads it, while 1080x1920 gives exactly 0.5625 and does not.
			if (GameConfig.screenRatio < 0.5625F) {
				Pixmap pixmap = gameListener.getIphoneXPixmap("");
				if (pixmap != null) {
					iphoneX = new TextureRegion(new Texture(pixmap));
					// The pixmap can be released once the Texture has copied its pixels; the
					// texture itself is released in dispose.
					pixmap.dispose();
				}
			}
		}

	}

	/**
	 * Unloads each resource registered for screen class A that is marked autoUnload and whose name
	 * is absent from class B's list. For example, if A has {bg, font} (both autoUnload) and B has
	 * {font}, only bg is unloaded. Nothing happens unless goScreen has recorded both classes and
	 * they differ.
	 */
	public void unloadPrevResources() {
		if (screenClassA != null && screenClassB != null) {
			// 需要卸载资源
			if (!screenClassA.equals(screenClassB)) {
				String classNameA = screenClassA.getName();
				String classNameB = screenClassB.getName();
				
				ScreenUtil su = ScreenUtil.getInstance();
				ArrayList<ResourceInfo> arrA = su.getResources(classNameA);
				ArrayList<ResourceInfo> arrB = su.getResources(classNameB);
				
				if (arrA.size() > 0) {
					Iterator<ResourceInfo> iterator = arrA.iterator();
					while (iterator.hasNext()) {
						ResourceInfo res = iterator.next();
						if(res.autoUnload) {
							if(!arrB.isEmpty()) {
								Iterator<ResourceInfo> it = arrB.iterator();
								boolean flag = false;
								while (it.hasNext()) {
									ResourceInfo rs = it.next();
									// Matching is by name only, so a resource that the target
									// screen shares is kept loaded.
									if(res.name.equals(rs.name)) {
										flag = true;
										break;
									}
								}
								if(flag) continue;
							}
							GameApp.getInstance().assets.unload(res.name);
						}
					}
				}
			}
		}
	}

	public void initHoler() {
		GameHolder.set(this);
	}
	
	/**
	 * 初始化任务
	 */
	public void initTasks() {

	}

	private BitmapFont bitmapFont;

	/**
	 * Creates the built-in font lazily on first use, with linear filtering so it scales smoothly;
	 * dispose releases it only if it was created.
	 */
	private BitmapFont getDefaultBitmapFont() {
		if (bitmapFont == null) {
			bitmapFont = new BitmapFont();
			GLTexture tx = bitmapFont.getRegion().getTexture();
			Texture.TextureFilter filter = Texture.TextureFilter.Linear;
			tx.setFilter(filter, filter);
		}
		return bitmapFont;
	}

	public void initBatch() {
		batch = new SpriteBatch();
	}

	/**
	 * Maps the window aspect ratio (width / height) to a logical stage size. At ratio 0.75 or more
	 * the stage is 960x1280. From 0.5625 up, the height is 1280 and the width scales; 1080x1920
	 * gives 720x1280. From 0.4545 up, the width is 720 and the height scales; 1080x2160 gives 0.5
	 * and 720x1440. Below that, the stage is fixed at 720x1584.
	 */
	public void initHWRatio() {
		DebugLog.info("initHWRatio()");
		
		float cWidth = Gdx.graphics.getWidth();
		float cHieght = Gdx.graphics.getHeight();

		float ratio = cWidth / cHieght;
		GameConfig.screenRatio = ratio;
		DebugLog.info("cWidth=" + cWidth + ",cHieght=" + cHieght + ",ratio=" + ratio);
		DebugLog.info("Global.WH_RATIO_IPHONE_X=0.4545, Global.WH_RATIO_DEFAULT = 0.5625, Global.WH_RATIO_PAD = 0.75");

		if (ratio >= 0.75F) {// 4:3
			GameConfig.stageWidth = 960.0F;
			GameConfig.stageHeight = 1280.0F;
		} else if (ratio >= 0.5625F) {// 16:9
			GameConfig.stageHeight = 1280.0F;
			GameConfig.stageWidth = 1280.0F * ratio;
		} else if (ratio >= 0.4545F) {
			GameConfig.stageWidth = 720.0F;
			GameConfig.stageHeight = 720.0F / ratio;
		} else {
			GameConfig.stageWidth = 720.0F;
			GameConfig.stageHeight = 1584;
		}

		// Insets arrive in window pixels and are scaled into stage units. For example, a 60 px
		// bottom inset on a 1920 px tall window with a 1280 stage height gives safeBottom =
		// 60*1280/1920 = 40.
		Rectangle safeAreaInsets = gameListener.getSafeAreaInsets();
		DebugLog.info("safeAreaInsets=" + safeAreaInsets);
		
		float sx = safeAreaInsets.x;
		float sy = safeAreaInsets.y;
		float sw = safeAreaInsets.width;
		float sh = safeAreaInsets.height;

		GameConfig.safeLeft = sx*GameConfig.stageWidth/cWidth;
		GameConfig.safeBottom = sy*GameConfig.stageHeight/cHieght;
		GameConfig.safeRight = sw*GameConfig.stageWidth/cWidth;
		GameConfig.safeTop = sh*GameConfig.stageHeight/cHieght;
		// All the width and height aliases in GameConfig are set to the same stage size, so each
		// one follows any change made here.
		GameConfig.screenWidth = GameConfig.worldWidth = GameConfig.gameWidth = GameConfig.width = GameConfig.stageWidth;
		GameConfig.screenHeight = GameConfig.worldHeight = GameConfig.gameHeight = GameConfig.height = GameConfig.stageHeight;
		GameConfig.leftMargin = GameConfig.safeLeft;
		GameConfig.rightMargin = GameConfig.safeRight;
		GameConfig.topMargin = GameConfig.topOffset = GameConfig.safeTop;
		GameConfig.b = (int) GameConfig.stageHeight;
		GameConfig.n = (int) GameConfig.safeTop;
		GameConfig.bottomMargin = GameConfig.bottomOffset = GameConfig.safeBottom;

		DebugLog.info("Constants.STAGE_WIDTH=" + GameConfig.stageWidth + ",Constants.STAGE_HEIGHT="
				+ GameConfig.stageHeight + ",Constants.SAFE_LEFT=" + GameConfig.safeLeft + ",Constants.SAFE_BOTTOM="
				+ GameConfig.safeBottom + ",Constants.SAFE_RIGHT=" + GameConfig.safeRight + ",Constants.SAFE_TOP="
				+ GameConfig.safeTop);
	}

	/**
	 * 当程序被切换到后台时触发pause方法
	 */
	@Override
	public void pause() {
		DebugLog.info("pause()");
	}

	public TextureRegion iphoneX;

	@Override
	public void render() {
		// With a previous screen present, only the first screen drawn clears the frame; the second
		// uses renderWithoutClear, so it appears on top instead of wiping the first.
		if (prevScreen != null) {
			if (prevScreenDown) {
				prevScreen.render(Gdx.graphics.getDeltaTime());
				if (currScreen != null) {
					currScreen.renderWithoutClear(Gdx.graphics.getDeltaTime());
				}
			} else {
				if (currScreen != null) {
					currScreen.render(Gdx.graphics.getDeltaTime());
				}
				prevScreen.renderWithoutClear(Gdx.graphics.getDeltaTime());
			}
		} else {
			if (currScreen != null) {
				currScreen.render(Gdx.graphics.getDeltaTime());
			}
		}

		if (iphoneX != null) {
			batch.begin();
			batch.setColor(Color.WHITE);
			// The overlay is stretched across the whole window in pixel units, after every screen,
			// so it covers them.
			batch.draw(iphoneX, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			batch.end();
		}

		// Drawn last so the debug text stays above the screens and the overlay.
		renderFPS();

	}

	/**
	 * 当程序由后台转到前台触发resume方法
	 */
	@Override
	public void resume() {
		DebugLog.info("resume()");

	}

	@Override
	public void resize(int width, int height) {
		DebugLog.info("resize() - width=" + width + ",height=" + height);

		// Recomputes stage sizes and margins for the new window before the screens update their
		// viewports.
		initHWRatio();

		if (currScreen != null) {
			currScreen.resize(width, height);
		}
		if (prevScreen != null) {
			prevScreen.resize(width, height);
		}
	}

	/**
	 * 当程序被销毁时触发
	 */
	@Override
	public void dispose() {
		batch.dispose();
		shapeRenderer.dispose();
		if (iphoneX != null) {
			iphoneX.getTexture().dispose();
		}
		if (bitmapFont != null) {
			bitmapFont.dispose();
		}
		// Only screens cached through getScreenByClass are disposed here.
		for (VScreen screen : screenMap.values()) {
			screen.dispose();
		}
		screenMap.clear();
	}

	private Label fpsLabel;

	private void renderFPS() {
		if (GameConfig.debugMode) {// 开发模式时显示FPS值
			if (fpsLabel == null) {
				BitmapFont bitmapFont = getDefaultBitmapFont();
				Label.LabelStyle labelStyle = new Label.LabelStyle(bitmapFont, bitmapFont.getColor());
				fpsLabel = new Label("FPS", labelStyle);
				fpsLabel.setColor(Color.WHITE);

				// Position is in the batch's default pixel coordinates, measured from the
				// bottom-left corner of the window.
				fpsLabel.setY(30);
				fpsLabel.setX(10);

			}

			batch.begin();
			fpsLabel.setText(getPrintInfo());
			fpsLabel.draw(batch, 1);
			batch.end();
		}

	}

	private String getPrintInfo() {
		Runtime runtime = Runtime.getRuntime();
		// Memory figures use integer division by 1024*1024, so they are whole megabytes rounded
		// down; for example, 5,000,000 bytes shows as 4.
		return new StringBuffer().append("FPS:" + Gdx.graphics.getFramesPerSecond())
				.append(",T:" + (runtime.totalMemory() / (1024 * 1024)))
				.append(",F:" + (runtime.freeMemory() / (1024 * 1024)))
				.append(",U:" + ((runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024)))
				.append(",M:" + (runtime.maxMemory() / (1024 * 1024)))
				.append(",JH:" + (Gdx.app.getJavaHeap() / (1024 * 1024)))
				.append(",NH:" + (Gdx.app.getNativeHeap() / (1024 * 1024)))
				.append(",NumT:" + Texture.getNumManagedTextures())
				.toString();
	}

	/********************************************************
	 * 以下是场景切换、场景查找相关
	 *********************************************************/

	/**
	 * 通过场景类获取场景实例
	 */
	@SuppressWarnings("unchecked")
	public VScreen getScreenByClass(Class screenClass) {
		// Returns the cached instance if there is one. Otherwise it calls the screen's public
		// constructor that takes a VGame and caches the result. If reflection fails, the stack
		// trace is printed, null is returned and nothing is cached.
		VScreen screen = (VScreen) screenMap.get(screenClass);
		if (screen != null) {
			return screen;
		}
		try {
			Constructor<VScreen> constructor = screenClass.getConstructor(new Class[] { VGame.class });
			screen = constructor.newInstance(new Object[] { this });
			screenMap.put(screenClass, screen);

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return screen;
	}

	/**
	 * 直接设置当前场景
	 * 
	 * @param screenClass
	 *            场景类
	 */
	public void setScreen(Class screenClass) {
		setScreen((Class) screenClass, null);
	}

	/**
	 * 直接设置当前场景
	 * 
	 * @param screenClass
	 *            场景类
	 */
	public void setScreen(Class screenClass, Map<String, Object> map) {
		VScreen screen = getScreenByClass(screenClass);
		// A null map is ignored by VScreen.setContextMap, so the screen keeps its earlier context.
		screen.setContextMap(map);
		
		setScreen(screen);
	}

	/**
	 * 场景跳转
	 * 
	 * @param targetScreenClass
	 *            目标场景类
	 */
	public void goScreen(Class targetScreenClass) {
		goScreen(targetScreenClass, null, null, null);
	}

	/**
	 * 场景跳转
	 * 
	 * @param targetScreenClass
	 *            目标场景类
	 * @param targetContextMap
	 *            目标场景上下文
	 */
	public void goScreen(Class targetScreenClass, Map<String, Object> targetContextMap) {
		goScreen(targetScreenClass, targetContextMap, null, null);
	}

	/**
	 * 场景跳转
	 * 
	 * @param targetScreenClass
	 *            目标场景类
	 * @param targetContextMap
	 *            目标场景上下文
	 * @param loadScreenClass
	 *            加载场景类
	 * @param loadContextMap
	 *            加载场景上下文
	 */
	public void goScreen(Class targetScreenClass, Map<String, Object> targetContextMap,
						 Class<? extends VLoadingScreen> loadScreenClass, Map<String, Object> loadContextMap) {

		// Captured before any switch so its class can be recorded for unloadPrevResources.
		VScreen oldScreen = currScreen;

		VScreen targetScreen = getScreenByClass(targetScreenClass);
		targetScreen.setContextMap(targetContextMap);

		// When loading is needed, the loading screen is stacked over the current one with
		// prevScreenDown true. The old screen keeps drawing underneath until hidePrevScreen is
		// called.
		if (ScreenUtil.needsLoading(targetScreenClass.getName())) {// 需要加载资源
			ScreenUtil.startLoading(targetScreenClass.getName());
			
			if (loadScreenClass != null) {

				VLoadingScreen loadScreen = (VLoadingScreen) getScreenByClass(loadScreenClass);
				loadScreen.setContextMap(loadContextMap);
				loadScreen.setLoadScreen(targetScreen);
				setScreen(loadScreen, true);
			} else {
				// With no loading class given, this depends on the loadingScreen field having been
				// set beforehand, for example by an initLoadingScreen override.
				loadingScreen.setLoadScreen(targetScreen);
				setScreen(loadingScreen, true);
			}
			
			screenClassA = oldScreen.getClass();
			screenClassB = targetScreenClass;
		} else {
			setScreen(targetScreen);
			// Clearing both classes makes unloadPrevResources do nothing after a direct switch.
			screenClassA = null;
			screenClassB = null;
		}

	}

	/**
	 * 直接设置当前场景
	 * 
	 * @param screen
	 *            场景实例
	 */
	public void setScreen(VScreen screen) {
		// The outgoing screen is hidden, which clears its stage, and it stops taking touches
		// before the new screen is shown.
		if (currScreen != null) {
			currScreen.hide();
			currScreen.setCanTouch(false);
		}
		currScreen = screen;
		if (currScreen != null) {
			currScreen.show();
			// Resize runs right after show so the new stage's viewport matches the current window
			// size.
			currScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			currScreen.setCanTouch(true);
		}

	}

	/**
	 * 直接设置当前场景（支持页面叠加）
	 * 
	 * @param currScreen
	 *            场景实例
	 * @param prevScreenDown
	 *            前一场景是否绘制在下面
	 */
	public void setScreen(VScreen currScreen, boolean prevScreenDown) {
		// Unlike the single-argument version, the outgoing screen is not hidden; it only becomes
		// untouchable and keeps rendering as prevScreen.
		prevScreen = this.currScreen;
		this.currScreen = currScreen;
		this.prevScreenDown = prevScreenDown;

		prevScreen.setCanTouch(false);

		if (this.currScreen != null) {
			this.currScreen.show();
			this.currScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			this.currScreen.setCanTouch(true);
		}

	}

	public VScreen getCurrScreen() {
		return currScreen;
	}

	/**
	 * 隐藏前一场景
	 */
	public void hidePrevScreen() {
		// Ends stacking: the previous screen's stage is cleared and render goes back to drawing a
		// single screen.
		if (prevScreen != null) {
			prevScreen.hide();
			prevScreen = null;
		}
	}

	public boolean isShowBannerBg() {
		if (currScreen != null) {
			return currScreen.isShowBannerBg();
		}
		return false;
	}

	public void setShowBannerBg(boolean show) {
		if (currScreen != null) {
			currScreen.setShowBannerBg(show);
		}
	}

	/****************************************************************
	 * 以下是跨场景对象传输相关
	 *************************************************************/

	/**
	 * 存放数据，供其它场景读取
	 */
	public void putData(String key, Object value) {
		gameData.put(key, value);
	}

	/**
	 * 获取布尔型的游戏数据
	 * 
	 * @param defaultValue
	 *            默认值
	 */
	public boolean getBooleanValue(String key, boolean defaultValue) {
		Object object = gameData.get(key);
		if (object != null) {
			// Values are stored as objects and parsed from toString(); parseBoolean gives true
			// only for "true", ignoring case.
			return Boolean.parseBoolean(object.toString());
		}
		return defaultValue;
	}

	/**
	 * 获取整型的游戏数据
	 * 
	 * @param defaultValue
	 *            默认值
	 */
	public int getIntValue(String key, int defaultValue) {
		Object object = gameData.get(key);
		if (object != null) {
			// A stored value whose text is not an integer makes parseInt throw
			// NumberFormatException, and the default is not used.
			return Integer.parseInt(object.toString());
		}
		return defaultValue;
	}

	/**
	 * 获取浮点型的游戏数据
	 * 
	 * @param defaultValue
	 *            默认值
	 */
	public float getFloatValue(String key, float defaultValue) {
		Object object = gameData.get(key);
		if (object != null) {
			return Float.parseFloat(object.toString());
		}
		return defaultValue;
	}

	/**
	 * 获取字符串型的游戏数据
	 * 
	 * @param defaultValue
	 *            默认值
	 */
	public String getStringValue(String key, String defaultValue) {
		Object object = gameData.get(key);
		if (object != null) {
			return object.toString();
		}
		return defaultValue;
	}

	/**
	 * 获取对象型的游戏数据
	 * 
	 * @param defaultValue
	 *            默认值
	 * @param clz
	 *            类
	 */
	@SuppressWarnings("unchecked")
	public <T> T getObjectValue(String key, T defaultValue, Class<T> clz) {
		Object object = gameData.get(key);
		if (object != null) {
			// The cast is unchecked, so a value of the wrong type fails with ClassCastException at
			// the caller's assignment rather than here.
			return (T) object;
		}
		return defaultValue;
	}

}
