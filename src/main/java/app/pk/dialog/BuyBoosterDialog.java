/*
 * Shop dialog that lists PK boosters as rows in a vertically scrolling table, each row priced by
 * its BoosterType and showing the owned count from PKHelper. Each row's buy button gets a
 * BoosterClickListener, which calls back into the row through owner(), purchase() and
 * refreshCount(). The last row sells a bundle of all five boosters. A purchased flag, set by
 * PurchaseAction, makes the close callback save data once the dialog closes.
 */
package app.pk.dialog;

import app.analytics.AnalysisService;
import app.core.DataSaver;
import app.core.GameStorage;
import app.debug.UiLoader;
import app.dialog.ShopDialogBase;
import app.core.GameApp;
import app.i18n.LanguageProvider;
import app.layout.GroupHolder;
import app.widgets.ImageLabelButton;
import app.widgets.ShopRow;
import cn.lorrolix.pk.core.entity.BoosterType;
import cn.lorrolix.pk.core.utils.PKHelper;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.lorrolix.common.LorroLix;
import hud.DialogView;

import java.util.ArrayList;

public final class BuyBoosterDialog extends ShopDialogBase {
	public Table table;
	public ScrollPane scrollPane;
	public final GroupHolder holder = new GroupHolder(6);
	/**
	 * Holds only the five single-booster rows; the bundle row is not added, and its refreshCount
	 * walks this list.
	 */
	public final ArrayList<BoosterItem> boosterItems = new ArrayList<BoosterItem>();

	public boolean purchased = false;

	public BuyBoosterDialog() {
		super(true);
		setCloseCallback(new Runnable() {
			@Override
			public void run() {
				// Saves only when at least one purchase happened while this dialog was open.
				if (purchased) {
					DataSaver.save();
				}
			}
		});
	}

	@Override
	public void bindUI() {
		UiLoader.load(this, "ui/dialog/pk_buy_booster_dialog.xml");
		holder.group = (Group) findActor("contentGroup");
		ImageButton close = (ImageButton) findActor("close");
	}

	@Override
	public void initUI() {
		this.table = new Table();
		this.scrollPane = new ScrollPane(this.table);
		// Horizontal scrolling is off and vertical is on, so the rows scroll up and down inside
		// the content group.
		this.scrollPane.setScrollingDisabled(true, false);
		// Sized to the content group that bindUI stores in holder.group, so bindUI must have run
		// before this.
		scrollPane.setSize(((Group) holder.group).getWidth(), ((Group) holder.group).getHeight());
		scrollPane.setPosition(0, 0);
		((Group) holder.group).addActor(scrollPane);

		BoosterItem boosterEnergy = new BoosterItem(BoosterType.boosterEnergy);
		BoosterItem boosterFreeze = new BoosterItem(BoosterType.boosterFreeze);
		BoosterItem boosterBlackWhite = new BoosterItem(BoosterType.boosterBlackWhite);
		BoosterItem boosterRefresh = new BoosterItem(BoosterType.boosterRefresh);
		BoosterItem boosterMagicWand = new BoosterItem(BoosterType.boosterMagicWand);
		// Built before the single rows are added to boosterItems, so the refreshCount call in its
		// constructor loops over an empty list.
		BoosterItem boosterAll = new BoosterAllItem(BoosterType.boosterAll);
		boosterItems.add(boosterEnergy);
		boosterItems.add(boosterFreeze);
		boosterItems.add(boosterBlackWhite);
		boosterItems.add(boosterRefresh);
		boosterItems.add(boosterMagicWand);

		table.row();
		table.add(boosterEnergy);

		table.row();
		table.add(boosterFreeze);

		table.row();
		table.add(boosterBlackWhite);

		table.row();
		table.add(boosterRefresh);

		table.row();
		table.add(boosterMagicWand);

		table.row();
		table.add(boosterAll);

		addCoinsHelper();

		addLines();

		slideIn();
	}

	public class BoosterItem extends ShopRow {
		public final BoosterType boosterType;
		public final String image;
		public final int price;
		public DialogView view;

		public BoosterItem(BoosterType boosterType) {
			this.boosterType = boosterType;
			this.image = boosterType.image;
			this.price = boosterType.price;
			// The row template is loaded first so that the findActor calls in initUI can resolve
			// its children.
			UiLoader.loadTemplate(this, "buyBoosterLinePK");
			// initUI is overridable, so for BoosterAllItem this call runs the subclass version,
			// which still builds the view through super.initUI.
			initUI();
			refreshCount();
		}

		// Gives the separate listener and runnable classes access to the dialog that owns this row.
		public BuyBoosterDialog owner() {
			return BuyBoosterDialog.this;
		}

		public void initUI() {
			view = new DialogView();
			view.numLabel = (Label) findActor("numLabel");
			view.infoLabel = (Label) findActor("infoLabel");
			view.numGroup = (Group) findActor("numGroup");
			view.buyButton = (ImageLabelButton) findActor("buy");
			view.boosterImg = (Image) findActor("boosterImg");
			Image itemBg = (Image) findActor("itemBg");
			Image numBg = (Image) findActor("numBg");
			view.offImage = (Image) findActor("off");

			view.boosterImg.setDrawable(GameApp.getInstance().assets.getDrawable(image));

			((Label) view.infoLabel).setText(LanguageProvider.translate(boosterType.desc));
			view.buyButton.setText("" + this.price);

			view.buyButton.addListener(new BoosterClickListener(this));
		}

		public void refreshCount() {
			int count = PKHelper.getInstance().getBoosterCount(boosterType.code);
			((Label) view.numLabel).setText(count);
		}

		public void purchase() {
			// Spends the row's price and adds one of this booster; the tracked event name is
			// pk_buy_booster_ followed by the booster code.
			GameStorage.getInstance().spendCoins(price);
			PKHelper.getInstance().incrBoosterCount(boosterType.code, 1);

			AnalysisService analysis = LorroLix.analysisSevice;
			// Tracking is skipped when no analytics service is set.
			if (analysis != null) {
				analysis.track("pk_buy_booster_" + boosterType.code);
			}
		}
	}

	/**
	 * Bundle row: it uses the same price mechanism, but it hides the count group, shows the off
	 * image and grants three of each of the five boosters.
	 */
	public final class BoosterAllItem extends BoosterItem {
		public BoosterAllItem(BoosterType boosterType) {
			super(boosterType);
		}

		@Override
		public void initUI() {
			super.initUI();

			((Group) view.numGroup).setVisible(false);
			view.offImage.setVisible(true);
		}

		@Override
		public void refreshCount() {
			// Refreshes every single row, because a bundle purchase changes all of their counts.
			for (BoosterItem item : boosterItems) {
				item.refreshCount();
			}
		}

		@Override
		public void purchase() {
			GameStorage.getInstance().spendCoins(price);
			PKHelper.getInstance().incrBoosterCount(BoosterType.boosterEnergy.code, 3);
			PKHelper.getInstance().incrBoosterCount(BoosterType.boosterFreeze.code, 3);
			PKHelper.getInstance().incrBoosterCount(BoosterType.boosterBlackWhite.code, 3);
			PKHelper.getInstance().incrBoosterCount(BoosterType.boosterRefresh.code, 3);
			PKHelper.getInstance().incrBoosterCount(BoosterType.boosterMagicWand.code, 3);

			AnalysisService analysis = LorroLix.analysisSevice;
			if (analysis != null) {
				analysis.track("pk_buy_booster_" + BoosterType.boosterAll.code);
			}
		}
	}
}
