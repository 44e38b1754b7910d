package cn.lorrolix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.core.GameStorage;
import app.i18n.LanguageProvider;
import cn.lorrolix.petsystem.entities.PetInfoBean;
import cn.lorrolix.petsystem.enums.FoodType;
import cn.lorrolix.petsystem.enums.PetType;
import cn.lorrolix.petsystem.enums.SoapType;
import cn.lorrolix.petsystem.utils.PetDataHelper;
import cn.lorrolix.pk.core.utils.PKHelper;
import cn.lorrolix.ui.actors.ButtonGroup;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import hud.MainGame;
import java.util.List;
import org.junit.Test;
import pet.ui.BubbleField;
import testutil.Headless;

/** The pet job from the main screen's pets button: adopt, feed, buy food, wash, level up; a second pet adopted and picked for PK; gifts received. */
public class PetScreenTest {
    private static final PetDataHelper pets = PetDataHelper.getInstance();

    @Test
    public void adoptFeedWashLevelUp() throws Exception {
        MainGame game = Headless.newGame();
        Headless.until(game, 1.5f, () -> false);
        GameStorage.getInstance().settings.putInt("passLevel", 25, true);
        GameStorage.getInstance().settings.putInt("coins", 100, true);
        Headless.tap(game, Headless.find(game, "pets"));
        assertTrue("pet screen", Headless.until(game, 10, () -> game.getCurrScreen() instanceof PetScreen));

        // Adopt: the first-pet dialog opens by itself; confirming keeps petA under the name shown.
        assertTrue("adopt dialog", Headless.until(game, 5, () -> Headless.find(game, "confirm") != null));
        Headless.until(game, 1, () -> false);
        Group dialog = Headless.find(game, "confirm").getParent();
        String name = ((Label) dialog.findActor("nameLabel")).getText().toString();
        Headless.tap(game, Headless.find(game, "confirm"));
        Headless.until(game, 2, () -> false);
        PetInfoBean pet = pets.getPetInfoBean(PetType.petA);
        assertNotNull("pet adopted", pet);
        assertEquals(name, pet.getName());
        assertTrue("a new pet is hungry", pets.isHungry(PetType.petA));
        dismissGuide(game, "guide_for_feed");

        // Feed: drag a food onto the pet; one food is used and the pet is fed.
        Actor petView = ((Group) Headless.find(game, "petGroup")).getChildren().first();
        Vector2 petCentre = petView.localToStageCoordinates(new Vector2(petView.getWidth() / 2, petView.getHeight() / 2));
        int food = pets.getFoodCount(FoodType.food1);
        press(Headless.find(game, FoodType.food1.code), petCentre);
        assertEquals(food - 1, pets.getFoodCount(FoodType.food1));
        assertTrue("fed", !pets.isHungry(PetType.petA));
        int happy = pets.getHappyValue();
        assertTrue("happy value grows", Headless.until(game, 5, () -> pets.getHappyValue() == happy + 5));

        // With the last one eaten, dragging that food does nothing; tapping the empty slot offers food for coins.
        press(Headless.find(game, FoodType.food1.code), petCentre);
        Headless.until(game, 5, () -> false);
        assertEquals(0, pets.getFoodCount(FoodType.food1));
        long fedAt = pets.getPetInfoBean(PetType.petA).getLastFeedTime();
        assertTrue(petView.getStage().getRoot().isTouchable());
        press(Headless.find(game, FoodType.food1.code), petCentre);
        Headless.until(game, 1, () -> false);
        assertEquals(fedAt, pets.getPetInfoBean(PetType.petA).getLastFeedTime());
        assertEquals(0, pets.getFoodCount(FoodType.food1));
        Headless.tap(game, Headless.find(game, FoodType.food1.code));
        assertTrue("buy dialog", Headless.until(game, 5, () -> Headless.find(game, "buy") != null));
        Headless.tap(game, Headless.find(game, "buy"));
        assertTrue("food bought", Headless.until(game, 5, () -> pets.getFoodCount(FoodType.food1) == 1));
        assertEquals(100 - FoodType.food1.price, GameStorage.getInstance().getCoins());
        Headless.until(game, 2, () -> false);

        // Wash: switch to bathing, rub a soap over the pet until it foams, then rinse with the shower head.
        ButtonGroup types = (ButtonGroup) ((Group) Headless.find(game, "buttonGroup")).getChildren().first();
        Headless.tap(game, types.buttons.get(1));
        dismissGuide(game, "guide_for_bathe");
        int soap = pets.getSoapCount(SoapType.soap1);
        Stage stage = lather(Headless.find(game, SoapType.soap1.code), petCentre);
        Group shower = Headless.find(game, "showerHeadGroup");
        assertTrue("shower head comes", Headless.until(game, 5, () -> shower.isTouchable() && !shower.hasActions()));
        BubbleField foam = bubbleField(game);
        assertTrue("foam", foam.bubbles.size() >= 20);
        finger(stage, "touchDown", centre(shower));
        finger(stage, "touchDragged", petCentre);
        assertTrue("rinsed", Headless.until(game, 10, () -> foam.bubbles.isEmpty()));
        finger(stage, "touchUp", petCentre);
        assertEquals(soap - 1, pets.getSoapCount(SoapType.soap1));
        assertTrue("clean", !pets.isDirty(PetType.petA));

        // Level up: buy the rest of the wait off in the speed-up dialog, then tap the level-up button.
        Headless.until(game, 5, () -> false);
        Headless.tap(game, Headless.find(game, "speed"));
        assertTrue("speed dialog", Headless.until(game, 5, () -> Headless.find(game, "group2") != null));
        Headless.tap(game, Headless.find(game, "group2"));
        Actor upgrade = Headless.find(game, "upgrade");
        assertTrue("level-up button", Headless.until(game, 5, () -> upgrade.isVisible()));
        assertEquals(100 - FoodType.food1.price - 20, GameStorage.getInstance().getCoins());
        dismissGuide(game, "guide_for_upgrade");
        int happy2 = pets.getHappyValue();
        Headless.tap(game, upgrade);
        assertTrue("level 2", Headless.until(game, 5, () -> pets.getPetInfoBean(PetType.petA).getLevel() == 2));
        assertEquals(3600, pets.getPetInfoBean(PetType.petA).getUpgradeDifferSeconds());
        assertTrue("level-up pays happy value", Headless.until(game, 5, () -> pets.getHappyValue() == happy2 + 10));
    }

