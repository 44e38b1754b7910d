/*
 * Maps element and target type codes to image asset names in a static table filled once when the
 * class loads, and builds scene actors from that table. createElementImage looks a code up in the
 * table and asks the shared GameApp image factory for the image; it throws for unknown codes.
 * createRoleActor does not use the table: it picks a Spine skeleton for the six basic element
 * codes and scales it.
 */
package cn.lorrolix.match3.core.utils;

import app.widgets.SpineActor;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.HashMap;

import app.core.GameApp;

/**
 * 配置类型对应的图片
 */
public final class ElementImageRegistry {
    /**
     * ElementType and TargetType codes share one key space, so if two codes were equal, the later
     * put in the static block would replace the earlier entry. The map is written only in the
     * static block and is only read afterwards.
     */
    public static final HashMap<String,ElementImageInfo> elementImages = new HashMap<>();
    static {
        elementImages.put(ElementType.eleA.code,new ElementImageInfo(ElementType.eleA.imageName));
        elementImages.put(ElementType.eleB.code,new ElementImageInfo(ElementType.eleB.imageName));
        elementImages.put(ElementType.eleC.code,new ElementImageInfo(ElementType.eleC.imageName));
        elementImages.put(ElementType.eleD.code,new ElementImageInfo(ElementType.eleD.imageName));
        elementImages.put(ElementType.eleE.code,new ElementImageInfo(ElementType.eleE.imageName));
        elementImages.put(ElementType.eleF.code,new ElementImageInfo(ElementType.eleF.imageName));
        // The barrier entry is keyed by the TargetType code but takes its image name from
        // ElementType.barrier.
        elementImages.put(TargetType.barrier.code,new ElementImageInfo(ElementType.barrier.imageName));

        // From here on, most entries use literal asset paths under element/ instead of an enum's
        // imageName.
        elementImages.put(TargetType.bee.code,new ElementImageInfo("element/imgBee"));
        elementImages.put(TargetType.bigAnimal.code,new ElementImageInfo("element/imgBigAnimal"));
        elementImages.put(TargetType.boss.code,new ElementImageInfo("element/imgBoss"));
        elementImages.put(TargetType.boss2.code,new ElementImageInfo("element/imgBoss2"));
        elementImages.put(TargetType.bubble.code,new ElementImageInfo("element/bubble"));
        elementImages.put(TargetType.chick.code,new ElementImageInfo("element/imgBirds"));
        elementImages.put(TargetType.devourer.code,new ElementImageInfo("element/imgDevourer"));
        elementImages.put(TargetType.diamond.code,new ElementImageInfo("element/imgDiamond"));
        elementImages.put(TargetType.compass.code,new ElementImageInfo("element/imgCompass"));
        elementImages.put(TargetType.drink.code,new ElementImageInfo("element/imgDrink"));
        elementImages.put(TargetType.fruit.code,new ElementImageInfo("element/imgFruits"));
        elementImages.put(TargetType.home.code,new ElementImageInfo("element/imgKara"));
        // The jam jar target reuses the unionJar element image.
        elementImages.put(TargetType.jamJar.code,new ElementImageInfo(ElementType.unionJar.imageName));
        elementImages.put(TargetType.jumpAnimal.code,new ElementImageInfo("element/imgJumpAnimal"));
        elementImages.put(TargetType.lifebuoy.code,new ElementImageInfo("element/imgLifebuoy"));
        elementImages.put(TargetType.lock.code,new ElementImageInfo("element/lock"));
        elementImages.put(TargetType.statue.code,new ElementImageInfo("element/imgBigStone"));
        elementImages.put(TargetType.toys.code,new ElementImageInfo("element/imgAnimal"));
        elementImages.put(TargetType.typeBarrier.code,new ElementImageInfo("element/imgTypeBarrier"));
        elementImages.put(TargetType.typeBucket.code,new ElementImageInfo("element/imgTypeBucket"));
        elementImages.put(TargetType.bread.code,new ElementImageInfo("element/imgBread"));
        elementImages.put(TargetType.HV.code,new ElementImageInfo("element/imgHV"));
        elementImages.put(TargetType.covering.code,new ElementImageInfo("element/covering"));
        elementImages.put(TargetType.dynamic.code,new ElementImageInfo("element/imgDynamic"));
        elementImages.put(TargetType.plant.code,new ElementImageInfo("element/elePlantUp"));
        elementImages.put(TargetType.hardPlant.code,new ElementImageInfo("element/eleHardPlantUp"));
        elementImages.put(TargetType.coke.code,new ElementImageInfo("element/imgCoke"));
        elementImages.put(TargetType.mushroom.code,new ElementImageInfo("element/imgMushroom"));
        elementImages.put(TargetType.doubleColor.code,new ElementImageInfo("element/imgDoubleColor"));
        elementImages.put(ElementType.pinwheel.code,new ElementImageInfo("element/imgPinwheel"));
        elementImages.put(ElementType.soap.code,new ElementImageInfo("element/imgSoap"));
        elementImages.put(ElementType.hedgehog.code,new ElementImageInfo("element/imgHedgehog"));
        elementImages.put(ElementType.rabbit.code,new ElementImageInfo("element/imgRabbit"));
        elementImages.put(ElementType.tintBottle.code,new ElementImageInfo("element/imgTintBottle"));
        elementImages.put(ElementType.strawberryBox.code,new ElementImageInfo("element/imgStrawberry"));
        elementImages.put(ElementType.candy.code,new ElementImageInfo(ElementType.candy.imageName));
        elementImages.put(ElementType.flowerpot.code,new ElementImageInfo(ElementType.flowerpot.imageName));
        elementImages.put(ElementType.unionBarrier.code,new ElementImageInfo("element/imgUnionBarrier"));
        elementImages.put(ElementType.stone.code,new ElementImageInfo(ElementType.stone.imageName));
        elementImages.put(ElementType.ball.code,new ElementImageInfo(ElementType.ball.imageName));
        elementImages.put(ElementType.sportyPiggy.code,new ElementImageInfo("element/imgRedEagl"));
        elementImages.put(ElementType.dogHouse.code,new ElementImageInfo("element/imgDog"));
        // littleBoss shares the element/imgBoss asset with the boss target.
        elementImages.put(ElementType.littleBoss.code,new ElementImageInfo("element/imgBoss"));
        elementImages.put(ElementType.hardMagicBarrier.code,new ElementImageInfo("element/eleHardMagicBarrier"));
        elementImages.put(ElementType.locker.code,new ElementImageInfo("element/imgLocker"));
        elementImages.put(ElementType.lantern.code,new ElementImageInfo("element/eleLantern2"));
    }

