/*
 * Shows a paged leaderboard for one jigsaw level inside a vertically scrolling table. bindUI looks
 * up the named actors, initUI builds the scroll pane and requests the first page, and
 * postProcessUI fits the title, the content area and the pane to the stage. Later pages come from
 * a pull-up gesture: dragging at the bottom starts a timer that act shows on a progress bar, and
 * releasing after at least 500 ms, still at the bottom, requests the next page. Each reply is
 * turned into rows on the render thread, and rows are numbered by a running rank counter.
 */
package app.jigsaw.dialog;

import app.config.GameConfig;
import app.debug.TimeUtil;
import app.debug.UiLoader;
import app.core.GameApp;
import api.ResultCallback;
import app.widgets.TextureProgressBar;
import cn.lorrolix.frame.BaseDialog;
import cn.lorrolix.jigsaw.restful.entities.JigsawInfoUser;
import cn.lorrolix.jigsaw.restful.services.JigsawInfoService;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.google.android.gms.measurement.internal.g1_2;

import hud.CoinPanelView;

import java.util.ArrayList;
import java.util.List;

public final class JigsawLeaderboardDialog extends BaseDialog {
    public Table rowTable;
    public ScrollPane scrollPane;
    /**
     * Holds the latest reply, capped at 50 entries, from the network callback until the posted
     * runnable builds the rows; it is set to null afterwards.
     */
    public List<JigsawInfoUser> leaderboardList;
    public int levelId;
    /**
     * True from the start of a request until its callback runs. It drops overlapping loadRanking
     * calls and blocks pull-to-load while set.
     */
    public boolean loading;
    /**
     * Number of replies turned into rows. It is passed as the start argument of the next request,
     * and once it passes 2 each reply also schedules a delayed runnable.
     */
    public int loadedPages;
    public int pageSize;
    /**
     * Rank of the last row added, counted across all pages. Zero means no row has been shown yet,
     * and the empty-data check depends on that.
     */
    public int rankCount;
    /**
     * Time in milliseconds when the current pull began; 0 when no pull is being timed.
     */
    public long pressStartTime;
    public CoinPanelView leaderboardWidgets;
    /**
     * Set when the gray background is tapped, so a reply that arrives later builds no rows.
     */
    public boolean closing;

    /**
     * True while a pull-up at the bottom of the list is being timed.
     */
    public boolean pulling;


    @Override
    public void act(float delta) {
        super.act(delta);
        // While a pull is timed and no load is running, the elapsed milliseconds go to the
        // progress bar, whose maximum is 500, so it fills in half a second.
        if (pulling && !loading) {
            float y = scrollPane.getVisualScrollPercentY();
            CoinPanelView widgets = leaderboardWidgets;
            // The exact comparison with 1f means only a pane at its very bottom keeps the pull
            // going; any scroll away cancels it, resets the timer and hides the bar.
            if (y == 1f) {
                long currTime = System.currentTimeMillis();
                widgets.progressBar.setProgress(currTime - pressStartTime);
            } else {
                pulling = false;
                pressStartTime = 0L;
                widgets.progressBar.setProgress(0f);
                widgets.progressBar.setVisible(false);
            }
        }
    }

    @Override
    public String getGrayBgImageName() {
        return "interface/grayBg";
    }