    /** Leaving a lathered bath for feeding and coming back: the foam is gone, and the shower head no longer finishes the bath with the soap. */
    @Test
    public void feedingMidBathLeavesNoShowerThatSpendsTheSoap() throws Exception {
        MainGame game = Headless.newGame();
        Headless.until(game, 1.5f, () -> false);
        GameStorage.getInstance().settings.putInt("passLevel", 25, true);
        pets.adoptFirstPet("Ann");
        pets.incrSoapCount(SoapType.soap1, 2);
        Headless.tap(game, Headless.find(game, "pets"));
        assertTrue("pet screen", Headless.until(game, 10, () -> game.getCurrScreen() instanceof PetScreen));
        Headless.until(game, 1, () -> false);
        ButtonGroup types = (ButtonGroup) ((Group) Headless.find(game, "buttonGroup")).getChildren().first();
        Headless.tap(game, types.buttons.get(1));
        dismissGuide(game, "guide_for_bathe");
        int soap = pets.getSoapCount(SoapType.soap1);
        Actor petView = ((Group) Headless.find(game, "petGroup")).getChildren().first();
        Vector2 petCentre = petView.localToStageCoordinates(new Vector2(petView.getWidth() / 2, petView.getHeight() / 2));
        Stage stage = lather(Headless.find(game, SoapType.soap1.code), petCentre);
        Group shower = Headless.find(game, "showerHeadGroup");
        assertTrue("shower head comes", Headless.until(game, 5, () -> shower.isTouchable() && !shower.hasActions()));

        Headless.tap(game, types.buttons.get(0));
        Headless.until(game, 1, () -> false);
        Headless.tap(game, types.buttons.get(1));
        dismissGuide(game, "guide_for_bathe");
        assertTrue("foam gone", bubbleField(game).bubbles.isEmpty());
        finger(stage, "touchDown", centre(shower));
        finger(stage, "touchUp", centre(shower));
        Headless.until(game, 1, () -> false);
        assertEquals(soap, pets.getSoapCount(SoapType.soap1));
        assertTrue("still dirty", pets.isDirty(PetType.petA));
    }

    private static BubbleField bubbleField(MainGame game) {
        for (Actor a : game.getCurrScreen().getStage().getRoot().getChildren()) {
            if (a instanceof BubbleField) return (BubbleField) a;
        }
        throw new AssertionError("no bubble field");
    }

    @Test
    public void secondPetAdoptedAndPickedForBattle() {
        MainGame game = Headless.newGame();
        Headless.until(game, 1.5f, () -> false);
        GameStorage.getInstance().settings.putInt("passLevel", 25, true);
        pets.adoptFirstPet("Ann");
        PetInfoBean first = pets.getPetInfoBean(PetType.petA);
        first.setLevel(15);
        pets.savePetInfoBean(first);
        Headless.tap(game, Headless.find(game, "pets"));
        assertTrue("pet screen", Headless.until(game, 10, () -> game.getCurrScreen() instanceof PetScreen));
        Headless.until(game, 1, () -> false);

        // petA at level 15 unlocks petB's slot; tapping it adopts petB.
        dismissGuide(game, "guide_for_adopt_new_pet");
        Headless.tap(game, Headless.find(game, PetType.petB.code));
        assertTrue("adopt dialog", Headless.until(game, 5, () -> Headless.find(game, "confirm") != null));
        Headless.tap(game, Headless.find(game, "confirm"));
        Headless.until(game, 2, () -> false);
        assertEquals(List.of(PetType.petA, PetType.petB), pets.getOwnPetTypes());

        // With two pets the PK button asks which one fights; the choice is what the PK battle reads.
        Headless.tap(game, Headless.find(game, "pk"));
        assertTrue("pick dialog", Headless.until(game, 5, () -> Headless.find(game, "confirm") != null));
        Group dialog = Headless.find(game, "confirm").getParent();
        Headless.tap(game, dialog.findActor(PetType.petB.code));
        seedLevelPick(1);
        Headless.tap(game, dialog.findActor("confirm"));
        assertTrue("PK description opens", Headless.until(game, 5, () -> game.getCurrScreen().getStage().getRoot().getChildren()
                .select(a -> a instanceof app.pk.dialog.PkDescDialog).iterator().hasNext()));
        assertEquals(PetType.petB, pets.getVsPet());
        assertEquals(PetType.petB, PKHelper.getInstance().readPKInfoUser().getPetType());
    }