    /**
     * Both fields receive the same string, and createElementImage reads imagePath.
     */
    public static final class ElementImageInfo {
        public final String imageName;
        public final String imagePath;

        public ElementImageInfo(String imageName) {
            this.imageName = imageName;
            this.imagePath = imageName;
        }
   }

    /**
     * 根据类型创建图片
     */
    public static Image createElementImage(String type){
        GameApp app=GameApp.getInstance();
        ElementImageInfo elementImageInfo = elementImages.get(type);
        // A code with no entry, null included, throws a RuntimeException whose message carries the
        // code, so no image is ever built for an unmapped code.
        if(elementImageInfo==null){
            throw new RuntimeException("type="+type);
        }
        return app.imageFactory.createImage(elementImageInfo.imagePath);
    }


    /**
     * Only the codes eleA to eleF are handled, and eleF reuses the roleA skeleton. Any other code
     * leaves sa null, so the setScale call below throws a NullPointerException.
     */
    public static SpineActor createRoleActor(String type){
        SpineActor sa=null;
        if(ElementType.eleA.code.equals(type)){
            sa=GameApp.getInstance().spineLoader.createActor("common/roleA", 1.0f);
        }else if(ElementType.eleB.code.equals(type)){
            sa=GameApp.getInstance().spineLoader.createActor("common/roleB",1.0f);
        }else if(ElementType.eleC.code.equals(type)){
            sa=GameApp.getInstance().spineLoader.createActor("common/roleC",1.0f);
        }else if(ElementType.eleD.code.equals(type)){
            sa=GameApp.getInstance().spineLoader.createActor("common/roleD",1.0f);
        }else if(ElementType.eleE.code.equals(type)){
            sa=GameApp.getInstance().spineLoader.createActor("common/roleE",1.0f);
        }else if(ElementType.eleF.code.equals(type)){
            sa=GameApp.getInstance().spineLoader.createActor("common/roleA",1.0f);
        }
        // Every actor is scaled to 0.8 after creation, on top of the 1.0 passed to createActor.
        sa.setScale(0.8f);
        return sa;
    }
}