    @Override
    public void bindListeners() {
        grayBg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // closing is set before removal so a reply still in flight is ignored when it
                // arrives.
                closing = true;
                remove();
                if (closeCallback != null) {
                    closeCallback.run();
                }
            }
        });

        scrollPane.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch, so this listener also receives the touchDragged
                // and touchUp events that follow.
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // A pull starts on the first drag seen at the bottom while idle. Later drags leave
                // pressStartTime unchanged, so timing runs from that first drag.
                if (!loading) {
                    if (scrollPane.getVisualScrollPercentY() == 1f) {
                        if (!pulling) {
                            pulling = true;
                            pressStartTime = System.currentTimeMillis();
                            leaderboardWidgets.progressBar.setVisible(true);
                        }
                    }
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Example: a release 650 ms after the pull began, still at the bottom and with no
                // load running, requests the next page; a release at 300 ms loads nothing.
                if (pulling && pressStartTime > 0) {
                    long pressTime = System.currentTimeMillis() - pressStartTime;
                    if (pressTime >= 500) {
                        if (scrollPane.getVisualScrollPercentY() == 1f) {
                            if (!loading) {
                                loadRanking(loadedPages, pageSize);
                            }
                        }
                    }
                }

                // Reset on every release, whether or not a page was requested, so the next pull
                // times from zero.
                pulling = false;
                pressStartTime = 0L;
                leaderboardWidgets.progressBar.setVisible(false);
            }
        });
    }

    @Override
    public void bindUI() {
        // Builds the layout from XML, then stores the named actors in leaderboardWidgets. They
        // must be set before initUI and postProcessUI read them.
        UiLoader.buildFromXml(this, "ui/dialog/jigsaw_leaderboard_dialog.xml");
        CoinPanelView widgets = leaderboardWidgets;
        widgets.contentGroup = (Group) findActor("contentGroup");
        widgets.titleGroup = (Group) findActor("titleGroup");
        Image bgImage = (Image) findActor("bg");
        widgets.contentBg = (Image) findActor("contentBg");
        widgets.loadingImage = (Image) findActor("loading");
        widgets.noDataLabel = (Label) findActor("label_no_data");
        widgets.progressBar = (TextureProgressBar) findActor("progressBar");
    }

    @Override
    public void initUI() {
        super.initUI();
        rowTable = new Table();
        scrollPane = new ScrollPane(rowTable);
        // Horizontal scrolling is off, so the pane scrolls only vertically.
        scrollPane.setScrollingDisabled(true, false);
        // Touch focus is not cancelled when the pane starts scrolling, so the drag and release
        // listener on the pane keeps getting its events during a drag.
        scrollPane.setCancelTouchFocus(false);
        scrollPane.setPosition(0, 0);
        CoinPanelView widgets = leaderboardWidgets;
        scrollPane.setSize(widgets.contentGroup.getWidth(), widgets.contentGroup.getHeight());
        widgets.contentGroup.addActor(scrollPane);

        // 500 matches the 500 ms hold needed in touchUp, so a full bar means a release will load
        // the next page.
        widgets.progressBar.maxValue = 500f;
        loadRanking(loadedPages, pageSize);
    }

    @Override
    public void postProcessUI() {
        Stage stage = getStage();
        if (stage != null) {
            Vector2 oldV = new Vector2();
            CoinPanelView widgets = leaderboardWidgets;
            // titleOffset is the gap from the title's top edge to the top of its parent. For
            // example, a parent 1280 high with the title top at 1200 gives 80, so on a 1400-high
            // stage the target top is 1320 in stage coordinates.
            float titleOffset = widgets.titleGroup.getParent().getHeight() - widgets.titleGroup.getY(Align.top);

            oldV.set(0, stage.getHeight() - titleOffset);
            Vector2 newV;
            // The stage point is turned into the parent's own coordinates unless the parent is the
            // stage root, whose coordinates already match.
            if (widgets.titleGroup.getParent() != stage.getRoot()) {
                newV = stage.getRoot().localToDescendantCoordinates(widgets.titleGroup.getParent(), oldV);
            } else {
                newV = oldV;
            }
            widgets.titleGroup.setY(newV.y - GameConfig.topOffset, Align.top);
            // The content area then reaches from its own y up to the title's bottom edge.
            widgets.contentGroup.setHeight(widgets.titleGroup.getY() - widgets.contentGroup.getY());
            // The pane is 60 shorter than the content area and centred in it, which leaves 30
            // above and 30 below.
            scrollPane.setHeight(widgets.contentGroup.getHeight() - 60);
            scrollPane.setY(widgets.contentGroup.getHeight() / 2 - scrollPane.getHeight() / 2);

            widgets.contentBg.setHeight(widgets.contentGroup.getHeight());
        }
    }

    /**
     * Requests one page from JigsawInfoService. When the callback runs it caps the list at 50
     * entries and posts the row building to the render thread. Calls made while a request is in
     * flight return at once.
     */
    public void loadRanking(int startIndex, int pageCount) {
        if (loading) {
            return;
        }
        loading = true;
        leaderboardWidgets.loadingImage.setVisible(true);
        JigsawInfoService ranklistService = new JigsawInfoService();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void callback(CallbackResult result) {
                // Cleared first, so a new request may start even before the rows of this reply are
                // built.
                loading = false;
                leaderboardWidgets.loadingImage.setVisible(false);
                List<JigsawInfoUser> list = (List<JigsawInfoUser>) result.data;
                // A null result counts as an empty page.
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Example: a reply of 80 entries keeps only the first 50.
                if (list.size() > 50) {
                    leaderboardList = list.subList(0, 50);
                } else {
                    leaderboardList = list;
                }
                // Rows are built inside postRunnable so the scene graph is changed only on the
                // libGDX render thread, whichever thread runs the callback.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // 对话框已关闭
                        if(closing) {
                            // The tap on the gray background sets closing, so a removed dialog
                            // gets no rows.
                            return;
                        }
                        List<JigsawInfoUser> leaderboardList1 = leaderboardList;
                        CoinPanelView widgets = leaderboardWidgets;
                        // The no-data label appears only when the first reply is empty. An empty
                        // later page keeps the rows already shown and still counts as a loaded
                        // page.
                        if ((leaderboardList1 == null || leaderboardList1.isEmpty()) && rankCount == 0) {
                            // 如果初始化时此列表为空，则显示没有用户数据
                            widgets.noDataLabel.setVisible(true);
                            return;
                        }
                        widgets.noDataLabel.setVisible(false);
                        if (leaderboardList.size() > 0) {
                            for (int i = 0; i < leaderboardList.size(); i++) {
                                JigsawInfoUser info = leaderboardList.get(i);
                                // rankCount rises before it is used, so ranks start at 1 and carry
                                // across pages; if the first page had 50 rows, the second page
                                // starts at 51.
                                rankCount++;

                                rowTable.row();
                                int rankId = rankCount;

                                LeaderboardRow item = new LeaderboardRow();
                                UiLoader.buildFromPrefab(item, "jigsawLevelLeaderboardLine");
                                Label rankLabel = (Label) item.findActor("rankLabel");
                                Label timeLabel = (Label) item.findActor("timeLabel");
                                Label nameLabel = (Label) item.findActor("nameLabel");
                                Image crownImg = (Image) item.findActor("crownImg");
                                Image headImg = (Image) item.findActor("headImg");
                                Image rowBg = (Image) item.findActor("rowBg");
                                Image timelabelBg = (Image) item.findActor("timelabelBg");

                                // 加载用户头像
                                String imgPath = "common/" + info.getUser().getHeadPicFileName();
                                // The head image is replaced only if the asset store already holds
                                // that file; otherwise the prefab's default image stays.
                                if (GameApp.getInstance().assets.contains(imgPath)) {
                                    headImg.setDrawable(GameApp.getInstance().assets.getDrawable(imgPath));
                                }

                                String displayName = info.getUser().getDisplayName();
                                // A missing name is shown as empty text.
                                if (displayName == null) {
                                    displayName = "";
                                }
                                nameLabel.setText(displayName);

                                // The used time is multiplied by 1000 before formatMinutesSeconds,
                                // the same scaling JigsawSuccessDialog applies to its second
                                // counts.
                                timeLabel.setText(TimeUtil.formatMinutesSeconds(info.getJigsawInfo().getUsedTime() * 1000L));


                                // Ranks 1 to 3 get a crown image instead of a number, plus the
                                // first row and time backgrounds. All other ranks show their
                                // number on the second backgrounds.
                                if (rankId <= 3) {
                                    crownImg.setVisible(true);
                                    rankLabel.setVisible(false);
                                    rowBg.setDrawable(GameApp.getInstance().assets.getNinePatch("jigsawLeaderboard/rowBg",
                                            35, 35, 35, 35,
                                            false, false));
                                    timelabelBg.setDrawable(GameApp.getInstance().assets.getDrawable("jigsawLeaderboard/jigsawBg"));
                                    if (rankId == 1) {
                                        crownImg.setDrawable(GameApp.getInstance().assets.getDrawable("jigsawLeaderboard/crown1"));
                                    } else if (rankId == 2) {
                                        crownImg.setDrawable(GameApp.getInstance().assets.getDrawable("jigsawLeaderboard/crown2"));
                                    } else if (rankId == 3) {
                                        crownImg.setDrawable(GameApp.getInstance().assets.getDrawable("jigsawLeaderboard/crown3"));
                                    }
                                } else {
                                    crownImg.setVisible(false);
                                    rankLabel.setVisible(true);
                                    rankLabel.setText(rankId);

                                    rowBg.setDrawable(GameApp.getInstance().assets.getNinePatch("jigsawLeaderboard/rowBg2",
                                            35, 35, 35, 35,
                                            false, false));
                                    timelabelBg.setDrawable(GameApp.getInstance().assets.getDrawable("jigsawLeaderboard/jigsawBg2"));
                                }
                                rowTable.add(item);
                            }
                        }

                        // Cleared so this reply is not processed again.
                        leaderboardList = null;
                        // 翻页
                        loadedPages++;

                        widgets.loadingImage.setVisible(false);

                        // From the third loaded page on, a runnable built from this dialog is run
                        // on the scroll pane after a 0.4 s delay.
                        if (loadedPages > 2) {
                            Runnable runnable = new g1_2(3, JigsawLeaderboardDialog.this);
                            scrollPane.addAction(Actions.delay(0.4f, Actions.run(runnable)));
                        }
                    }
                });
            }
        };
        ranklistService.getTopRank(levelId, startIndex, pageCount, false, callback);
    }


    /**
     * Empty Group subclass that each prefab leaderboard line is built into before it is added to
     * the table.
     */
    public final class LeaderboardRow extends Group {
    }
}