    @Test
    public void giftsReceivedFromTheGiftBox() {
        MainGame game = Headless.newGame();
        Headless.until(game, 1.5f, () -> false);
        GameStorage.getInstance().settings.putInt("passLevel", 25, true);
        pets.adoptFirstPet("Ann");
        Gdx.app.getPreferences("_petSystem").putLong("lastReceiveGiftTime", System.currentTimeMillis() - 9 * 3600_000L).flush();
        Headless.tap(game, Headless.find(game, "pets"));
        assertTrue("pet screen", Headless.until(game, 10, () -> game.getCurrScreen() instanceof PetScreen));
        Headless.until(game, 1, () -> false);

        // Nine hours give two gifts; receiving them adds them to the stock and closes the box.
        Headless.tap(game, Headless.find(game, "petGiftGroup"));
        assertTrue("gift box", Headless.until(game, 5, () -> Headless.find(game, "receive") != null));
        List<Object> gifts = pets.getNeedReceivePetGifts().gifts;
        assertEquals(2, gifts.size());
        Headless.tap(game, Headless.find(game, "receive"));
        assertTrue("box closes", Headless.until(game, 5, () -> Headless.find(game, "receive") == null));
        int stock = 0;
        for (FoodType t : FoodType.values()) stock += pets.getFoodCount(t);
        for (SoapType t : SoapType.values()) stock += pets.getSoapCount(t);
        assertEquals(2, stock);
        assertEquals(0, pets.getNeedReceivePetGifts().gifts.size());
    }

    /** Seeds MathUtils.random so that the PK level pick, random(1, 1000), lands on the given level (the only level file here). */
    private static void seedLevelPick(int level) {
        for (long seed = 0; ; seed++) {
            if (new RandomXS128(seed).nextInt(1000) + 1 == level) {
                MathUtils.random.setSeed(seed);
                return;
            }
        }
    }

    /** A finger through the stage's input: down on the actor's centre, dragged to the stage point (real time between moves, as the listeners time drags), up there. */
    private static void press(Actor actor, Vector2 to) throws InterruptedException {
        Stage stage = actor.getStage();
        Vector2 from = centre(actor);
        finger(stage, "touchDown", from);
        for (int i = 1; i <= 2; i++) {
            Thread.sleep(60);
            finger(stage, "touchDragged", new Vector2(from).lerp(to, i / 2f));
        }
        finger(stage, "touchUp", to);
    }

    /** Rubs the soap over the stage point for 1.5 s (about 25 bubbles), then lets go; returns the stage. */
    private static Stage lather(Actor soapSlot, Vector2 to) throws InterruptedException {
        Stage stage = soapSlot.getStage();
        finger(stage, "touchDown", centre(soapSlot));
        for (int i = 0; i < 25; i++) {
            Thread.sleep(60);
            finger(stage, "touchDragged", to);
        }
        finger(stage, "touchUp", to);
        return stage;
    }

    /** Waits for the named guide to cover the screen and taps it away, as a player does. */
    private static void dismissGuide(MainGame game, String name) {
        String text = LanguageProvider.getString("vstring/" + name);
        Stage stage = game.getCurrScreen().getStage();
        java.util.function.BooleanSupplier shown = () -> {
            for (Actor a : stage.getRoot().getChildren()) {
                if (a instanceof Group) {
                    for (Actor c : ((Group) a).getChildren()) {
                        if (c instanceof Label && ((Label) c).getText().toString().equals(text)) return true;
                    }
                }
            }
            return false;
        };
        assertTrue(name + " shown", Headless.until(game, 5, shown));
        finger(stage, "touchDown", new Vector2(60, 700));
        finger(stage, "touchUp", new Vector2(60, 700));
        Headless.step(game, 1);
        assertTrue(name + " gone", !shown.getAsBoolean());
    }

    private static Vector2 centre(Actor actor) {
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    /** One touch event at a stage point, handed to the stage as the input system hands it. */
    private static void finger(Stage stage, String kind, Vector2 stagePoint) {
        Vector2 p = stage.stageToScreenCoordinates(new Vector2(stagePoint));
        if (kind.equals("touchDown")) stage.touchDown((int) p.x, (int) p.y, 0, 0);
        else if (kind.equals("touchDragged")) stage.touchDragged((int) p.x, (int) p.y, 0);
        else stage.touchUp((int) p.x, (int) p.y, 0, 0);
    }
}
